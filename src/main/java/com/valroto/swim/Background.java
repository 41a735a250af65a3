/*
 * Holds static number tables and paints the screen backdrop by tiling one image down from the top
 * edge, calling loadImage on every drawBackground call.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.ImageUtil;

public final class Background {
    public static final int[] speeds = {100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 200, 200};
    private static final int[][] points = {
            {66, 35}, {0, 70}, {65, 104}, {0, 142}, {131, 141}, {65, 179}
    };
    private static final int[] scores = {10000, 20000, 50000, 80000, 100000, 200000};
    private static final int[] bonuses = {10000, 30000, 100000, 200000, 400000, 600000};

    // Tiles the background image vertically over the whole screen.
    public static void drawBackground(Graphics g) {
        Image bg = ImageUtil.loadImage("/tmbg.png");
        // Tiles start at y 0 and step by the image height until they pass the screen height, so
        // the last tile may run off the bottom: a 100-pixel image on a 320-pixel screen draws at
        // 0, 100, 200 and 300.
        for (int y = 0; y < Config.getInstance().getHeight(); y += bg.getHeight()) {
            ImageUtil.drawImage(g, bg, 0, y, 0);
        }
    }
}
