/*
 * Animates a sprite that walks along one board row. Each advance call steps through five frames of
 * a horizontal sheet, and after the fifth frame it moves one column. It moves right from column 0
 * or left from column 7, and the image is mirrored when moving left. reset sets the direction and
 * row; draw centers the current frame on the cell's screen point from GameBoard.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageUtil;

final class Mouse {
	private boolean movingRight = true;
	private Image sprite = ImageUtil.loadImage("/laoshu.png");
	/**
	 * The sheet holds five equal-width frames side by side.
	 */
	private int frameWidth = this.sprite.getWidth() / 5;
	private int frameHeight = this.sprite.getHeight();
	private int col = 0;
	int row = 0;
	private static int[] frameSequence = {0, 1, 2, 3, 4};
	private int frameIndex = 0;

	public final void reset(boolean movingRight, int row) {
		this.movingRight = movingRight;
		this.frameIndex = 0;
		if (this.movingRight) {
			this.col = 0;
		} else {
			this.col = 7;
		}
		this.row = row;
	}

	public final void draw(Graphics g) {
		int x = GameBoard.cellX(this.col);
		int y = GameBoard.cellY(this.row);
		ImageUtil.drawRegion(g, this.sprite, frameSequence[this.frameIndex] * this.frameWidth, 0, this.frameWidth, this.frameHeight,
				this.movingRight ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	// Steps the animation; after a full cycle moves one cell and returns the previous column, otherwise -100.
	public final int advance() {
		// With frameIndex at 4, the increment reaches 5, which equals the sequence length, so the
		// frame wraps to 0 and the column changes; the column has no bound here.
		if (++this.frameIndex == frameSequence.length) {
			this.frameIndex = 0;
			int previous = this.col;
			if (this.movingRight) {
				this.col++;
			} else {
				this.col--;
			}
			return previous;
		}
		return -100;
	}
}
