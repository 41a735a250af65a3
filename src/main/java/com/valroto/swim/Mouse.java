package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

final class Mouse {
	private boolean mirrored = true;
	private Image sprite = ImageUtil.loadImage("/laoshu.png");
	private int frameWidth = this.sprite.getWidth() / 5;
	private int frameHeight = this.sprite.getHeight();
	private int positionX = 0;
	int positionY = 0;
	private static int[] frameSequence = {0, 1, 2, 3, 4};
	private int frameIndex = 0;

	public final void reset(boolean flag, int y) {
		this.mirrored = flag;
		this.frameIndex = 0;
		if (this.mirrored) {
			this.positionX = 0;
		} else {
			this.positionX = 7;
		}
		this.positionY = y;
	}

	public final void draw(Graphics canvas) {
		int x = GameBoard.cellX(this.positionX);
		int y = GameBoard.cellY(this.positionY);
		ImageUtil.drawRegion(canvas, this.sprite, frameSequence[this.frameIndex] * this.frameWidth, 0, this.frameWidth, this.frameHeight,
				this.mirrored ? 0 : 2, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	// Steps the animation; after a full cycle moves one cell and returns the previous cell, otherwise -100.
	public final int advance() {
		if (++this.frameIndex == frameSequence.length) {
			this.frameIndex = 0;
			int i = this.positionX;
			if (this.mirrored) {
				this.positionX++;
			} else {
				this.positionX--;
			}
			return i;
		}
		return -100;
	}
}
