/*
 * setText splits the text at newlines and greedily wraps each paragraph to the width, storing the
 * lines. paint draws from index line as many lines as fit in the height. scrollUp and scrollDown
 * move line only while canScrollUp and canScrollDown allow it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Text broken into lines that fit a rectangle, shown from a first line that UP and DOWN scroll.
public final class ScrollTextView {
    private Vector lines = new Vector();
    private Font font = Font.getDefaultFont();
    private int x;
    private int y;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private int lineSpacing;
    /**
     * Index of the first line drawn.
     */
    private int line;

    public final void setText(String text, Font font, int x, int y, int width, int height, int indent) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.lines.removeAllElements();
        String[] paragraphs = ImageUtil.split(text, "\n");
        // A null split result leaves the view with no lines.
        for (int p = 0; paragraphs != null && p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            do {
                int n = rest.length();
                // Shortens the candidate to the last space before its end, or by one character
                // where there is none, until it fits. n never drops below 1, so a character wider
                // than the box still makes a line of its own, and an empty paragraph adds one
                // empty line.
                while (n > 1 && font.stringWidth(rest.substring(0, n)) > width) {
                    // For "ab cd" too wide at n = 5, lastIndexOf(' ', 4) is 2, so "ab" is tried
                    // next; a space at index 0 is not used as a break.
                    int space = rest.lastIndexOf(' ', n - 1);
                    n = space > 0 ? space : n - 1;
                }
                this.lines.addElement(rest.substring(0, n));
                // trim drops the space the break was made at, along with any other leading or
                // trailing spaces of the remainder.
                rest = rest.substring(n).trim();
            } while (rest.length() > 0);
        }
    }

    public final void setLineSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    public final void setLine(int line) {
        this.line = line;
    }

    /**
     * Only the vertical offset changes here; setPosition sets both.
     */
    public final void setOffset(int offset) {
        this.offsetY = offset;
    }

    public final void setPosition(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    private int visibleLines() {
        // At least one line, even when the height is less than one line step; a height of 100 with
        // a 14-pixel font and spacing 2 gives 100 / 16 = 6.
        return Math.max(1, this.height / (this.font.getHeight() + this.lineSpacing));
    }

    public final boolean canScrollUp() {
        return this.line > 0;
    }

    public final boolean canScrollDown() {
        // True while lines remain below the window; with 10 lines and 6 visible, line can reach 4.
        return this.line + visibleLines() < this.lines.size();
    }

    public final void scrollUp() {
        if (canScrollUp()) {
            this.line--;
        }
    }

    public final void scrollDown() {
        if (canScrollDown()) {
            this.line++;
        }
    }

    public final void clear() {
        this.lines.removeAllElements();
        // clear resets the scroll position, but setText does not, so a new text keeps the old
        // first-line index.
        this.line = 0;
    }

    public final void paint(Graphics g) {
        g.setFont(this.font);
        g.setColor(0);
        int top = this.y + this.offsetY;
        // end is capped at the line count so that a short text or a late first line draws no
        // entries past the end.
        int end = Math.min(this.lines.size(), this.line + visibleLines());
        for (int i = this.line; i < end; i++) {
            g.drawString((String) this.lines.elementAt(i), this.x + this.offsetX, top, Graphics.TOP | Graphics.LEFT);
            top += this.font.getHeight() + this.lineSpacing;
        }
    }
}
