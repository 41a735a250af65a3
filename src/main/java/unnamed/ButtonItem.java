/*
 * Draws a framed text button whose fill and text colour depend on whether it is selected. It
 * counts as selected when it is active itself or when it is its parent list's current item. A
 * disabled button greys its text and ignores press, as does one with no listener. The value handed
 * on is always 0.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A framed button; FIRE on it while it has the focus hands it to its screen's onAction.
public final class ButtonItem extends FormItem {
    public int style;
    public int align;
    public boolean enabled = true;

    public ButtonItem(String text, Font font) {
        // The default width is the text plus 4 px on each side.
        this(text, font, font.stringWidth(text) + 8);
    }

    public ButtonItem(String text, Font font, int width) {
        super(0, text, font);
        this.width = width;
        // 2 px above and 2 below the font.
        this.height = font.getHeight() + 4;
    }

    public final void update() {
        if (AppState.key == Canvas.FIRE) {
            press();
        }
    }

    public final void press() {
        if (this.enabled && this.listener != null) {
            this.listener.onAction(this, 0);
        }
    }

    public final void paint(Graphics g) {
        boolean selected = this.active || (this.parent != null && this.parent.currentItem() == this);
        g.setColor(selected ? AppUtil.selectColor : AppUtil.defaultColor);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(AppUtil.frameColor);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        g.setFont(this.font);
        g.setColor(!this.enabled ? 0x999999 : selected ? 0xffffff : 0);
        // Centres the text vertically: with the default height the top gap is (font + 4 - font) /
        // 2 = 2 px.
        g.drawString(this.text, this.x + this.width / 2, this.y + (this.height - this.font.getHeight()) / 2,
                Graphics.TOP | Graphics.HCENTER);
    }

    public final void paintSelected(Graphics g) {
        paint(g);
    }
}
