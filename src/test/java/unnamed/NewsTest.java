/*
 * Covers the news screen. It checks personal messages and the unread marks that
 * AppUtil.loadMessageMap reads back from the phone's store, deleting and paging those messages,
 * and the system tab with its brief and detailed lists. The tests share one session in name order,
 * so b and c rely on the message a marked as read and on the one b deletes.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// News (6) and the message view (16); the unread keys kept in RMS.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewsTest extends Community {
    @BeforeClass
    public static void open() {
        // Messages m1 to m10 arrive already read, and m11 and m12 arrive as new. The list shows
        // the newest first, so m12 is row 0.
        StringBuilder d = new StringBuilder("player|p1|Дельфин|100|1|+71\n");
        for (int i = 1; i <= 12; i++) {
            d.append("message|m" + i + "|p1|me|" + (i < 11 ? 1 : 0) + "|text" + i + "\n");
        }
        start(d + "system|S1\nsystem|S2\nsystem|S3\nsystem|S4\n");
        menu(RIGHT);
    }

    static Message row(int i) {
        return (Message) NewsScreen.messages.elementAt(i);
    }

    @Test
    public void a_newMessagesStayUnreadUntilViewed() {
        assertTrue(AppUtil.loadMessageMap().containsKey("m12"));
        // Opening row 0 shows m12 and its sender's nickname, and takes m12 out of the unread map.
        // Back in the list, m12 reads as state 0 while m11 stays at 1.
        keys(DOWN, FIRE);
        assertEquals("text12", Selection.message.text);
        assertEquals("Дельфин", ((FormItem) ((ItemBox) page().components.elementAt(0)).items.elementAt(2)).text);
        assertFalse(AppUtil.loadMessageMap().containsKey("m12"));
        keys(BACK);
        assertEquals(0, row(0).state);
        assertEquals(1, row(1).state);
    }

    @Test
    public void b_deleteOnlyOnYes() {
        // This is the delete button of row 1, which holds m11. After YES the server's list runs
        // m12, m10, and m11 also leaves the unread map.
        keys(DOWN, DOWN, RIGHT, FIRE);
        assertEquals("Удалить?", Client.dialogs[1].message);
        keys(BACK);
        assertEquals(12, CommunityServer.messagesFor("me").size());
        keys(FIRE, YES);
        assertEquals("m10", ((Message) CommunityServer.messagesFor("me").elementAt(1)).key);
        assertFalse(AppUtil.loadMessageMap().containsKey("m11"));
        assertEquals("m10", row(1).key);
    }

    @Test
    public void c_pages() {
        // Eleven messages remain at ten a page, so ten DOWNs reach the pager and page 2 holds just
        // m1. Going back shows a full page of 10.
        for (int i = 0; i < 10; i++) {
            keys(DOWN);
        }
        keys(FIRE);
        assertEquals("m1", row(0).key);
        keys(DOWN, FIRE);
        assertEquals(10, NewsScreen.messages.size());
    }

    @Test
    public void d_systemBriefThenDetailed() {
        go(6);
        // The system tab lists the 3 newest of the four system messages. Four DOWNs and FIRE then
        // open the detailed list with all 4.
        keys(RIGHT);
        assertEquals(3, NewsScreen.systemMessages.size());
        keys(DOWN, DOWN, DOWN, DOWN, FIRE);
        assertEquals(4, NewsScreen.detailMessages.size());
        // The first detailed row is the newest, S4. A system message carries its text in sender.
        keys(FIRE);
        assertEquals("S4", Selection.message.sender);
        keys(BACK);
        assertTrue(page() instanceof NewsScreen);
    }

    @Test
    public void e_messageOpensFriendsAndBackGoesHome() {
        // UP then FIRE opens the friends list. From a reopened news screen, BACK goes home.
        keys(UP, FIRE);
        assertTrue(page() instanceof FriendsListScreen);
        go(6);
        keys(BACK);
        assertTrue(page() instanceof MainPage);
    }
}
