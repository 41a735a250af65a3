/*
 * Draws one frame of a vertically stacked button sheet, centered on the given point; an index of
 * -1 draws nothing.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public final class Button {
	// The button sheet holds 12 frames stacked vertically.
	public static void drawButton(Graphics graphics, byte button, int x, int y) {
		final Image image;
		final int width = (image = ImageUtil.loadImage("/bu.png")).getWidth();
		// A 240-pixel sheet gives 20-pixel frames, so button 3 is cut from y 60; anchor 3 is
		// HCENTER|VCENTER.
		final int frameHeight = image.getHeight() / 12;
		if (button != -1) {
			ImageUtil.drawRegion(graphics, ImageUtil.loadImage("/bu.png"), 0, frameHeight * button, width, frameHeight, 0, x, y, 3);
		}
	}
}
