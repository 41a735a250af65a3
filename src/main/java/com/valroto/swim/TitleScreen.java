package com.valroto.swim;

import javax.microedition.lcdui.Graphics;

import unnamed.Config;
import unnamed.ImageUtil;
import unnamed.ScrollTextView;

public final class TitleScreen {
	private byte mode = 0;
	private String code = "";
	private ScrollTextView dialog = new ScrollTextView();

	public final void draw(Graphics canvas) {
		Background.drawBackground(canvas);

		int y = Config.getInstance().getHalfHeight() - ImageUtil.loadImage("/banner.png").getHeight() / 2;

		ImageUtil.drawImage(canvas, ImageUtil.loadImage("/banner.png"), Config.getInstance().getHalfWidth(), y, 17);

		this.dialog.setPosition(20, y + 30);
		this.dialog.paint(canvas);

		y = Config.getInstance().getHeight() - (ImageUtil.loadImage("/bt.png").getHeight() >> 1);

		final int x = ImageUtil.loadImage("/bt.png").getWidth() >> 1;

		if (this.mode == 1) {
			canvas.setColor(0xff0000);
			canvas.drawString("Нажмите любую клавишу", Config.getInstance().getHalfWidth(), Config.getInstance().getHeight() - 17, 33);
		} else if (this.mode == 0) {
			if (this.code.trim().endsWith("liangwang")) {
				Button.drawButton(canvas, (byte) 3, x, y);
				Button.drawButton(canvas, (byte) 4, Config.getInstance().getWidth() - x, y);
			} else {
				Button.drawButton(canvas, (byte) 0, x, y);
				Button.drawButton(canvas, (byte) 1, Config.getInstance().getWidth() - x, y);
			}
		}

	}

	public final byte getMode() {
		return this.mode;
	}

	public final void show(byte mode, String code, String msg) {
		this.mode = mode;
		this.code = code;
		this.dialog.setText(msg, Config.getInstance().getFont(), 0, 0, Config.getInstance().getWidth() - 40,
				ImageUtil.loadImage("/banner.png").getHeight() - 30, 0);
		this.dialog.setLineSpacing(2);
		this.dialog.setLine(0);
	}
}
