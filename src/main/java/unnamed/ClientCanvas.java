package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The community's canvas: goes to the screen id put in nextScreen, hands this frame's key action
// to the top layer (dialog, menu popup or page) and paints the layers, the loading box and the soft
// keys' labels. The left soft key opens the menu popup over a page, the right one is its back. The
// game canvas's loop ticks it while it is shown.
public final class ClientCanvas extends Canvas {
    public int nextScreen = -1;
    boolean openMenu;
    private int pendingKey;

    ClientCanvas() {
        setFullScreenMode(true);
    }

    final synchronized void frame() {
        if (this.nextScreen >= 0) {
            int id = this.nextScreen;
            this.nextScreen = -1;
            Client.screens[1] = null;
            Client.show(id);
            if (this.openMenu) {
                this.openMenu = false;
                Client.screens[1] = new MainMenuScreen();
            }
        }
        AppState.key = Client.loading ? 0 : this.pendingKey;
        this.pendingKey = 0;
        BaseScreen page = Client.screens[0];
        if (Client.dialogs[1] != null) {
            Client.dialogs[1].update();
        } else if (Client.screens[1] != null) {
            Client.screens[1].update();
        } else if (page != null && AppState.key == 99) {
            Client.screens[1] = new MainMenuScreen();
        } else if (page != null && AppState.key == 98) {
            page.goBack();
        } else if (page != null) {
            page.update();
        }
    }

    // Canvas.UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8, left soft 99, right soft 98; 2, 4, 6, 8 and 5 too.
    static int toAction(int keyCode) {
        int[] keys = Config.getInstance().getKeyMap();
        if (keyCode == Client.leftSoftKey) {
            return 99;
        } else if (keyCode == Client.rightSoftKey) {
            return 98;
        } else if (keyCode == keys[0] || keyCode == '2') {
            return UP;
        } else if (keyCode == keys[1] || keyCode == '8') {
            return DOWN;
        } else if (keyCode == keys[2] || keyCode == '4') {
            return LEFT;
        } else if (keyCode == keys[3] || keyCode == '6') {
            return RIGHT;
        } else if (keyCode == keys[4] || keyCode == '5') {
            return FIRE;
        }
        return 0;
    }

    protected final void keyPressed(int keyCode) {
        this.pendingKey = toAction(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        AppState.pointerX = x;
        AppState.pointerY = y;
        if (Client.screens[1] != null) {
            Client.screens[1].handlePointer();
        }
    }

    protected final synchronized void paint(Graphics g) {
        BaseScreen[] layers = {Client.screens[0], Client.screens[1], Client.dialogs[1]};
        String[] labels = null;
        for (int i = 0; i < layers.length; i++) {
            if (layers[i] != null) {
                layers[i].paint(g);
                layers[i].paintContent(g);
                labels = layers[i].softKeys != null ? layers[i].softKeys : labels;
            }
        }
        g.setClip(0, 0, getWidth(), getHeight());
        g.setFont(AppUtil.font);
        if (Client.loading) {
            g.setColor(0xffffff);
            g.fillRect(60, 140, 120, 30);
            g.setColor(0);
            g.drawRect(60, 140, 119, 29);
            g.drawString("Загрузка...", 120, 148, Graphics.TOP | Graphics.HCENTER);
        }
        if (labels != null) {
            g.setColor(0);
            g.drawString(labels[0], 4, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(labels[1], getWidth() - 4, getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
