/*
 * Checks the ratings screen: focus moving between its tab bar and the list, and paging the overall
 * ranking forward and back through a pager row under the list. It also checks the friends tab's
 * pages and a challenge started on a player. The tests share one session in name order, and each
 * starts from the focus and page the previous one left.
 */
package unnamed;

import static com.valroto.swim.Emulator.get;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Ratings (1): the overall and friends tabs, their pages, "Вызов" on a player.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RatingTest extends Community {
    @BeforeClass
    public static void open() {
        StringBuilder d = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // Scores run from 2930 for p1 down by 70 to 1250 for p25, with p16 to p25 as friends.
            // With the local player at 1450, the overall list has 26 players at 10 a page, so 3
            // pages, the last holding 6. The friends list has 11, so 2 pages, and page 2 holds
            // only p25, the lowest.
            d.append("player|p" + i + "|N" + i + "|" + (3000 - i * 70) + "|0|+71\n" + (i > 15 ? "friend|me|p" + i + "\n" : ""));
        }
        start(d.toString());
        menu(UP, LEFT);
    }

    static RatingScreen rating() {
        return (RatingScreen) page();
    }

    // The buttons of a list's last row (its pager when there are pages).
    static String pager(ItemList list) {
        // The button texts are joined by spaces, so page 1 gives one name and a middle page gives
        // two.
        String s = "";
        for (Object o : ((BoxEntry) list.items.lastElement()).panel.focusable) {
            s += ((FormItem) o).text + " ";
        }
        return s.trim();
    }

    @Test
    public void a_focusMovesBetweenTabsAndList() throws Exception {
        // The tab bar starts focused, and DOWN hands focus to the list at row 0. UP from row 0
        // gives focus back to the tabs and clears the list's selection to -1.
        ItemList tabs = (ItemList) get(rating(), "tabBar");
        assertTrue(tabs.active);
        keys(DOWN);
        assertFalse(tabs.active);
        assertTrue(rating().topMenu.active);
        assertEquals(0, rating().topMenu.selectedIndex);
        keys(DOWN, UP);
        assertEquals(0, rating().topMenu.selectedIndex);
        assertFalse(tabs.active);
        keys(UP);
        assertTrue(tabs.active);
        assertFalse(rating().topMenu.active);
        assertEquals(-1, rating().topMenu.selectedIndex);
    }

    @Test
    public void b_pagesGoOnAndBack() {
        assertEquals(3, Client.pageCount);
        assertEquals(1, Client.currentPage);
        assertEquals("Следующий", pager(rating().topMenu));
        // The first DOWN enters the list at row 0, and ten more reach the pager row after the ten
        // entries.
        keys(DOWN);
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        ItemList list = rating().topMenu;
        FormItem last = (FormItem) list.items.lastElement();
        // The bottom of the pager row must lie inside the page's content area once the list has
        // scrolled.
        assertTrue("pager shown", list.y + last.y + last.height - list.scrollY <= page().contentY + page().contentHeight);
        keys(FIRE);
        assertEquals(2, Client.currentPage);
        assertEquals(11, ((RankEntry) RatingScreen.topEntries.elementAt(0)).rank);
        assertEquals("Предыдущий Следующий", pager(rating().topMenu));
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        // RIGHT picks the second pager button, Следующий, on the middle page.
        keys(RIGHT, FIRE);
        assertEquals(3, Client.currentPage);
        assertEquals(6, RatingScreen.topEntries.size());
        assertEquals("Предыдущий", pager(rating().topMenu));
        // Page 3 has 6 entries, so six DOWNs reach its pager. Its only button goes back, and page
        // 2 opens with row 0 selected.
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(2, Client.currentPage);
        assertEquals(0, rating().topMenu.selectedIndex);
    }

    @Test
    public void c_friendsTabPagesAndChallengeOpensTheForm() {
        // UP returns to the tab bar, and RIGHT opens the friends tab on its first page. Eleven
        // DOWNs then reach the pager.
        keys(UP, RIGHT);
        assertEquals(2, Client.pageCount);
        assertEquals("Следующий", pager(rating().friendMenu));
        for (int i = 0; i < 11; i++) {
            keys(DOWN);
        }
        keys(FIRE);
        assertEquals(2, Client.currentPage);
        assertTrue(rating().friendMenu.active);
        // Page 2 holds only p25. DOWN then FIRE opens the challenge form with him as the opponent,
        // and BACK returns to the ratings.
        keys(DOWN, FIRE);
        assertTrue(page() instanceof ChallengeFormScreen);
        assertEquals("p25", ChallengeFormScreen.opponentId);
        keys(BACK);
        assertTrue(page() instanceof RatingScreen);
    }
}
