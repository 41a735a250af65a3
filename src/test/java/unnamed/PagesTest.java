/*
 * Checks the home page's player stats and event list, and that menu items without a page leave the
 * popup open. It also checks saving the nickname from settings, the challenge view, and leaving
 * the community from home. The tests share one session in name order: d expects the nickname that
 * c saved, and e runs last because it leaves the community.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Home (0), the disabled menu items, settings (8), the challenge view (112).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PagesTest extends Community {
    @BeforeClass
    public static void open() {
        // p1 is the only friend, and c3 is a finished challenge to p1 won by the local player. The
        // event between p4 and p5 involves neither him nor a friend.
        start("player|p1|Дельфин|100|1|+71\nplayer|p4|Морж|1|1|+72\nplayer|p5|Скат|1|1|+73\nfriend|me|p1\n"
                + "challenge|c3|me|p1|6|0|finished|me\nevent|friends|me|p1\nevent|score|p1|300\nevent|friends|p4|p5\n");
    }

    /**
     * A row that wraps a panel reports its panel's first label, found by recursion, so nested rows
     * still give plain text.
     */
    static String text(ItemList list, int i) {
        FormItem item = (FormItem) list.items.elementAt(i);
        return item instanceof BoxEntry ? text(((BoxEntry) item).panel, 0) : item.text;
    }

    @Test
    public void a_homeShowsThePlayerAndEvents() {
        MainPage home = (MainPage) page();
        // Shows the nickname, wins and score of the local player from the seeded me line: 6 wins
        // and 1450 points.
        assertEquals("Игрок Победы:6 Очки:1450", text(home.statsRow, 0) + " " + text(home.statsRow, 1) + " "
                + text(home.statsRow, 2));
        assertEquals(3, home.eventList.items.size());
        assertEquals("Дельфин набрал 300 очков", text(home.eventList, 1));
    }

    @Test
    public void b_menuItemsWithoutPageStayDisabled() {
        // Without closing the popup, UP picks 1, DOWN DOWN LEFT goes 4, 7, 6, and RIGHT RIGHT
        // reaches 8. FIRE on each one leaves the popup open and home in place.
        keys(YES, UP, FIRE, DOWN, DOWN, LEFT, FIRE, RIGHT, RIGHT, FIRE);
        assertNotNull(Client.screens[1]);
        assertTrue(page() instanceof MainPage);
        keys(YES);
    }

    @Test
    public void c_settingsShowAndSaveTheNickname() throws Exception {
        menu(DOWN);
        SettingsPage settings = (SettingsPage) page();
        assertEquals("Ник: Игрок", text(settings.settingsPanel, 0));
        // RIGHT DOWN FIRE opens the nickname editor. With 1450 points the local player is first in
        // both the overall and friends rankings, where the saved name must show.
        keys(RIGHT, DOWN, FIRE);
        type("Кит");
        keys(DOWN, FIRE);
        assertEquals("Ник: Кит", text(settings.settingsPanel, 0));
        assertEquals("Кит", ((RankEntry) CommunityServer.topRanks(1, 9).elementAt(0)).nickname);
        assertEquals("Кит", ((RankEntry) CommunityServer.friendRanks(1, 9).elementAt(0)).nickname);
    }

    @Test
    public void d_challengeView() {
        // Opens the view of c3 directly; the name Кит in its text is the nickname test c saved.
        // BACK then leads to the challenges screen, not to settings.
        Selection.selectedChallenge = CommunityServer.challenge("c3");
        go(112);
        ItemBox box = (ItemBox) page().components.elementAt(0);
        assertEquals("Кит -> Дельфин: победил Кит", text(box, 0));
        assertEquals("Участвовать", ((FormItem) box.focusable.elementAt(0)).text);
        keys(BACK);
        assertTrue(page() instanceof ChallengeScreen);
    }

    @Test
    public void e_backFromHomeLeavesTheCommunity() {
        // BACK on home gives control back to the game's own canvas.
        go(0);
        keys(BACK);
        assertSame(GameCanvas.instance, emu.current());
    }
}
