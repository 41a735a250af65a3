package unnamed;

import javax.microedition.lcdui.Graphics;

// A list row made of an ItemBox: the list moves between rows, LEFT and RIGHT between the box's buttons.
public final class BoxEntry extends FormItem {
    public ItemBox panel;

    public final void layoutIn(ItemBox panel) {
        this.panel = panel;
        panel.width = this.width;
        this.height = panel.contentHeight + panel.padding + 1;
    }

    public final void paint(Graphics g) {
        this.panel.x = this.x;
        this.panel.y = this.y;
        this.panel.paint(g);
    }

    public final void paintSelected(Graphics g) {
        g.setColor(AppUtil.rowColor);
        g.fillRect(this.x, this.y, this.width, this.height);
        paint(g);
    }
}
