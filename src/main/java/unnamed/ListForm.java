/*
 * Gives ItemList two levels of navigation for rows that hold their own inner list, a ListEntry's
 * list or a BoxEntry's panel. Vertical movement goes through the superclass update, while left and
 * right move focus inside the current row. Before delegating, the outgoing row's inner list is
 * deactivated; afterwards whichever row is current is activated and shifted by one. onShow and
 * onHide clear the current row's inner selection, and paintItem adds a separator under every row
 * but the last when rowMode is set.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ListForm extends ItemList {
    public final void update() {
        FormItem item;
        BoxEntry row;
        BoxEntry nextRow;

        if ((item = currentItem()) instanceof ListEntry) {
            ListEntry entry;
            if ((entry = (ListEntry) currentItem()) != null) {
                entry.list.active = false;
                // A negative inner index means nothing inside the row is selected; updateFocus is
                // called on it before super.update moves on.
                if (entry.list.selectedIndex < 0) {
                    entry.list.updateFocus();
                }
            }
            // super.update may change the current row, so currentItem is read again below; the row
            // activated afterwards may be the same one.
            super.update();
            FormItem tail;
            ListEntry nextEntry;
            if ((tail = currentItem()) instanceof ListEntry
                    && (nextEntry = (ListEntry) tail) != null) {
                nextEntry.list.active = true;
                // The inner index moves by exactly one with no check here, so from index 0 LEFT
                // passes -1 to updateFocus.
                if (AppState.key == Canvas.LEFT) {
                    nextEntry.list.selectedIndex--;
                    nextEntry.list.updateFocus();
                } else if (AppState.key == Canvas.RIGHT) {
                    nextEntry.list.selectedIndex++;
                    nextEntry.list.updateFocus();
                }
            }
        } else if (item instanceof BoxEntry) {
            if ((row = (BoxEntry) currentItem()) != null) {
                row.panel.active = false;
                if (row.panel.selectedIndex < 0) {
                    row.panel.updateFocus();
                }
            }
            super.update();
            FormItem tail;
            if ((tail = currentItem()) instanceof BoxEntry
                    && (nextRow = (BoxEntry) tail) != null) {
                nextRow.panel.active = true;
                if (AppState.key == Canvas.LEFT) {
                    nextRow.panel.selectedIndex--;
                    nextRow.panel.updateFocus();
                } else if (AppState.key == Canvas.RIGHT) {
                    nextRow.panel.selectedIndex++;
                    nextRow.panel.updateFocus();
                }
            }
        } else if (AppState.key == Canvas.DOWN) {
            select(selectedIndex + 1);
        } else if (AppState.key == Canvas.UP) {
            select(selectedIndex - 1);
        }

    }

    public final void onShow() {
        resetFocus();
        super.onShow();
    }

    public final void onHide() {
        resetFocus();
        super.onHide();
    }

    /**
     * Passing -1 to the inner select clears the current row's inner selection; a null current item
     * is skipped.
     */
    private void resetFocus() {
        FormItem item;
        if ((item = currentItem()) == null) {
            return;
        }
        if (item instanceof BoxEntry) {
            ((BoxEntry) item).panel.select(-1);
        } else if (item instanceof ListEntry) {
            ((ListEntry) item).list.select(-1);
        }
    }

    public final void paintItem(FormItem formItem, Graphics graphics) {
        graphics.setFont(this.font);
        // In rowMode each item is painted first, then a line is drawn along its bottom edge (y +
        // height) from lineStartX to lineEndX, unless it is the last item.
        if (rowMode) {
            if (focusedItem == formItem) {
                formItem.paintSelected(graphics);
            } else {
                formItem.paint(graphics);
            }

            boolean isLast;
            // Finds the item's index by a linear reference search. isLast is true only when that
            // index equals size - 1. In a 3-item list only index 2 is last; an item not in items
            // gets -1, and an empty list always gives false.
            findLast:
            {
                int i;
                if ((i = items.size()) != 0) {
                    int idx = this.items.size();
                    boolean found = false;
                    int k;
                    for (k = 0; k < idx; k++) {
                        if (formItem == this.items.elementAt(k)) {
                            found = true;
                            break;
                        }
                    }

                    idx = !found ? -1 : k;
                    if (idx == i - 1) {
                        isLast = true;
                        break findLast;
                    }
                }

                isLast = false;
            }
            if (!isLast) {
                // The previous color is saved and restored so the separator color does not carry
                // into later painting.
                int color = graphics.getColor();
                graphics.setColor(12703200);
                graphics.drawLine(lineStartX, formItem.y + formItem.height, lineEndX,
                        formItem.y + formItem.height);
                graphics.setColor(color);

            }
        } else if (focusedItem == formItem) {
            formItem.paintSelected(graphics);
        } else {
            formItem.paint(graphics);

        }
    }
}
