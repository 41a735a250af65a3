/*
 * Walks the challenge form with Community's helpers in one client session: start loads three
 * players and an open challenge from p2 to me, and menu(UP, LEFT) opens ratings. Tests run in name
 * order, each picking up at the page the last one left.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The challenge form (32) reached from ratings, and the server's three kinds of answer to it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChallengeFormTest extends Community {
    /**
     * p1 and p2 only, reused when c_ reloads the server without p3 or the challenge.
     */
    static final String DATA = "player|p1|A|3000|0|+71\nplayer|p2|B|2900|0|+72\n";

    @BeforeClass
    public static void open() {
        start(DATA + "player|p3|C|2800|0|+73\nchallenge|c1|p2|me|24|0|open|-\n");
        menu(UP, LEFT);
    }

    static String hours() {
        return ((ChallengeFormScreen) page()).hoursField.text;
    }

    @Test
    public void a_hoursStepAndCancelOrBackReturnToRatings() {
        // Choosing p1 opens the form; the hours asserted after each step follow the stepper
        // buttons, and both cancel and BACK return to ratings without creating a challenge.
        keys(DOWN, FIRE);
        assertEquals("p1", ChallengeFormScreen.opponentId);
        keys(FIRE);
        assertEquals("6", hours());
        keys(RIGHT, FIRE, FIRE);
        assertEquals("24", hours());
        keys(FIRE, FIRE);
        assertEquals("48", hours());
        keys(LEFT, FIRE);
        assertEquals("24", hours());
        keys(DOWN, RIGHT, FIRE);
        assertTrue(page() instanceof RatingScreen);
        keys(DOWN, FIRE, BACK);
        assertTrue(page() instanceof RatingScreen);
        assertEquals(1, CommunityServer.challenges(1, 10).size());
    }

    @Test
    public void b_anOpenChallengeShowsTheServersMessageAndLeadsToChallenges() {
        // p2 already has open challenge c1, so the answer is a QuestionBox; FIRE on it goes to
        // ChallengeScreen, where declining c1 clears the way for d_.
        keys(DOWN, DOWN, FIRE, DOWN, FIRE);
        QuestionBox step = (QuestionBox) Client.dialogs[1];
        assertEquals("Вызов этому игроку уже существует", step.message);
        assertEquals("Посмотреть", step.label);
        assertTrue(page() instanceof ChallengeFormScreen);
        keys(FIRE);
        assertNull(Client.dialogs[1]);
        assertTrue(page() instanceof ChallengeScreen);
        keys(DOWN, RIGHT, FIRE);
        assertNull(CommunityServer.challenge("c1"));
    }

    @Test
    public void c_anyOtherAnswerShowsItsMessageInABox() {
        keys(UP, UP, FIRE, DOWN, DOWN, DOWN);
        // The reload comes while the form is open, so the send meets the reloaded data and its
        // answer comes in a MessageBox that FIRE closes.
        CommunityServer.load(new StringReader("me|me|Игрок|1450|6|+7900\n" + DATA));
        keys(FIRE, DOWN, FIRE);
        assertTrue(Client.dialogs[1] instanceof MessageBox);
        assertEquals("Игрок не найден", Client.dialogs[1].message);
        keys(FIRE);
        assertNull(Client.dialogs[1]);
        assertTrue(page() instanceof ChallengeFormScreen);
    }

    @Test
    public void d_onceNoneStandsZeroCreatesTheChallengeAndTheGameComesBack() {
        keys(BACK, DOWN, DOWN, FIRE, RIGHT, FIRE, DOWN, FIRE);
        com.valroto.swim.Emulator.waitFor(() -> emu.current() == GameCanvas.instance);
        Challenge made = (Challenge) CommunityServer.challenges(1, 10).elementAt(0);
        // The description holds the user's name, the opponent and the hours chosen;
        // Client.challengeId keeps the new id.
        assertEquals("Игрок -> B, 12 ч", made.description);
        assertEquals(made.id, Client.challengeId);
        assertSame(GameCanvas.instance, emu.current());
    }
}
