/*
 * Lays out items by hand instead of stacking them: addItem starts a line below everything placed
 * so far, addInline continues the last item's line, and contentHeight tracks the lowest bottom
 * edge. Selection indexes the separate focusable vector rather than items, so plain text can be
 * shown without ever taking focus. paint draws relative to the box's own corner and highlights the
 * focused item only while the box is active.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The inside of a list row (or a small form): items laid out in lines, of which those in
// `focusable` take the focus in turn with LEFT and RIGHT.
public final class ItemBox extends ItemList {
    /**
     * paint walks only items, so an entry here is drawn only if it is also in items, as DetailPage
     * does by passing addText's result.
     */
    public java.util.Vector focusable = new java.util.Vector();
    public int rowSpacing;
    public int gapX;
    /**
     * -1 means no background fill; any other value is the fill colour.
     */
    public int bgColor = -1;

    public ItemBox() {
        this.scrollable = false;
    }

    // Starts a new line with the item.
    public final void addItem(FormItem item) {
        item.parent = this;
        item.x = this.padding;
        // Example: padding 6, rowSpacing 4 and a first item 14 pixels high at y 6 give
        // contentHeight 20, so the next line starts at y 24.
        item.y = this.items.isEmpty() ? this.padding : this.contentHeight + this.rowSpacing;
        this.items.addElement(item);
        this.contentHeight = Math.max(this.contentHeight, item.y + item.height);
    }

    // Puts the item after the last one, on its line.
    public final void addInline(FormItem item) {
        if (this.items.isEmpty()) {
            addItem(item);
            return;
        }
        FormItem last = (FormItem) this.items.lastElement();
        item.parent = this;
        // gapX pixels separate items on a line; their x is not checked against width, so nothing
        // wraps.
        item.x = last.x + last.width + this.gapX;
        item.y = last.y;
        this.items.addElement(item);
        // max keeps an earlier, taller item on the same line counted in the height.
        this.contentHeight = Math.max(this.contentHeight, item.y + item.height);
    }

    public final FormItem addText(String text, int color) {
        FormItem item = new FormItem(color, text, this.font);
        addItem(item);
        return item;
    }

    public final FormItem addTextInline(String text, int color) {
        FormItem item = new FormItem(color, text, this.font);
        addInline(item);
        return item;
    }

    public final FormItem currentItem() {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.focusable.size()) {
            return null;
        }
        return (FormItem) this.focusable.elementAt(this.selectedIndex);
    }

    public final void select(int index) {
        // Clamps to -1..size-1, so with nothing focusable any index becomes -1.
        this.selectedIndex = Math.max(-1, Math.min(index, this.focusable.size() - 1));
    }

    public final void update() {
        // LEFT stops at the first focusable item and RIGHT relies on select's clamp to stop at the
        // last: with one focusable item, RIGHT from -1 selects 0, and later presses keep it at 0.
        if (AppState.key == Canvas.LEFT && this.selectedIndex > 0) {
            select(this.selectedIndex - 1);
        } else if (AppState.key == Canvas.RIGHT) {
            select(this.selectedIndex + 1);
        } else if (AppState.key == Canvas.FIRE && this.listener != null) {
            // The index is -1 while nothing has taken focus, and the listener receives that value.
            this.listener.onAction(this, this.selectedIndex);
        }
    }

    public final void paint(Graphics g) {
        g.translate(this.x, this.y);
        if (this.bgColor != -1) {
            g.setColor(this.bgColor);
            // The fill and the border cover contentHeight plus the bottom padding, not the height
            // given to setBounds.
            g.fillRect(0, 0, this.width, this.contentHeight + this.padding);
        }
        if (this.bordered) {
            g.setColor(AppUtil.frameColor);
            g.drawRect(0, 0, this.width - 1, this.contentHeight + this.padding - 1);
        }
        // An inactive box paints every item plainly even while it holds a selection.
        FormItem focus = this.active ? currentItem() : null;
        for (int i = 0; i < this.items.size(); i++) {
            FormItem item = (FormItem) this.items.elementAt(i);
            if (item == focus) {
                item.paintSelected(g);
            } else {
                item.paint(g);
            }
        }
        g.translate(-this.x, -this.y);
    }
}
