/*
 * A board tile whose type and rotation frame (0 to 3) select openings from the PipeRules table,
 * with two flags recording whether the current flow pass has reached it. A pass calls reset on
 * every tile, then nextDirections along the water's path, and nextFrame rotates a tile between
 * passes.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public final class Cell implements PipeRules {

	public Cell() {
		type = 0;
		imageWidth = 30;
		imageHeight = 30;
		row = 0;
		col = 0;
		frame = 0;
		image = null;
		consumed = false;
		flowing = false;
	}

	public final void setType(byte value) {
		type = value;
		if (type < 10 && type != 0) {
			image = ImageUtil.loadImage((new StringBuffer("/shuiguan")).append(type).append(".png").toString());
			// The sheet holds four rotation frames across and a dry row above a wet row, so one
			// frame is a quarter of the width and half the height.
			imageHeight = image.getHeight() / 2; 
			imageWidth = image.getWidth() / 4;
			frame = ImageUtil.randomInRange(0, 3);//0,1,2,3
		} else if (type == 10)//入水口
            image = ImageUtil.loadImage("/zhamen.png");
		else if(type ==100)
			{image = ImageUtil.loadImage("/di.png");
			}
	}

	public final void paint(Graphics graphics, int x, int y) {
		//x=cellX(col) y=cellY(row)
		if(type == 10)//入水口  的贴图位置
			ImageUtil.drawImage(graphics, image, x, y, 3);
		if(type==100)
			ImageUtil.drawImage(graphics,image,x,y,3);
		// Only types 1 to 3 draw a frame here, and the source row switches to the wet one once
		// flowing is set.
		if (type == 0 || type > 3)//当type==0和type>3直接返回
			return;
		ImageUtil.drawRegion(graphics, image, frame * imageWidth, flowing ? imageHeight
				: 0, imageWidth, imageHeight, 0, x, y, 3);
	}

	public final void nextFrame() {
		frame = (frame + 1) % 4;
	}

	/**
	 * side is the direction the water travels, and it is turned into the opening it enters by; for
	 * example, travelling right (3) enters by the left opening (2). The consumed flag makes a
	 * second visit in the same pass return null, which stops loops of pipes recursing forever.
	 */
	public final int[] nextDirections(int side) {
		if (consumed)
			return null;
		if (type < 10) {
			if (side == 1)
			{
			side = (directions[type][frame][0] == 1) ? 0: -1; //换到0；
			}
			else if (side == 0)
			{
				side = (directions[type][frame][1] == 1) ? 1 : -1;
			}
			else if (side == 2)
			{
				side = (directions[type][frame][3] == 1) ? 3 : -1;
			}
			else if (side == 3)
			{
				side = (directions[type][frame][2] == 1) ? 2 : -1;
			}
			else
				side = -1;
			if (side == -1)
				return null;
			consumed = true;
		}
		// Types 10 and 100 skip the entry check, so they are marked flowing when reached from any
		// side; type 100 then falls through and returns null.
		flowing = true;
		int exits[] = null;
		if (type == 10)
			return (new int[] { 1 }); //向下
		// The exits are the openings other than the entry side. Bend frame 0 opens down and left,
		// so water entering by the left leaves as {1}, downward.
		if (type == 1 || type == 2) {
			for (int j = 0; j < 4; j++) {
				if (j == side || directions[type][frame][j] != 1)
					continue;
				
				return (new int[] { j });
			}

		}
		if (type == 3) {//有3个流向
			exits = new int[2];
			int k = 0;
			for (int l = 0; l < 4; l++) {
				if (l == side || directions[type][frame][l] != 1){
					continue;}
				exits[k++] = l;
			}

		}
		return exits;
	}

	public final void reset() {
		flowing = false;
		consumed = false;
	}

	public final int getRow() {
		return row;
	}

	public final void setRow(int value) {
		row = value;
	}

	public final int getCol() {
		return col;
	}

	public final void setCol(int value) {
		col = value;
	}

	public final boolean isFlowing() {
		return flowing;
	}

	private byte type;
	private int imageWidth;
	private int imageHeight;
	private int row;
	private int col;
	private int frame;
	private Image image;
	private boolean consumed;
	private boolean flowing;
}
