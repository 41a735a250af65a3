package unnamed;

import javax.microedition.lcdui.Graphics;

// A list row holding a whole list, whose items LEFT and RIGHT move through.
public final class ListEntry extends FormItem {
    public ItemList list;

    public ListEntry(ItemList list) {
        this.list = list;
        this.width = list.width;
        this.height = list.height;
    }

    public final void paint(Graphics g) {
        this.list.x = this.x;
        this.list.y = this.y;
        this.list.paint(g);
    }

    public final void paintSelected(Graphics g) {
        paint(g);
    }
}
