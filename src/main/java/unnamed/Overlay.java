package unnamed;

import javax.microedition.lcdui.Graphics;

// Darkens the whole screen under what is drawn next.
public final class Overlay {
    private static int[] row;

    public static void draw(Graphics g) {
        int width = Config.getInstance().getWidth();
        if (row == null) {
            row = new int[width];
            for (int i = 0; i < width; i++) {
                row[i] = 0x80000000;
            }
        }
        for (int y = 0; y < Config.getInstance().getHeight(); y++) {
            g.drawRGB(row, 0, width, 0, y, width, 1, true);
        }
    }
}
