/*
 * Splits its width into a label part (the label's width plus 4, or 0 without a label) and an input
 * box that takes the rest, and the setters recompute the total from these two parts. paint draws
 * the label, then the framed box with the current text. paintSelected adds a highlight frame one
 * pixel outside the box.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A label and a text box; its text is typed in the editor that Client.getInputController() opens.
public final class TextFieldItem extends FormItem {
    public int labelWidth;
    private String label;
    private int inputWidth;

    public TextFieldItem(String label, Font font, int width) {
        super(0, "", font);
        this.label = label;
        // A label 30 pixels wide gives labelWidth 34, and with width 200 the box is 166 wide.
        this.labelWidth = label == null ? 0 : font.stringWidth(label) + 4;
        this.width = width;
        this.inputWidth = width - this.labelWidth;
        this.height = font.getHeight() + 4;
    }

    public final void setInputWidth(int width) {
        // Unlike the constructor, this grows the item: the box becomes width + 4, and the total
        // becomes labelWidth + width + 4.
        this.inputWidth = width + 4;
        this.width = this.labelWidth + this.inputWidth;
    }

    public final void setLabelWidth(int width) {
        // The box keeps its size here, and the total width changes with the label part.
        this.labelWidth = width;
        this.width = this.labelWidth + this.inputWidth;
    }

    public final void setMaxWidth(int width) {
        setInputWidth(width);
    }

    public final void paint(Graphics g) {
        g.setFont(this.font);
        g.setColor(0);
        if (this.label != null) {
            g.drawString(this.label, this.x, this.y + 2, Graphics.TOP | Graphics.LEFT);
        }
        int left = this.x + this.labelWidth;
        g.setColor(0xffffff);
        g.fillRect(left, this.y, this.inputWidth, this.height);
        g.setColor(AppUtil.frameColor);
        g.drawRect(left, this.y, this.inputWidth - 1, this.height - 1);
        g.setColor(0);
        // A null text is drawn as empty.
        g.drawString(this.text == null ? "" : this.text, left + 2, this.y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public final void paintSelected(Graphics g) {
        paint(g);
        g.setColor(AppUtil.selectColor);
        // The frame sits one pixel outside the box on every side, hence -1 on x and y and +1 on
        // the size passed to drawRect.
        g.drawRect(this.x + this.labelWidth - 1, this.y - 1, this.inputWidth + 1, this.height + 1);
    }
}
