/*
 * Counterpart of the left tab for the right half: the fill starts at half the owner screen's width
 * and the text is centred at owner.width / 2 + width / 2. A tab 120 wide on a 240-wide screen
 * therefore draws its label at x 180.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class RightTab
    extends FormItem {

  private BaseScreen owner;

  RightTab(BaseScreen screen, String text, Font font) {
    super(0, text, font);
    owner = screen;
  }

  public final void paint(Graphics g) {
    if (parent.currentItem() == this) {
      // selected in a focused list: highlighted bar with white text
      if (parent.active) {
        g.setColor(AppUtil.selectColor);
        g.fillRect(owner.width / 2, y + 1, width, height - 1);
        g.setColor(16777215);
        g.drawString(text, (owner.width / 2) + (width / 2),
                     y + ( (height - g.getFont().getHeight()) >> 1),
                     Graphics.TOP | Graphics.HCENTER);
        return;
      }
      else {
        // Selected in an inactive list, the bar is cleared instead of highlighted, and the text is
        // drawn below as for an unselected tab.
        g.setColor(16777215);
        g.fillRect(owner.width / 2, y + 1, width, height - 1);
      }
    }
    g.setColor(0);
    g.drawString(text, (owner.width / 2) + (width / 2),
                 y + ( (height - g.getFont().getHeight()) >> 1),
                 Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * This overload with a y argument draws nothing.
   */
  public final void paint(Graphics graphics, int cy) {}
}
