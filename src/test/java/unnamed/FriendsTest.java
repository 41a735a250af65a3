/*
 * Walks through the friends list, the message form, a player's profile, accepting and ignoring
 * friend requests, and search, checking each action against CommunityServer. The tests run in name
 * order on one session and depend on each other's changes: b removes p1, and d brings the count
 * back to 12 by accepting a request. Most tests start on the screen where the previous one left
 * off.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Friends (5), the message form (9), the profile (111), search (52) and its results (53).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest extends Community {
    @BeforeClass
    public static void open() {
        // Seeds p20 and twelve friends, p1 to p12. p13 and p14 only send requests to the local
        // player, so they appear as requests and not as friends.
        StringBuilder d = new StringBuilder("player|p20|Кит|900|2|+7955\nrequest|p13|me\nrequest|p14|me\n");
        for (int i = 1; i <= 14; i++) {
            d.append("player|p" + i + "|N" + i + "|" + i + "|0|+71\n" + (i < 13 ? "friend|me|p" + i + "\n" : ""));
        }
        start(d.toString());
        menu(LEFT);
    }

    static FriendsListScreen friends() {
        return (FriendsListScreen) page();
    }

    @Test
    public void a_sendToAFriendAndViewHim() throws Exception {
        // The first friend row is p1, and FIRE on it opens the message form for him.
        keys(DOWN, FIRE);
        assertEquals("p1", MessageScreen.recipient.id);
        keys(FIRE);
        type("Привет");
        // The text typed in the editor becomes the newest message to p1 on the server.
        keys(DOWN, FIRE, FIRE);
        assertEquals("Привет", ((Message) CommunityServer.messagesFor("p1").elementAt(0)).text);
        // BACK returns to the list. On the first row, RIGHT moves to its next button, which opens
        // the profile.
        keys(BACK, DOWN, RIGHT, FIRE);
        assertTrue(page() instanceof ProfilePage);
        assertEquals("p1", ProfilePage.entry.id);
        keys(BACK);
        assertNotNull(friends());
    }

    @Test
    public void b_deleteRemovesOnlyOnYes() {
        // RIGHT twice reaches the delete button of the first row, and its confirmation dialog sits
        // in Client.dialogs[1].
        keys(DOWN, RIGHT, RIGHT, FIRE);
        assertEquals("Удалить?", Client.dialogs[1].message);
        keys(BACK);
        assertNull(Client.dialogs[1]);
        // BACK dismisses the dialog without removing anyone. A page of 20 holds every friend, so
        // size() gives the full count.
        assertEquals(12, CommunityServer.friends(1, 20).size());
        keys(FIRE, YES);
        assertEquals(11, CommunityServer.friends(1, 20).size());
        // After the delete, the open page shows 9 rows starting at p2, while the server now holds
        // 11 friends.
        assertEquals("p2", ((RankEntry) friends().friends.elementAt(0)).id);
        assertEquals(9, friends().friends.size());
    }

    @Test
    public void c_pages() {
        // Ten DOWNs move past the rows to the pager. FIRE there goes to page 2, and DOWN then FIRE
        // returns to page 1.
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        keys(FIRE);
        assertEquals(2, Client.currentPage);
        assertEquals("p12", ((RankEntry) friends().friends.elementAt(0)).id);
        keys(DOWN, FIRE);
        assertEquals(1, Client.currentPage);
    }

    @Test
    public void d_requestsAcceptAndIgnoreOnYes() {
        // go(5) reopens the friends screen. RIGHT switches to the requests, and accepting the
        // first one brings the friends back to 12.
        go(5);
        keys(RIGHT, DOWN, FIRE);
        assertEquals(12, CommunityServer.friends(1, 20).size());
        keys(RIGHT, FIRE);
        assertEquals("Игнорировать?", Client.dialogs[1].message);
        keys(BACK);
        // BACK on the ignore dialog keeps the one remaining request, and FIRE then YES drops it.
        assertEquals(1, CommunityServer.friendRequests(1, 9).size());
        keys(FIRE, YES);
        assertEquals(0, CommunityServer.friendRequests(1, 9).size());
    }

    @Test
    public void e_searchTypedFieldsAndResults() throws Exception {
        go(5);
        // The number field gets +7955, which only p20 has. The nickname typed in lower case still
        // matches, because the search ignores case.
        keys(UP, FIRE, FIRE);
        type("+7955");
        keys(DOWN, FIRE);
        type("кит");
        assertEquals("кит", ((SearchScreen) page()).nickField.text);
        keys(DOWN, FIRE);
        assertEquals(1, ((SearchResultsScreen) page()).list.items.size());
        // Two FIREs on the single result send a friend request to p20, which is read back as the
        // newest event.
        keys(FIRE, FIRE);
        assertEquals("Игрок предложил дружбу игроку Кит", CommunityServer.events(1, 1).elementAt(0));
        keys(RIGHT, FIRE);
        assertEquals("p20", ProfilePage.entry.id);
        keys(BACK);
        assertTrue(page() instanceof SearchResultsScreen);
        // Back on the form, DOWN DOWN FIRE gives results that fill two pages, and the pager then
        // reaches page 2 as in c_pages.
        keys(BACK, DOWN, DOWN, FIRE);
        assertEquals(2, Client.pageCount);
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        keys(FIRE);
        assertEquals(2, Client.currentPage);
        // Two BACKs return to the friends list, and a third returns to the home page.
        keys(BACK, BACK);
        assertNotNull(friends());
        keys(BACK);
        assertTrue(page() instanceof MainPage);
    }
}
