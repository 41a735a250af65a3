package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// One piece of a community page: a text, and the base of rows, buttons, fields and lists.
// x and y are relative to the container that paints it; type 0 is a data row, 1 a pager row.
public class FormItem {
    public int x;
    public int y;
    public int width;
    public int height;
    public int type;
    public int color;
    public String text;
    public Font font;
    public ItemList parent;
    public BaseScreen listener;
    public boolean active;

    public FormItem() {
        this.font = AppUtil.font;
    }

    public FormItem(int color, String text, Font font) {
        this.color = color;
        this.text = text == null ? "" : text;
        this.font = font == null ? AppUtil.font : font;
        this.width = this.font.stringWidth(this.text) + 2;
        this.height = this.font.getHeight() + 2;
    }

    public void paint(Graphics g) {
        g.setFont(this.font);
        g.setColor(this.color);
        g.drawString(this.text, this.x + 1, this.y + 1, Graphics.TOP | Graphics.LEFT);
    }

    public void paintSelected(Graphics g) {
        g.setColor(AppUtil.selectColor);
        g.fillRect(this.x, this.y, this.width, this.height);
        paint(g);
    }
}
