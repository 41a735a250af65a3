package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A picture placed in a row, such as the sender's icon of a message.
public final class Icon extends FormItem {
    private Image image;

    public Icon(Image image) {
        this.image = image;
        this.width = image == null ? 0 : image.getWidth();
        this.height = image == null ? 0 : image.getHeight();
    }

    public final void paint(Graphics g) {
        if (this.image != null) {
            g.drawImage(this.image, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
