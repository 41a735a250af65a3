/*
 * Checks the community menu popup that the left soft key opens over the home page. Its selection
 * moves over a 3x3 grid, three of its items do nothing, and the others open their screens. The
 * three tests share the session started once in open() and run in name order, so each one ends
 * with the popup closed.
 */
package unnamed;

import static com.valroto.swim.Emulator.get;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The community's menu popup: a 3x3 grid over the page.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommunityMenuTest extends Community {
    @BeforeClass
    public static void open() {
        start("");
    }

    /**
     * The index of the popup's selected item, read from the field named menu of screens[1]. The
     * grid is numbered row by row, from 0 to 8.
     */
    static int selected() throws Exception {
        return ((ItemList) get(Client.screens[1], "menu")).selectedIndex;
    }

    @Test
    public void a_arrowsMoveInTheGridAndTheLeftSoftKeyCloses() throws Exception {
        keys(YES);
        assertTrue(Client.screens[1] instanceof MainMenuScreen);
        // Each pair is a key and the index expected after it, starting from 4. UP gives 1, and a
        // second UP stays at 1, so the selection stops at an edge rather than wrapping.
        int[][] moves = {{UP, 1}, {UP, 1}, {LEFT, 0}, {LEFT, 0}, {DOWN, 3}, {DOWN, 6}, {DOWN, 6}, {RIGHT, 7},
                {RIGHT, 8}, {RIGHT, 8}, {UP, 5}};
        assertEquals(4, selected());
        for (int[] m : moves) {
            keys(m[0]);
            assertEquals(m[1], selected());
        }
        keys(YES);
        assertNull(Client.screens[1]);
        assertTrue(page() instanceof MainPage);
    }

    @Test
    public void b_aDisabledItemDoesNothing() throws Exception {
        // Starting from the centre, UP selects 1, DOWN LEFT selects 6 and DOWN RIGHT selects 8.
        // YES closes the popup, which is still open, before the next try.
        int[][] disabled = {{UP}, {DOWN, LEFT}, {DOWN, RIGHT}};
        for (int[] m : disabled) {
            keys(YES);
            keys(m);
            keys(FIRE);
            assertNotNull(Client.screens[1]);
            assertTrue(page() instanceof MainPage);
            keys(YES);
        }
    }

    @Test
    public void c_selectOpensTheSection() {
        // Each entry is the moves from the centre and the screen expected: 0 ratings, 2
        // challenges, 3 friends, 5 news, 7 settings, and 4 itself the home page, where the test
        // ends.
        Object[][] items = {{new int[] {UP, LEFT}, RatingScreen.class}, {new int[] {UP, RIGHT}, ChallengeScreen.class},
                {new int[] {LEFT}, FriendsListScreen.class}, {new int[] {RIGHT}, NewsScreen.class},
                {new int[] {DOWN}, SettingsPage.class}, {new int[0], MainPage.class}};
        for (Object[] item : items) {
            menu((int[]) item[0]);
            assertNull(Client.screens[1]);
            assertSame(item[1], page().getClass());
        }
    }
}
