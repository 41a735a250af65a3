package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.valroto.swim.DialogBox;

// The canvas the game is shown on: a loop advances and repaints its screen (or, while the community
// is shown instead, the community's canvas), and key codes become the
// bit flags the screen tests: '0'..'9' bits 0..9, the key map's UP, DOWN, LEFT, RIGHT, FIRE, left and
// right soft key bits 10..16.
public final class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance;
    public static BaseScreen screen;
    public MIDlet midlet;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        instance = this;
        setFullScreenMode(true);
    }

    public static void setGameScreen(BaseScreen gameScreen) {
        screen = gameScreen;
    }

    public final void start() {
        new Thread(this).start();
    }

    // The MIDlet is paused: running play shows its pause menu.
    public final void setPaused(boolean paused) {
        if (paused && screen.getState() == 14) {
            screen.setPaused(true);
        }
    }

    public final void run() {
        while (true) {
            if (isShown()) {
                synchronized (this) {
                    screen.updateState();
                }
                repaint();
                serviceRepaints();
            } else if (Client.canvas != null && Client.canvas.isShown()) {
                Client.canvas.frame();
                Client.canvas.repaint();
                Client.canvas.serviceRepaints();
            }
            try {
                Thread.sleep(60L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static int toFlags(int keyCode) {
        int flags = keyCode >= '0' && keyCode <= '9' ? 1 << (keyCode - '0') : 0;
        int[] keys = Config.getInstance().getKeyMap();
        for (int i = 0; i < 7; i++) {
            if (keyCode == keys[i]) {
                flags |= 1 << (10 + i);
            }
        }
        return flags;
    }

    protected final void showNotify() {
        screen.updateMusic(true);
    }

    protected final void hideNotify() {
        screen.updateMusic(false);
    }

    protected final synchronized void keyPressed(int keyCode) {
        int flags = toFlags(keyCode);
        if (screen.isLocked()) {
            return;
        } else if (screen.isDialogShown()) {
            screen.handleDialogKey(flags);
        } else {
            screen.onKeyPressed(flags);
        }
    }

    protected final synchronized void paint(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        screen.draw(g);
        if (screen.getAttached() instanceof Effects) {
            ((Effects) screen.getAttached()).draw(g);
        }
        if (screen.isDialogShown()) {
            ScreenManager.getScreen().draw(g);
        }
    }
}
