/*
 * Draws a tab label centred in the left half of the owner screen and highlights it when it is its
 * parent list's current item. The fill and text positions come from the owner's width rather than
 * the item's x, so the screen decides where the tab sits.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class LeftTab extends FormItem {
    private BaseScreen owner;

    LeftTab(BaseScreen owner, String text, Font font) {
        super(0, text, font);
        this.owner = owner;
    }

    public final void paint(Graphics g) {
        if (parent.currentItem() == this) {
            if (parent.active) {
                g.setColor(AppUtil.selectColor);
                // The left edge is owner.width / 50 + 2; on a 240-wide screen that is 4 + 2 = 6.
                g.fillRect(owner.width / 50 + 2, y + 1, width, height - 1);
                g.setColor(16777215);
                g
                        .drawString(
                                text,
                                owner.width / 50 + 2 + (owner.width / 2 - owner.width / 50 - 2) / 2,
                                y + (height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
                return;
            } else {
                // Selected in an inactive list, the bar is cleared instead of highlighted, and the
                // text is then drawn below as for any other tab.
                g.setColor(16777215);
                g.fillRect(owner.width / 50 + 2, y + 1, width, height - 1);
            }
        }

        g.setColor(0);
        g
                .drawString(text, owner.width / 50 + 2 + (owner.width / 2 - owner.width / 50 - 2) / 2,
                        y + (height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
    }

    public final void paintBackground(Graphics g, int height) {
    }
}
