/*
 * Gathers the static helpers that the community pages share. These cover building list rows out of
 * an ItemBox and a BoxEntry, fitting text to a width by font measure, a vertical gradient image, a
 * two-pixel frame and a hit test. Unread-message keys are kept in one record store, one UTF-8 key
 * per record. loadMessageMap reads them back as a key-to-record-id table; saveUnreadKey checks
 * that table to skip keys already stored, and deleteUnreadKey takes one of its ids.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Shared look and helpers of the community pages: fonts, colours, the pager and empty rows, and the
// keys of unread messages kept in RMS.
public final class AppUtil {
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final int defaultColor = 0xe8f0f8;
    public static final int selectColor = 3315412;
    public static final int rowColor = 0xc8dcf0;
    public static final int frameColor = 3052756;
    private static final String KEY_STORE = "unreadmsg";

    // The last row of a paged list: "Предыдущий" and "Следующий" where there is such a page.
    public static void addPager(ItemList list, int width, int pages, int current) {
        // One page or none needs no pager, so no row is added.
        if (pages <= 1) {
            return;
        }
        BoxEntry row = new BoxEntry();
        row.type = 1;
        row.width = list.width;
        ItemBox box = new ItemBox();
        // Padding scales with the width, e.g. width 240 gives 6.
        box.padding = (byte) (width / 40);
        box.gapX = 20;
        box.bordered = false;
        // Only pages after the first get a Previous link; putting it in focusable lets the row's
        // LEFT and RIGHT reach it.
        if (current > 1) {
            box.addText("Предыдущий", 5876190);
            box.focusable.addElement(box.items.lastElement());
        }
        if (current < pages) {
            // Next starts a line of its own only when there is no Previous, otherwise it sits
            // beside it; either way it is focusable.
            box.focusable.addElement(box.items.isEmpty() ? box.addText("Следующий", 5876190)
                    : box.addTextInline("Следующий", 5876190));
        }
        // The position, e.g. "2/5", is shown but never focusable.
        box.addTextInline(current + "/" + pages, 0);
        // layoutIn sizes the row from the box, so it has to run after every text is added.
        row.layoutIn(box);
        list.addItem(row);
    }

    public static FormItem createEmptyItem(int width, byte padding) {
        return createEmptyItem(width, padding, "Пусто");
    }

    // A row like the list's others (the pages reach its panel), type 2: nothing to act on.
    public static FormItem createEmptyItem(int width, byte padding, String text) {
        BoxEntry item = new BoxEntry();
        item.type = 2;
        item.width = width;
        ItemBox box = new ItemBox();
        box.padding = padding;
        box.bordered = false;
        box.addText(text, 0x808080);
        item.layoutIn(box);
        return item;
    }

    // Adds the text to the box in as many lines as its width needs.
    public static void addText(ItemBox box, String text, int width, int color) {
        // Null counts as empty, and the do-while still adds one empty line for it.
        String rest = text == null ? "" : text;
        do {
            int n = rest.length();
            // Shortens the piece one char at a time until it fits the width less the padding on
            // both sides, e.g. 100 - 2*6 = 88 px. It keeps at least one char, so a too-narrow
            // width still moves on.
            while (n > 1 && box.font.stringWidth(rest.substring(0, n)) > width - 2 * box.padding) {
                n--;
            }
            box.addText(rest.substring(0, n), color);
            rest = rest.substring(n);
        } while (rest.length() > 0);
    }

    // Cuts the text to the width, ending it with ".." when cut.
    public static String cutText(String text, int width, Font font) {
        // Null gives an empty string, and text that already fits comes back unchanged.
        if (text == null || font.stringWidth(text) <= width) {
            return text == null ? "" : text;
        }
        int n = text.length();
        // Drops trailing chars until the rest plus ".." fits; if nothing fits, only ".." is
        // returned.
        while (n > 0 && font.stringWidth(text.substring(0, n) + "..") > width) {
            n--;
        }
        return text.substring(0, n) + "..";
    }

    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String formatScore(int score) {
        return "  Очки:" + score;
    }

    public static Image createBackground(int top, int bottom, int width, int height) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        for (int y = 0; y < height; y++) {
            // Red, green and blue are blended separately, so one channel never carries into the
            // next.
            g.setColor(blend(top >> 16, bottom >> 16, y, height) << 16 | blend(top >> 8, bottom >> 8, y, height) << 8
                    | blend(top, bottom, y, height));
            g.drawLine(0, y, width, y);
        }
        return image;
    }

    private static int blend(int from, int to, int y, int height) {
        // Mixes one 8-bit channel linearly: y 0 gives from, and y near height approaches to. For
        // example, from 0, to 200, height 100 and y 50 give 100. A height of 0 never reaches here,
        // because the loop doesn't run.
        return ((from & 0xff) * (height - y) + (to & 0xff) * y) / height;
    }

    public static void drawFrame(Graphics g, int color, int x, int y, int width, int height) {
        g.setColor(color);
        // Two nested rectangles make a frame two pixels thick that stays inside x..x+width-1.
        g.drawRect(x, y, width - 1, height - 1);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }

    public static boolean isInside(int px, int py, int x, int y, int width, int height) {
        // The left and top edges are inside; the right and bottom edges are not.
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    // The unread messages' keys, each with its record id.
    public static Hashtable loadMessageMap() {
        Hashtable map = new Hashtable();
        try {
            RecordStore store = RecordStore.openRecordStore(KEY_STORE, true);
            // Record ids start at 1; ids below getNextRecordID that were deleted throw, and the
            // inner catch skips them.
            for (int id = 1; id < store.getNextRecordID(); id++) {
                try {
                    // A key stored twice maps to its later record id.
                    map.put(new String(store.getRecord(id), "UTF-8"), new Integer(id));
                } catch (Exception deleted) {
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A store failure returns whatever was read up to that point, possibly an empty table.
            DebugLog.log("AppUtil.loadMessageMap()", e);
        }
        return map;
    }

    public static void saveUnreadKey(String key) {
        // A key already in the table is not added again.
        if (loadMessageMap().containsKey(key)) {
            return;
        }
        try {
            RecordStore store = RecordStore.openRecordStore(KEY_STORE, true);
            byte[] data = key.getBytes("UTF-8");
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
            DebugLog.log("AppUtil.saveUnreadKey()", e);
        }
    }

    public static void deleteUnreadKey(int id) {
        try {
            RecordStore store = RecordStore.openRecordStore(KEY_STORE, true);
            // Takes a record id as given by loadMessageMap, not the key itself.
            store.deleteRecord(id);
            store.closeRecordStore();
        } catch (Exception e) {
            DebugLog.log("AppUtil.deleteUnreadKey()", e);
        }
    }
}
