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

	public final void setType(byte byte0) {
		type = byte0;
		if (type < 10 && type != 0) {
			image = ImageUtil.loadImage((new StringBuffer("/shuiguan")).append(type).append(".png").toString());
			imageHeight = image.getHeight() / 2; 
			imageWidth = image.getWidth() / 4;
			frame = ImageUtil.randomInRange(0, 3);//0,1,2,3
		} else if (type == 10)//入水口
            image = ImageUtil.loadImage("/zhamen.png");
		else if(type ==100)
			{image = ImageUtil.loadImage("/di.png");
			}
	}

	public final void paint(Graphics graphics, int i, int j) {
		//i=cellX(col) j=cellY(row)
		if(type == 10)//入水口  的贴图位置
			ImageUtil.drawImage(graphics, image, i, j, 3);
		if(type==100)
			ImageUtil.drawImage(graphics,image,i,j,3);
		if (type == 0 || type > 3)//当type==0和type>3直接返回
			return;
		ImageUtil.drawRegion(graphics, image, frame * imageWidth, flowing ? imageHeight
				: 0, imageWidth, imageHeight, 0, i, j, 3);
	}

	public final void nextFrame() {
		frame = (frame + 1) % 4;
	}

	public final int[] nextDirections(int i) {
		if (consumed)
			return null;
		if (type < 10) {
			if (i == 1)
			{
			i = (directions[type][frame][0] == 1) ? 0: -1; //换到0；
			}
			else if (i == 0)
			{
				i = (directions[type][frame][1] == 1) ? 1 : -1;
			}
			else if (i == 2)
			{
				i = (directions[type][frame][3] == 1) ? 3 : -1;
			}
			else if (i == 3)
			{
				i = (directions[type][frame][2] == 1) ? 2 : -1;
			}
			else
				i = -1;
			if (i == -1)
				return null;
			consumed = true;
		}
		flowing = true;
		int ai[] = null;
		if (type == 10)
			return (new int[] { 1 }); //向下
		if (type == 1 || type == 2) {
			for (int j = 0; j < 4; j++) {
				if (j == i || directions[type][frame][j] != 1)
					continue;
				
				return (new int[] { j });
			}

		}
		if (type == 3) {//有3个流向
			ai = new int[2];
			int k = 0;
			for (int l = 0; l < 4; l++) {
				if (l == i || directions[type][frame][l] != 1){
					continue;}
				ai[k++] = l;
			}

		}
		return ai;
	}

	public final void reset() {
		flowing = false;
		consumed = false;
	}

	public final int getRow() {
		return row;
	}

	public final void setRow(int i) {
		row = i;
	}

	public final int getCol() {
		return col;
	}

	public final void setCol(int i) {
		col = i;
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
