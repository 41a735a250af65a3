/*
 * Stacks FormItems top to bottom inside its own rectangle, each at the left padding and
 * itemSpacing below the previous one, with contentHeight following the last bottom edge. update
 * reads the frame's AppState.key to move selectedIndex or to report to the listener. select keeps
 * the selection in range and, when scrollable, moves scrollY until the selected item is in view.
 * paint clips to the rectangle, shifts by scrollY and highlights the current item.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A list of items stacked in a rectangle: UP and DOWN move the selection (LEFT and RIGHT for a tab
// bar), FIRE hands the list to its screen's onAction. The items scroll when scrollable.
public class ItemList extends FormItem {
    public Vector items = new Vector();
    public int selectedIndex = -1;
    public boolean scrollable;
    public boolean bordered = true;
    public boolean horizontal;
    public boolean rowMode = true;
    public int contentHeight;
    public int itemSpacing;
    public int padding;
    /**
     * Pixels scrolled down from the top of the content; applied only when scrollable.
     */
    public int scrollY;
    public int lineStartX;
    public int lineEndX;
    /**
     * paint sets this just before drawing so paintItem knows which item to highlight.
     */
    public FormItem focusedItem;

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.lineEndX = width;
    }

    public final void setWidth(int width) {
        this.width = width;
        this.lineEndX = width;
    }

    public final void setFont(Font font) {
        this.font = font;
    }

    // FIRE on any item of the form already reaches the screen's onAction: no item needs marking.
    public final void setActionItem(FormItem item) {
    }

    public void addItem(FormItem item) {
        FormItem last = this.items.isEmpty() ? null : (FormItem) this.items.lastElement();
        item.parent = this;
        item.x = this.padding;
        // Example: padding 2, itemSpacing 1 and items 16 high give y 2, 19 and 36, and
        // contentHeight ends at 52.
        item.y = last == null ? this.padding : last.y + last.height + this.itemSpacing;
        this.items.addElement(item);
        // Assigned rather than maximised because each appended item is the lowest one.
        this.contentHeight = item.y + item.height;
    }

    public FormItem currentItem() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.items.size()) {
            return null;
        }
        return (FormItem) this.items.elementAt(this.selectedIndex);
    }

    public void select(int index) {
        // Clamps to -1..size-1, so an empty list always ends up at -1.
        this.selectedIndex = Math.max(-1, Math.min(index, this.items.size() - 1));
        scrollToSelection();
    }

    // Puts the selection back inside the list, on the first item when none is selected.
    public final void updateFocus() {
        select(this.selectedIndex < 0 ? 0 : this.selectedIndex);
    }

    // Drops the selected row (whose data has just been deleted; callers that only relayout clear the
    // selection first), then stacks the rows again.
    public final void refresh() {
        // Example: rows A, B and C with B selected: B is removed, A and C are restacked, and index
        // 1 now selects C; had C been selected, index 2 is clamped to 1, the new last row.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            this.items.removeElementAt(this.selectedIndex);
        }
        Vector rows = this.items;
        // A fresh vector lets addItem recompute every y from the padding as if the rows were new.
        this.items = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            addItem((FormItem) rows.elementAt(i));
        }
        // Scrolling restarts at the top before select brings the selection back into view.
        this.scrollY = 0;
        select(this.selectedIndex >= this.items.size() ? this.items.size() - 1 : this.selectedIndex);
    }

    private void scrollToSelection() {
        FormItem item = currentItem();
        if (!this.scrollable || item == null) {
            return;
        }
        // Example: height 40, scrollY 0 and an item at y 50 that is 16 high: its bottom 66 passes
        // 40, so scrollY becomes 26 and the item sits at the lower edge.
        if (item.y < this.scrollY) {
            this.scrollY = item.y;
        } else if (item.y + item.height > this.scrollY + this.height) {
            this.scrollY = item.y + item.height - this.height;
        }
    }

    public void update() {
        // A horizontal list, a tab bar, moves with LEFT and RIGHT instead of UP and DOWN.
        int back = this.horizontal ? Canvas.LEFT : Canvas.UP;
        int next = this.horizontal ? Canvas.RIGHT : Canvas.DOWN;
        if (AppState.key == back && this.selectedIndex > 0) {
            select(this.selectedIndex - 1);
        } else if (AppState.key == next && this.selectedIndex < this.items.size() - 1) {
            select(this.selectedIndex + 1);
        } else if (AppState.key != Canvas.FIRE) {
            return;
        }
        // A horizontal list also reports every move, so each tab change reaches onAction with the
        // new index; a vertical list reports only FIRE.
        if ((AppState.key == Canvas.FIRE || this.horizontal) && this.listener != null) {
            this.listener.onAction(this, this.selectedIndex);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void paint(Graphics g) {
        // The caller's clip is saved and restored exactly; clipRect intersects with it, so items
        // never draw outside both rectangles.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(this.x, this.y, this.width, this.height);
        if (this.bordered) {
            g.setColor(AppUtil.frameColor);
            g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        }
        // When scrollable, items are drawn shifted up by scrollY and the clip hides those outside
        // the rectangle.
        int dy = this.y - (this.scrollable ? this.scrollY : 0);
        g.translate(this.x, dy);
        this.focusedItem = currentItem();
        // The loop walks an array copied in one step instead of reading items during drawing.
        Object[] rows = new Object[this.items.size()];
        this.items.copyInto(rows);
        for (int i = 0; i < rows.length; i++) {
            paintItem((FormItem) rows[i], g);
        }
        g.translate(-this.x, -dy);
        g.setClip(cx, cy, cw, ch);
    }

    /**
     * Subclasses can override this to draw each row; by default it highlights focusedItem through
     * paintSelected.
     */
    public void paintItem(FormItem item, Graphics g) {
        g.setFont(this.font);
        if (item == this.focusedItem) {
            item.paintSelected(g);
        } else {
            item.paint(g);
        }
    }
}
