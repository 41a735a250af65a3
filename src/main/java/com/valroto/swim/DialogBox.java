/*
 * Draws a box over the game's background: a centred banner holding a scrolling message, and below
 * it either two buttons or a red "press any key" line. show stores the mode, the code and the
 * text, and lays the text out to fit inside the banner. draw then paints that state each frame.
 * getMode lets callers tell a confirm (0) from an alert (1).
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;

import unnamed.Config;
import unnamed.ImageUtil;
import unnamed.ScrollTextView;

public final class DialogBox {
	private byte mode = 0;
	private String code = "";
	private ScrollTextView message = new ScrollTextView();

	public final void draw(Graphics g) {
		Background.drawBackground(g);

		// Top edge of the banner, chosen so the banner is centred on the screen's half height.
		int y = Config.getInstance().getHalfHeight() - ImageUtil.loadImage("/banner.png").getHeight() / 2;

		// Anchor 17 is Graphics.TOP | HCENTER, so the banner hangs centred from y.
		ImageUtil.drawImage(g, ImageUtil.loadImage("/banner.png"), Config.getInstance().getHalfWidth(), y, 17);

		this.message.setPosition(20, y + 30);
		this.message.paint(g);

		// Buttons centre half a button image above the bottom edge and half an image width in from
		// each side.
		y = Config.getInstance().getHeight() - (ImageUtil.loadImage("/bt.png").getHeight() >> 1);

		final int x = ImageUtil.loadImage("/bt.png").getWidth() >> 1;

		if (this.mode == 1) {
			g.setColor(0xff0000);
			// Anchor 33 is Graphics.BOTTOM | HCENTER, so the line ends 17 px above the bottom.
			g.drawString("Нажмите любую клавишу", Config.getInstance().getHalfWidth(), Config.getInstance().getHeight() - 17, 33);
		} else if (this.mode == 0) {
			// A code ending in that word swaps button images 0 and 1 for 3 and 4; a mode other
			// than 0 or 1 draws no buttons at all.
			if (this.code.trim().endsWith("liangwang")) {
				Button.drawButton(g, (byte) 3, x, y);
				Button.drawButton(g, (byte) 4, Config.getInstance().getWidth() - x, y);
			} else {
				Button.drawButton(g, (byte) 0, x, y);
				Button.drawButton(g, (byte) 1, Config.getInstance().getWidth() - x, y);
			}
		}

	}

	public final byte getMode() {
		return this.mode;
	}

	public final void show(byte mode, String code, String msg) {
		this.mode = mode;
		this.code = code;
		// The text area is 20 px in from each side and 30 px shorter than the banner, matching
		// where draw places it.
		this.message.setText(msg, Config.getInstance().getFont(), 0, 0, Config.getInstance().getWidth() - 40,
				ImageUtil.loadImage("/banner.png").getHeight() - 30, 0);
		this.message.setLineSpacing(2);
		this.message.setLine(0);
	}
}
