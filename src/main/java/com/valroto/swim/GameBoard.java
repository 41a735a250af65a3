package com.valroto.swim;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AudioPlayer;
import unnamed.Config;
import unnamed.ImageUtil;
import unnamed.Mission;

public final class GameBoard implements PipeRules {   //游戏棋盘，关卡数据来自map.bin
	
	public GameBoard(GameScreen gamescreen) {
		screenWidth = Config.getInstance().getWidth();
		screenHeight = Config.getInstance().getHeight();
		cells = (Cell[][]) null;
		cursor = null;
		hud = null;
		flowCursor = null;
		pendingCell = null;
		nextCell = null;
		listener = null;
		mode = 0;
		exitCol = -1;
		exitRow = -1;
		finished = false;
		startTime = 0L;
		listener = gamescreen;
	}
        
	public final void setState(int i) {
		switch (i) {
		case 20:
			if (mode == 0) {
				Vector vector = loadRows(currentLevel);//读取当前关卡的地图
				cells = new Cell[vector.size()][];
				String s = null;

				for (int k = 0; k < vector.size(); k++) {
					s = (String) vector.elementAt(k);
					String as[] = ImageUtil.split(s.trim(), ",");//把一行地图分割成字符串数组
					int ai[] = new int[as.length];
					for (int l = 0; l < as.length; l++)
						ai[l] = Integer.parseInt(as[l].trim());
					int ai1[] = ai;
					cells[k] = new Cell[ai1.length];
					for (int i1 = 0; i1 < ai1.length; i1++) {
						if (ai1[i1] == 0)
							continue;
						cells[k][i1] = new Cell();
						cells[k][i1].setType((byte) ai1[i1]);//对board类中的cell填数值
						cells[k][i1].setRow(k);
						cells[k][i1].setCol(i1);
					}

				}

			} else { //无限模式
				cells = new Cell[15][8];
				int j = 0;
				int k = ImageUtil.randomInRange(0, cells[j].length - 1);//cells[0].length=8 cells.length=15
				cells[j][k] = new Cell();
				cells[j][k].setType((byte) 10);//入水口类型
				cells[j][k].setRow(j);
				cells[j][k].setCol(k);
				j = cells.length - 1;
				k = ImageUtil.randomInRange(0, cells[0].length - 1);
				cells[j][k] = new Cell();
				cells[j][k].setType((byte) 100);//出水口类型
				cells[j][k].setRow(j);
				cells[j][k].setCol(k);
				prepareNextPiece();
			}
			if (cursor == null)
				cursor = new Cursor();
			cursor.reset();
			return;

		case 40:
			if (hud == null)
				hud = new SwimScene();
			hud.enter(cursor, cells.length);
			return;

		case 60:
			if (mode == 0)
				timeLeft = timeLimit = Background.speeds[currentLevel] - 50;
			else
				timeLimit = timeLeft = 999;
			return;

		case 90:
			finished = false;
			exitCol = -1;
			updateFlow();
			return;

		default:
			return;

		case 30:
			return;
		}
	}

	private static Vector loadRows(int i) {
		String rows[] = null;
		String s = null;
		try {
			s = new String(ImageUtil.readResource("/map.bin"), "UTF-8"); //地图数据
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}

		rows = ImageUtil.split(s, "#");
		rows = ImageUtil.split(rows[i + 1], "\r\n");//第i关的各行

		Vector vector = new Vector();
		int y=0;
		for (y = 1; y < rows.length; y++)
			vector.addElement(rows[y].trim());

		return vector;
	}

	public static int cellX(int i) {
		return 0 + i * 30 - SwimScene.cameraX + 15;
	}

	public static int cellY(int i) {
		return SwimScene.waterLevel + i * 30 - SwimScene.cameraY + 15;
	}

	public final void onKey(int i) {
		if (listener.getResult() == -1 && timeLeft > 0) {
			if (ImageUtil.hasFlag(i, 4112))
				moveCursor((byte)2);//左
			else if (ImageUtil.hasFlag(i, 2304))
				moveCursor((byte)1);//下
			else if (ImageUtil.hasFlag(i, 8256))
				moveCursor((byte)3);//右
			else if (ImageUtil.hasFlag(i, 1028))
				moveCursor((byte)0);//上
		}
		if (ImageUtil.hasFlag(i, 16416)) {//确认键
		     if (finished) {
					if (SwimScene.isAtBottom())//如果动物游到底部了
						listener.setState((byte)21);
			}
		   else
		     if(listener.getResult() == -1 && timeLeft > 0) {
		    	 boolean flag = false;
		         if (mode == 0) {
			        int x = cursor.getRawX();
			        int y = cursor.getRawY();
			        if (cells[x][y] != null) {
			            cells[x][y].nextFrame();//点击旋转水管
			            flag = true;
			        }
		          } else {
		             int x = cursor.getRawX();
			         int y = cursor.getRawY();
			         if (cells[x][y] == null) {//这个格子为空，没有水管
			        	 cells[x][y] = pendingCell;
			             cells[x][y].setRow(x);
			             cells[x][y].setCol(y);
			             prepareNextPiece();
			             flag = true;
			         }
		         }
		       if (flag) {
		             try {
		                 soundPlayer.stop();
		                 soundPlayer.setEnabled(Config.getPlayer().isEnabled());
		                 soundPlayer.play("xuanz.wav", 1);
			         } catch (Exception e) { }
		             }
		          updateFlow();
          }
	 }
   }
	private void prepareNextPiece() {
		if (nextCell == null) {
			nextCell = new Cell();
			nextCell.setType((byte) ImageUtil.randomInRange(1, 3));
		}
		pendingCell = nextCell;
		nextCell = new Cell();
		nextCell.setType((byte) ImageUtil.randomInRange(1, 3));
	}

	public final void render(Graphics graphics) {
		hud.render(graphics);
		int i = 0;
		//逐行绘制所有格子
		do {
			if (i >= cells.length)
				break;
			Cell acell1[] = cells[i];
			for (int j = 0;j < acell1.length;j++)
				if (acell1[j] != null)
					acell1[j].paint(graphics,cellX(j),cellY(i));

			i++;
		} while (true);
		if (flowCursor != null)
			flowCursor.draw(graphics);
		if (finished);
		else if (mode == 1) {
			pendingCell.paint(graphics, cellX(cursor.getRawY()), //
					cellY(cursor.getRawX()));//y,x
			if (ImageUtil.randomInRange(0, 100) < 50)
			ImageUtil.drawImage(graphics, ImageUtil.loadImage("/kuang.png"),//
					cellX(cursor.getRawY()),
					cellY(cursor.getRawX()), 3);//y,x
		} else
			cursor.draw(graphics);
		ImageUtil.drawImage(graphics, ImageUtil.loadImage("/ding1.png"),0,0,0);
		int a=0;
		if (mode == 0) {
			Image image=ImageUtil.loadImage("gaka.png");
            a+=image.getHeight()/2;
            ImageUtil.drawImage(graphics,image, 50, a, 3);
            ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/num1.png"), false, currentLevel + 1, 50, a, 3);//显示关卡数
		} else {
			Image image=ImageUtil.loadImage("jixiantiaozhan.png");
			a+=image.getHeight()/2;
            ImageUtil.drawImage(graphics,image , 50, a, 3);
            ImageUtil.drawImage(graphics, ImageUtil.loadImage("/xiayige.png"), 200, a, 10);//下一个管
            nextCell.paint(graphics, 200 + 20, a + 5);
        }
		Image image1 = ImageUtil.loadImage("/time.png");
		int dx = image1.getWidth() / 2;
		int dy = image1.getHeight();
		int clipX = screenWidth - dx;
		int clipY = screenHeight - dy;
		ImageUtil.drawRegion(graphics, image1, dx, 0, dx, dy, 0, clipX, clipY, 0);
		ImageUtil.drawRegion(graphics, image1, 0, 0, dx, dy * timeLeft / timeLimit, 0, clipX, clipY, 0);//计时面板
		ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/num1.png"), false, timeLeft, clipX + dx / 2, clipY + 25, 3);//倒计时的数字
	}

	public final void update() {
		hud.updateCamera();
		if (flowCursor != null) {
			int dir = flowCursor.advance();
			if (dir != -100) {
				if (dir >= 0 && dir < cells[0].length) {
					//碰到水管就旋转它，并重新计算水流
					if (cells[flowCursor.positionY][dir] != null) {
						cells[flowCursor.positionY][dir].nextFrame();
						updateFlow();
					}
				} else
					flowCursor = null;
			}
		}
		if (!finished) {//游戏未结束
			if (startTime == 0L) {//第一次 游戏还没开始
				startTime = System.currentTimeMillis();//现在的时间
				return;
			}
			if (System.currentTimeMillis() - startTime > 1000L) {//如果过了1s
				startTime = System.currentTimeMillis();
				if (mode == 0 && timeLeft % 30 == 29) {//每隔30秒出现一次
					flowCursor = new Mouse();
					flowCursor.reset(false, ImageUtil.randomInRange(3,cells.length - 3));
				}
				if (timeLeft == 0) {//当时间倒计时为0
					cursor.setPosition(exitRow, exitCol);
					finished = true;//时间到，游戏结束
					listener.setResult(1);
				} else {
					timeLeft--;
				}
			}
		}
	}

	private boolean moveCursor(byte byte0) {
		byte byte1;
		cursor.setPose((byte) 1);
		byte1 = byte0;
		int i = cursor.getRawX();
		int j = cursor.getRawY();
		switch (byte1) {
		case 0:
			if (i > 1)//上，第一行不可走
				cursor.move(-1, 0);
			break;

		case 1:
			if (i < cells.length - 2)//下
				cursor.move(1, 0);
			break;

		case 2:
			if (j > 0)//左
				cursor.move(0, -1);
			break;

		case 3:
			if (j < cells[0].length - 1)//右
				cursor.move(0, 1);
			break;
		}
		return true;

	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int i) {
		mode = i;
	}
	public final int getLevel() {
		return currentLevel;
	}
	public final void setLevel(int i) {
		currentLevel = i;
	}

	private boolean updateFlow() {//重新计算水流
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j] != null) {
					cells[i][j].reset();//flowing和 consumed设置为false
				}
			}
		}
		int i = 0; //入水口所在行
		int j = 0;
		do {
			if (j >= cells[i].length)
				break;
			if (cells[i][j] != null)
				flowFrom(null, cells[i][j], 1);
			j++;
		} while (true);
		exitRow = cells.length - 1;
		if (exitCol == -1) {
			for (int k = 0; k < cells[0].length; k++)//出水口
				if (cells[exitRow][k] != null) {
					exitCol = k;
				}

		}
		if (cells[exitRow][exitCol].isFlowing()) { //出水口有水流过
			cursor.setPosition(exitRow, exitCol);
			finished = true;//如果走到出口了，就完成游戏了
			listener.setResult(0);
			flowCursor = null;
		}
		return false;
	}

	private void flowFrom(Cell cell, Cell cell1, int i) {//沿水管递归传递水流
		int ai[];
		if ((ai = cell1.nextDirections(i)) != null) {
			int j1 = 0;//下标
			do {
				if (j1 >= ai.length)
					break;
				int j = ai[j1];
				int row = cell1.getRow();
				int col = cell1.getCol();
				switch (j) {
				case 0://上
					row--;
					break;

				case 1://下
					row++;
					break;

				case 2://左
					col--;
					break;

				case 3://右
					col++;
					break;
				}
				Cell cell2;
				if (row < 1 || row >= cells.length || col < 0//不用算上第一行
						|| col >= cells[0].length) {
					cell2 = null;
				} else {//拿到相邻的水管
					cell2 = cells[row][col];
				}
				if (cell2 != null)//不为空就找到下一个水管
					flowFrom(cell1, cell2, ai[j1]);
				j1++;
			} while (true);
		}
	}

	public final boolean isFinished() {
		return finished;
	}

	public final int getTimeLeft() {
		return timeLeft;
	}

	private int screenWidth;
	private int screenHeight;

	private Cell cells[][];
	private Cursor cursor;
	SwimScene hud;
	private Mouse flowCursor;
	private Cell pendingCell;
	private Cell nextCell;
	private GameScreen listener;
	// The challenge the level is played for, if any.
	public Mission session = new Mission();
	private AudioPlayer soundPlayer = new AudioPlayer();
	private int mode;
	private int exitCol;
	private int exitRow;
	private boolean finished;
	private int currentLevel = 0;
	private long startTime;
	private int timeLeft;
	private int timeLimit;
}
