/*
 * Checks the challenges page with Community's helpers: start loads open challenges c1 (mine to
 * p1), c2 (from p2 to me) and c3 to c11, a finished f1 won by me, and players p1 to p11, and
 * menu(UP, RIGHT) opens the page. Tests run in name order on that one page and server, each from
 * where the last left it.
 */
package unnamed;

import static com.valroto.swim.Emulator.get;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Challenges (3): the player's wins and score, the arena and wins tabs, their rows' buttons, pages.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChallengeTest extends Community {
    @BeforeClass
    public static void open() {
        StringBuilder d = new StringBuilder("challenge|c1|me|p1|6|0|open|-\nchallenge|c2|p2|me|6|0|open|-\n"
                + "challenge|f1|me|p1|6|0|finished|me\n");
        // Eleven open challenges in all, so the first page ends at c10 and c11 starts page 2.
        for (int i = 1; i <= 11; i++) {
            d.append("player|p" + i + "|N" + i + "|100|0|+71\n" + (i > 2 ? "challenge|c" + i + "|me|p" + i + "|6|0|open|-\n" : ""));
        }
        start(d.toString());
        menu(UP, RIGHT);
    }

    static ChallengeScreen challenges() {
        return (ChallengeScreen) page();
    }

    /**
     * Id of the i-th row, read from the screen's challenges Vector by reflection.
     */
    static String row(int i) throws Exception {
        return ((Challenge) ((Vector) get(challenges(), "challenges")).elementAt(i)).id;
    }

    @Test
    public void a_winsScoreAndFocusBetweenButtonTabsAndList() throws Exception {
        String texts = "";
        for (Object o : page().components) {
            texts += ((FormItem) o).text + ";";
        }
        assertTrue(texts, texts.contains("Победа:6;Очки:1450;"));
        ItemList tabs = (ItemList) get(challenges(), "tabs");
        assertTrue(tabs.active);
        // Focus moves from the tabs up to the challenge button, then down through the tabs into
        // the list at row 0.
        keys(UP);
        assertTrue(((ButtonItem) get(challenges(), "challengeButton")).active);
        keys(DOWN, DOWN);
        assertTrue(challenges().challengeList.active);
        assertEquals(0, challenges().challengeList.selectedIndex);
        keys(UP);
        assertTrue(tabs.active);
        assertFalse(challenges().challengeList.active);
    }

    @Test
    public void b_pagesGoOnAndBack() throws Exception {
        keys(DOWN);
        // The first DOWN enters the list at row 0; ten more pass row 9 to the next-page control,
        // and page 2 restarts the selection at 0.
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        keys(FIRE);
        assertEquals(2, Client.currentPage);
        assertEquals("c11", row(0));
        assertEquals(0, challenges().challengeList.selectedIndex);
        keys(DOWN, DOWN, FIRE);
        assertEquals(1, Client.currentPage);
        assertEquals("c1", row(0));
    }

    @Test
    public void c_deleteOwnAndDeclineOthers() throws Exception {
        // RIGHT then FIRE on a row deletes one's own challenge or declines another's; both leave
        // the server, so 9 of the 11 remain.
        keys(UP, DOWN, RIGHT, FIRE);
        assertEquals("c2", row(0));
        assertNull(CommunityServer.challenge("c1"));
        keys(RIGHT, FIRE);
        assertEquals("c3", row(0));
        assertNull(CommunityServer.challenge("c2"));
        assertEquals(9, CommunityServer.challenges(1, 20).size());
    }

    @Test
    public void d_winsTabViewOpensTheChallenge() {
        // The wins tab lists f1; opening it sets Selection.selectedChallenge and shows DetailPage.
        keys(UP, RIGHT, DOWN, FIRE);
        assertTrue(page() instanceof DetailPage);
        assertEquals("f1", Selection.selectedChallenge.id);
        keys(BACK);
        assertTrue(page() instanceof ChallengeScreen);
    }

    @Test
    public void e_challengeButtonOpensRatings() {
        keys(UP, FIRE);
        assertTrue(page() instanceof RatingScreen);
    }

    @Test
    public void f_playStartsTheGame() throws Exception {
        menu(UP, RIGHT);
        // After the deletions c3 is the first row; playing it records its id and shows the game.
        keys(DOWN, FIRE);
        assertEquals("c3", Client.challengeId);
        assertSame(GameCanvas.instance, emu.current());
    }
}
