/*
 * Serves as the base of every screen. Its members come in two groups: the game's state, dialog,
 * splash and background-request helpers, and the community's layout, components and painting.
 * Dialogs use the shared box that ScreenManager.getScreen() returns. showConfirm and showAlert
 * fill that box and keep the listener, and handleDialogKey closes it and calls that listener. The
 * score upload runs on its own thread and reports through requestState, which callers poll. On the
 * community side, setScreenType lays out the rectangles, addComponent makes the screen each
 * component's listener, and paint draws the frame and title while paintContent draws the content.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.valroto.swim.Background;
import com.valroto.swim.Button;

// A screen: the game's (drawn and keyed by GameCanvas) or a page, menu popup or dialog of the
// community (painted and updated by Client's canvas). x, y, width and height are the screen's own
// rectangle, contentX..contentHeight the part below its title and above the soft keys.
public class BaseScreen {
    // The game's side.
    protected byte state;
    /**
     * The Config singleton, fetched once per screen.
     */
    protected Config resources = Config.getInstance();
    protected ScrollTextView textView;
    private Object part;
    private DialogListener dialogListener;
    private boolean dialogShown;
    private long splashEnd;
    /**
     * The request the network prompt asked for; -1 means none.
     */
    private int pendingRequest = -1;
    /**
     * Stays -1 until startRequest, so nothing reads as sent before an upload begins.
     */
    private int requestState = -1;

    // The community's side.
    public int x;
    public int y;
    public int width = AppState.screenWidth;
    public int height = AppState.screenHeight;
    public int contentX;
    public int contentY = 25;
    public int contentWidth = AppState.screenWidth;
    /**
     * Defaults leave 25 px for the title and 25 for the soft keys: on a 320-high screen the
     * content runs from y 25 for 270 px.
     */
    public int contentHeight = AppState.screenHeight - 50;
    public byte screenType;
    public String title;
    // The message of a box (a dialog), and its lines laid out once.
    public String message;
    /**
     * Rebuilt by setMessage and painted under the components.
     */
    private ItemBox messageLines;
    public String[] softKeys = {"Меню", "Назад"};
    public int bgColor = AppUtil.defaultColor;
    public Font font = AppUtil.font;
    public Vector components = new Vector();

    public void updateState() {
    }

    public void draw(Graphics g) {
    }

    public void onKeyPressed(int code) {
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setPaused(boolean paused) {
    }

    public boolean isLocked() {
        return false;
    }

    public void updateMusic(boolean on) {
    }

    public final byte getState() {
        return this.state;
    }

    public final void attach(Object part) {
        this.part = part;
    }

    public final Object getAttached() {
        return this.part;
    }

    public final boolean isDialogShown() {
        return this.dialogShown;
    }

    public final void showConfirm(DialogListener listener, String code, String text) {
        showDialog((byte) 0, listener, code, text);
    }

    public final void showAlert(DialogListener listener, String code, String text) {
        showDialog((byte) 1, listener, code, text);
    }

    private void showDialog(byte mode, DialogListener listener, String code, String text) {
        // The shared box takes the mode and the text; this screen keeps the listener that
        // handleDialogKey will call.
        ScreenManager.getScreen().show(mode, code, text);
        this.dialogListener = listener;
        this.dialogShown = true;
    }

    // A confirm answers to the soft keys (left yes, right no), an alert to any key.
    public final void handleDialogKey(int code) {
        // Mode 1 is an alert, so any key closes it and counts as confirm.
        boolean alert = ScreenManager.getScreen().getMode() == 1;
        if (alert || ImageUtil.hasFlag(code, 32768)) {
            // dialogShown is cleared before the listener runs, so a listener that opens a new
            // dialog leaves that one shown. Keys other than the two soft keys leave a confirm
            // open.
            this.dialogShown = false;
            this.dialogListener.onConfirm();
        } else if (ImageUtil.hasFlag(code, 65536)) {
            this.dialogShown = false;
            this.dialogListener.onCancel();
        }
    }

    public final void drawSoftKeys(Graphics g, byte left, byte right) {
        // Same placement as the dialog's buttons: half a button image above the bottom and half a
        // width in from each side.
        int y = this.height - (ImageUtil.loadImage("/bt.png").getHeight() >> 1);
        int x = ImageUtil.loadImage("/bt.png").getWidth() >> 1;
        Button.drawButton(g, left, x, y);
        Button.drawButton(g, right, this.width - x, y);
    }

    public final void drawTitleBar(Graphics g) {
        // Draws the overlay first, then the white heading 20 px from the top, centred.
        Overlay.draw(g);
        g.setFont(this.resources.getFont());
        g.setColor(0xffffff);
        g.drawString("Пауза", this.width >> 1, 20, Graphics.TOP | Graphics.HCENTER);
    }

    // The splash shows for two seconds, or until a key; returns true once it is over.
    public final boolean drawSplash(Graphics g, boolean first) {
        // The first call starts the timer, with 0 meaning not started; later calls compare against
        // the same end time.
        if (this.splashEnd == 0L) {
            this.splashEnd = System.currentTimeMillis() + 2000L;
        }
        Background.drawBackground(g);
        g.setColor(0xffffff);
        g.drawString("Загрузка...", this.width >> 1, this.height >> 1, Graphics.TOP | Graphics.HCENTER);
        return System.currentTimeMillis() >= this.splashEnd;
    }

    public final void handleSplashKey(int code) {
        // Moves the end to now, so the next drawSplash returns true.
        this.splashEnd = System.currentTimeMillis();
    }

    public final void setPendingRequest(int code) {
        this.pendingRequest = code;
    }

    // Runs the request the network prompt asked for: 0 logs in to the community.
    protected final void runPendingRequest() {
        if (this.pendingRequest == 0) {
            Client.login();
        }
        // Cleared whatever the code was, so one setPendingRequest runs at most once.
        this.pendingRequest = -1;
    }

    // Sends the score to the community's server: -1 none, 2 waiting, 0 done, 1 failed.
    public final void startRequest(final int score, final String level) {
        // Set to waiting before the thread starts, so a poll straight after sees 2 and not an
        // older state.
        this.requestState = 2;
        new Thread() {
            public void run() {
                // The thread writes 0 or 1 when the call returns; closeRequest lets the caller set
                // another state afterwards.
                requestState = Client.submitScore(score, level) ? 0 : 1;
            }
        }.start();
    }

    public final int getRequestState() {
        return this.requestState;
    }

    public final void closeRequest(byte state) {
        this.requestState = state;
    }

    public final void openService() {
        Client.open(true);
    }

    public final void openCommunity() {
        Client.open(false);
    }

    public static void openMoreGames() {
        try {
            // Opens the URL named by the More-Games-URL app property; a failure is only logged.
            GameCanvas.instance.midlet.platformRequest(GameCanvas.instance.midlet.getAppProperty("More-Games-URL"));
        } catch (Exception e) {
            DebugLog.log("openMoreGames", e);
        }
    }

    // The community's side: layout, components and callbacks.
    public final void setScreenType(byte type) {
        this.screenType = type;
        // Type 1 is a centred box with 10 px margins and a height of 130; on 240x320 it covers x
        // 10..229 and y 95..224.
        if (type == 1) {
            this.x = 10;
            this.width = AppState.screenWidth - 20;
            this.height = 130;
            this.y = (AppState.screenHeight - this.height) / 2;
        }
        // Every type set here drops the soft-key labels.
        this.softKeys = null;
        this.contentX = this.x;
        // Type 5 has no title strip; other types start the content 25 px down. The content loses
        // 25 px for a box (title only) and 50 px otherwise, e.g. 105 px high for type 1.
        this.contentY = type == 5 ? this.y : this.y + 25;
        this.contentWidth = this.width;
        this.contentHeight = type == 5 ? this.height : this.height - (type == 1 ? 25 : 50);
    }

    public final void setMessage(String message) {
        this.message = message;
        // Lines are laid out once and reused on every paint; they take the content rectangle, so
        // this belongs after setScreenType.
        this.messageLines = new ItemBox();
        this.messageLines.bordered = false;
        this.messageLines.padding = 6;
        this.messageLines.width = this.contentWidth;
        this.messageLines.x = this.contentX;
        this.messageLines.y = this.contentY;
        AppUtil.addText(this.messageLines, message, this.contentWidth, 0);
    }

    public final void addComponent(FormItem component) {
        // The listener is set even for a component already added, and the contains check keeps it
        // from being listed twice.
        component.listener = this;
        if (!this.components.contains(component)) {
            this.components.addElement(component);
        }
    }

    // A bar of two tabs, put on the page with the focus; LEFT and RIGHT switch them and call onAction.
    public final ItemList createTabs(String left, String right, int x, int y, int width, int height, int gap) {
        ItemList tabs = new ItemList();
        tabs.horizontal = true;
        tabs.bordered = false;
        tabs.setBounds(x, y, width, height);
        LeftTab first = new LeftTab(this, left, this.font);
        // The left tab is half the width less width/50 and 2 more; for width 200 that is 100 - 4 -
        // 2 = 94. The right tab starts at the midpoint and is half less gap.
        first.width = width / 2 - width / 50 - 2;
        first.height = height;
        RightTab second = new RightTab(this, right, this.font);
        second.width = width / 2 - gap;
        second.height = height;
        tabs.addItem(first);
        // Added straight to items rather than through addItem, so its parent and x are set here by
        // hand.
        tabs.items.addElement(second);
        second.parent = tabs;
        second.x = width / 2;
        first.y = 0;
        tabs.select(0);
        tabs.active = true;
        addComponent(tabs);
        return tabs;
    }

    public void update() {
    }

    public void onAction(Object source, int value) {
    }

    public void goBack() {
        // Screen 0 is the community's home, as Client.show builds it.
        Client.canvas.nextScreen = 0;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void handlePointer() {
    }

    public void paint(Graphics g) {
        // Clips to the screen's own rectangle, so a box doesn't paint over the page around it.
        g.setClip(this.x, this.y, this.width, this.height);
        paintBackground(g);
        if (this.title != null) {
            g.setColor(AppUtil.selectColor);
            // The title strip is 25 px high, the same offset setScreenType gives contentY.
            g.fillRect(this.x, this.y, this.width, 25);
            g.setFont(AppUtil.mediumFont);
            g.setColor(0xffffff);
            g.drawString(this.title, this.x + this.width / 2, this.y + 3, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void paintBackground(Graphics g) {
        g.setColor(this.bgColor);
        g.fillRect(this.x, this.y, this.width, this.height);
    }

    public void paintContent(Graphics g) {
        g.setClip(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        if (this.messageLines != null) {
            this.messageLines.paint(g);
        }
        // Copies the components first, so a thread that swaps components during painting doesn't
        // shift this loop.
        Object[] parts = new Object[this.components.size()];
        this.components.copyInto(parts);
        for (int i = 0; i < parts.length; i++) {
            ((FormItem) parts[i]).paint(g);
        }
    }
}
