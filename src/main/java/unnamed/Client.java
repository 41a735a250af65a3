/*
 * Holds the community's shared static state and passes every server call on to CommunityServer.
 * open creates the canvas once and puts it on the display, and close hands the display back to the
 * game canvas. show builds the page for a screen id and swaps it into screens[0], telling the old
 * page and the new one, and tracks shownScreen and previousScreen. Messages and other dialogs go
 * into dialogs[1], and background threads raise and lower loading around their calls.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

// The community: its canvas and pages, the player, and the calls to its server (the stand-in
// CommunityServer here). Each paged call leaves the number of pages and the page it returned in
// pageCount and currentPage.
public final class Client {
    public static ClientCanvas canvas;
    // [0] the page, [1] the menu popup.
    public static BaseScreen[] screens = new BaseScreen[2];
    // [1] a dialog over them.
    public static BaseScreen[] dialogs = new BaseScreen[2];
    public static RankEntry user;
    public static boolean online;
    public static boolean loading;
    public static boolean[] menuEnabled = {true, false, true, true, true, true, false, true, false};
    public static Image defaultIcon = Image.createImage(12, 12);
    public static String challengeId;
    public static String levelId;
    public static int pageCount;
    public static int currentPage;
    static int shownScreen;
    static int previousScreen;
    /**
     * These defaults hold until setSoftKeys replaces them.
     */
    static int leftSoftKey = -6;
    static int rightSoftKey = -7;
    private static InputController inputController;

    public static void init(int channel, String channelId, String appKey) {
        // Any non-zero channel counts as online.
        online = channel != 0;
    }

    public static void setSoftKeys(int left, int right) {
        leftSoftKey = left;
        rightSoftKey = right;
    }

    // Shows the community's home, with the menu popup open for the service.
    public static void open(boolean withMenu) {
        // Logs in on first open, so the pages have a user.
        if (user == null) {
            login();
        }
        // One canvas is made and reused for every open.
        if (canvas == null) {
            canvas = new ClientCanvas();
        }
        canvas.openMenu = withMenu;
        canvas.nextScreen = 0;
        Display.getDisplay(GameCanvas.instance.midlet).setCurrent(canvas);
    }

    // Leaves the community: the game comes back as it was.
    public static void close() {
        // Only the display changes; the game canvas keeps its state.
        Display.getDisplay(GameCanvas.instance.midlet).setCurrent(GameCanvas.instance);
    }

    // Builds the page of the screen id; ids without a page are ignored.
    static void show(int id) {
        BaseScreen page;
        switch (id) {
            case 0: page = new MainPage(); break;
            case 1:
            // Ids 1 and 12 both open the rating page, after its static title is set.
            case 12: RatingScreen.title = "Ранжирование"; page = new RatingScreen(); break;
            case 3: page = new ChallengeScreen(); break;
            case 5: page = new FriendsListScreen(); break;
            case 6: page = new NewsScreen(); break;
            case 8: page = new SettingsPage(); break;
            case 9: page = new MessageScreen(); break;
            case 16:
            // DetailPage gets the id, because 16 and 112 share it.
            case 112: page = new DetailPage(id); break;
            case 32: page = new ChallengeFormScreen(); break;
            case 52: page = new SearchScreen(); break;
            case 53: page = new SearchResultsScreen(); break;
            case 111: page = new ProfilePage(); break;
            // An unknown id leaves the page, shownScreen and previousScreen as they were.
            default: return;
        }
        if (screens[0] != null) {
            // The old page is told first; the new one hears onShow only after it is in screens[0]
            // and the soft keys are updated.
            screens[0].onHide();
        }
        previousScreen = shownScreen;
        shownScreen = id;
        screens[0] = page;
        MainMenuScreen.updateSoftKeys();
        page.onShow();
    }

    public static void showLoading() {
        loading = true;
    }

    public static void hideLoading() {
        loading = false;
    }

    // A message in a box over the page; FIRE or a soft key closes it.
    public static void showMessage(String text) {
        MessageBox box = new MessageBox();
        box.setMessage(text);
        // Replaces any dialog that is already open.
        dialogs[1] = box;
    }

    public static InputController getInputController() {
        // Created on first use and reused after that.
        if (inputController == null) {
            inputController = new InputController();
        }
        return inputController;
    }

    // Plays the challenge's level in the game; its result goes back through Mission.
    public static void startChallenge() {
        // The mission is started with the challenge id, the display goes back to the game, and
        // only then does the game screen enter state 13.
        Mission.start(challengeId);
        close();
        GameCanvas.screen.setState((byte) 13);
    }

    private static Vector paged(Vector page) {
        // Read after the server call returns, so pageCount and currentPage always describe the
        // latest paged call.
        pageCount = CommunityServer.pageCount;
        currentPage = CommunityServer.currentPage;
        return page;
    }

    public static void login() {
        user = CommunityServer.login();
    }

    public static boolean submitScore(int score, String level) {
        return CommunityServer.submitScore(score, level);
    }

    static boolean sendResult(String challenge, int result) {
        return CommunityServer.challengeResult(challenge, result);
    }

    public static String[] getUserStats() {
        return CommunityServer.userStats();
    }

    public static Vector loadTopRanks(int page, int size) {
        return paged(CommunityServer.topRanks(page, size));
    }

    public static Vector loadFriendRanks(int page, int size) {
        return paged(CommunityServer.friendRanks(page, size));
    }

    public static Vector getFriends(int page, int size) {
        return paged(CommunityServer.friends(page, size));
    }

    public static Vector getFriendRequests(int page, int size) {
        return paged(CommunityServer.friendRequests(page, size));
    }

    public static Vector searchRankings(String nickname, String number, int page, int size) {
        return paged(CommunityServer.search(nickname, number, page, size));
    }

    public static boolean acceptFriend(String id) {
        return CommunityServer.acceptFriend(id);
    }

    public static boolean ignoreRequest(String id) {
        return CommunityServer.ignoreRequest(id);
    }

    public static boolean removeFriend(String id) {
        return CommunityServer.removeFriend(id);
    }

    // Asks the player to be a friend.
    public static void requestFriend(String id) {
        // The result is shown in a message box and not returned.
        showMessage(CommunityServer.requestFriend(id) ? "Запрос отправлен" : "Не удалось!");
    }

    public static RankEntry getPlayer(String id) {
        return CommunityServer.player(id);
    }

    public static Vector loadChallenges(int page, int size) {
        return paged(CommunityServer.challenges(page, size));
    }

    public static Vector loadArchivedChallenges(int page, int size) {
        return paged(CommunityServer.finishedChallenges(page, size));
    }

    public static boolean deleteChallenge(String id) {
        return CommunityServer.deleteChallenge(id);
    }

    public static Challenge createChallenge(int timeOfDay, String hours, String userId, String level) {
        // hours has to be a decimal integer, or parseInt throws NumberFormatException; the form
        // passes one of "6", "12", "24" or "48".
        return CommunityServer.createChallenge(Integer.parseInt(hours), userId, level);
    }

    // The levels a challenge can be played on.
    public static Vector loadLevels() {
        Vector levels = new Vector();
        // Twelve levels with ids "0" to "11" and names numbered 1 to 12, built here without a
        // server call.
        for (int i = 0; i < 12; i++) {
            ChallengeLevel level = new ChallengeLevel();
            level.id = String.valueOf(i);
            level.name = "Уровень " + (i + 1);
            levels.addElement(level);
        }
        return levels;
    }

    public static Vector fetchMessages(int page, int size) {
        return paged(CommunityServer.messages(page, size));
    }

    public static Vector loadSystemMessages(int page, int size, boolean detailed) {
        return paged(CommunityServer.systemMessages(page, size, detailed));
    }

    public static boolean deleteMessage(String key) {
        return CommunityServer.deleteMessage(key);
    }

    public static boolean sendMessage(String toId, String text) {
        return CommunityServer.sendMessage(toId, text);
    }

    public static Vector loadEvents(int page, int size) {
        return paged(CommunityServer.events(page, size));
    }

    public static String[] loadSettings() {
        return CommunityServer.settings();
    }

    public static boolean saveNickname(String nickname) {
        return CommunityServer.saveNickname(nickname);
    }
}
