package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Darkens the whole screen under what is drawn next. A half-transparent row image, drawn down the
// screen: MicroEmulator's drawRGB writes alpha pixels over the screen instead of blending them.
public final class Overlay {
    private static Image row;

    public static void draw(Graphics g) {
        int width = Config.getInstance().getWidth();
        if (row == null) {
            int[] pixels = new int[width];
            for (int i = 0; i < width; i++) {
                pixels[i] = 0x80000000;
            }
            row = Image.createRGBImage(pixels, width, 1, true);
        }
        for (int y = 0; y < Config.getInstance().getHeight(); y++) {
            g.drawImage(row, 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
