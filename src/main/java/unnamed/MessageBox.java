/*
 * A popup screen whose content area starts 25 pixels below its top, under a header band that paint
 * draws in three stripes. FIRE or key codes 99 and 98 close it by clearing Client.dialogs[1], and
 * hiding it does the same.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MessageBox extends BaseScreen {
    public MessageBox() {
        setScreenType((byte) 1);
        // The offset of 25 matches the stripes paint draws: 12 + 11 + 2.
        contentX = this.x;
        contentY = this.y + 25;
        contentWidth = this.width;
        contentHeight = this.height - 25;
    }

    /**
     * Only the frame and header are drawn here; the content is drawn separately by paintContent,
     * which defers to BaseScreen.
     */
    public final void paint(Graphics g) {
        g.setFont(AppUtil.font);
        g.setClip(this.x, this.y, this.width, this.height);
        g.setColor(16777215);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        int y = this.y;
        g.setColor(5876190);
        g.fillRect(this.x, y, this.width, 12);
        y += 12;
        g.setColor(AppUtil.selectColor);
        g.fillRect(this.x, y, this.width, 11);
        y += 11;
        g.setColor(4159242);
        g.fillRect(this.x, y, this.width, 2);
    }

    public final void update() {
        if (AppState.key == Canvas.FIRE || AppState.key == 99 || AppState.key == 98) {
            Client.dialogs[1] = null;
        }
    }

    public final void onHide() {
        Client.dialogs[1] = null;
    }

    public final void paintContent(Graphics g) {
        super.paintContent(g);
    }
}
