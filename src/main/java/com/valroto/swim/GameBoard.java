/*
 * Runs one round of the pipe puzzle on a grid of Cells, built from map.bin in level mode (mode 0)
 * or as an empty 15×8 field with a random inlet and outlet in endless mode. setState handles
 * numbered steps: 20 builds the grid and cursor, 40 enters the scene, 60 sets the timer and 90
 * runs the first flow pass. onKey moves the cursor and rotates or places pipes, and update ticks
 * the camera, a mouse that rotates pipes it crosses and a one-second countdown. After each change
 * updateFlow recomputes the water, ending the round with result 0 when it reaches the outlet;
 * timeout ends it with result 1.
 */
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
	
	public GameBoard(GameScreen gameScreen) {
		screenWidth = Config.getInstance().getWidth();
		screenHeight = Config.getInstance().getHeight();
		cells = null;
		cursor = null;
		scene = null;
		mouse = null;
		pendingCell = null;
		nextCell = null;
		screen = null;
		mode = 0;
		exitCol = -1;
		exitRow = -1;
		finished = false;
		startTime = 0L;
		screen = gameScreen;
	}
        
	public final void setState(int step) {
		switch (step) {
		case 20:
			if (mode == 0) {
				Vector lines = loadRows(currentLevel);//读取当前关卡的地图
				cells = new Cell[lines.size()][];
				String line = null;

				// Each row gets as many slots as its line has fields, so rows may differ in
				// length, and a 0 field leaves the slot null.
				for (int row = 0; row < lines.size(); row++) {
					line = (String) lines.elementAt(row);
					String fields[] = ImageUtil.split(line.trim(), ",");//把一行地图分割成字符串数组
					int types[] = new int[fields.length];
					for (int i = 0; i < fields.length; i++)
						types[i] = Integer.parseInt(fields[i].trim());
					cells[row] = new Cell[types.length];
					for (int col = 0; col < types.length; col++) {
						if (types[col] == 0)
							continue;
						cells[row][col] = new Cell();
						cells[row][col].setType((byte) types[col]);//对board类中的cell填数值
						cells[row][col].setRow(row);
						cells[row][col].setCol(col);
					}

				}

			} else { //无限模式
				// Only the inlet, in a random column of row 0, and the outlet, in a random column
				// of row 14, are placed here; the player fills every other slot.
				cells = new Cell[15][8];
				int row = 0;
				int col = ImageUtil.randomInRange(0, cells[row].length - 1);//cells[0].length=8 cells.length=15
				cells[row][col] = new Cell();
				cells[row][col].setType((byte) 10);//入水口类型
				cells[row][col].setRow(row);
				cells[row][col].setCol(col);
				row = cells.length - 1;
				col = ImageUtil.randomInRange(0, cells[0].length - 1);
				cells[row][col] = new Cell();
				cells[row][col].setType((byte) 100);//出水口类型
				cells[row][col].setRow(row);
				cells[row][col].setCol(col);
				prepareNextPiece();
			}
			if (cursor == null)
				cursor = new Cursor();
			cursor.reset();
			return;

		case 40:
			if (scene == null)
				scene = new SwimScene();
			scene.enter(cursor, cells.length);
			return;

		case 60:
			if (mode == 0)
				timeLeft = timeLimit = Background.speeds[currentLevel] - 50;
			else
				timeLimit = timeLeft = 999;
			return;

		case 90:
			// exitCol must be cleared before updateFlow, because updateFlow searches for the
			// outlet column only while it is -1.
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

	/**
	 * The file is split on '#' and level n reads piece n+1, so text before the first '#' is never
	 * used. Within that piece the line at index 0, the text right after the '#', is dropped, and
	 * the rest are trimmed and returned in order.
	 */
	private static Vector loadRows(int level) {
		String rows[] = null;
		String text = null;
		try {
			text = new String(ImageUtil.readResource("/map.bin"), "UTF-8"); //地图数据
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}

		rows = ImageUtil.split(text, "#");
		rows = ImageUtil.split(rows[level + 1], "\r\n");//第level关的各行

		Vector lines = new Vector();
		int y=0;
		for (y = 1; y < rows.length; y++)
			lines.addElement(rows[y].trim());

		return lines;
	}

	/**
	 * Cells are 30 px wide, and adding 15 gives the cell centre; for example, col 2 with cameraX
	 * 10 maps to 60 - 10 + 15 = 65. cellY does the same vertically below SwimScene.waterLevel.
	 */
	public static int cellX(int col) {
		return 0 + col * 30 - SwimScene.cameraX + 15;
	}

	public static int cellY(int row) {
		return SwimScene.waterLevel + row * 30 - SwimScene.cameraY + 15;
	}

	public final void onKey(int code) {
		// Movement is accepted only while the round has no result (-1) and time remains.
		if (screen.getResult() == -1 && timeLeft > 0) {
			if (ImageUtil.hasFlag(code, 4112))
				moveCursor((byte)2);//左
			else if (ImageUtil.hasFlag(code, 2304))
				moveCursor((byte)1);//下
			else if (ImageUtil.hasFlag(code, 8256))
				moveCursor((byte)3);//右
			else if (ImageUtil.hasFlag(code, 1028))
				moveCursor((byte)0);//上
		}
		// After the round ends, confirm only advances the screen once the scene reports it is at
		// the bottom; while playing, it rotates or places a pipe.
		if (ImageUtil.hasFlag(code, 16416)) {//确认键
		     if (finished) {
					if (SwimScene.isAtBottom())//如果动物游到底部了
						screen.setState((byte)21);
			}
		   else
		     if(screen.getResult() == -1 && timeLeft > 0) {
		    	 boolean turned = false;
		         if (mode == 0) {
			        int row = cursor.getRow();
			        int col = cursor.getCol();
			        if (cells[row][col] != null) {
			            cells[row][col].nextFrame();//点击旋转水管
			            turned = true;
			        }
		          } else {
		             int row = cursor.getRow();
			         int col = cursor.getCol();
			         // Endless mode places only into empty slots. row and col are set here because
			         // flowFrom finds neighbours from the cell's own coordinates.
			         if (cells[row][col] == null) {//这个格子为空，没有水管
			        	 cells[row][col] = pendingCell;
			             cells[row][col].setRow(row);
			             cells[row][col].setCol(col);
			             prepareNextPiece();
			             turned = true;
			         }
		         }
		       if (turned) {
		             try {
		                 soundPlayer.stop();
		                 soundPlayer.setEnabled(Config.getPlayer().isEnabled());
		                 soundPlayer.play("xuanz.wav", 1);
			         } catch (Exception e) { }
		             }
		          // The flow is recomputed after every confirm during play, even when nothing was
		          // turned or placed.
		          updateFlow();
          }
	 }
   }
	/**
	 * Keeps a two-slot queue: pendingCell follows the cursor and is placed on confirm, while
	 * nextCell is the preview shown in the header. The first call fills both slots, and each new
	 * piece gets a random type from 1 to 3.
	 */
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
		scene.render(graphics);
		int i = 0;
		//逐行绘制所有格子
		do {
			if (i >= cells.length)
				break;
			Cell row[] = cells[i];
			for (int j = 0;j < row.length;j++)
				if (row[j] != null)
					row[j].paint(graphics,cellX(j),cellY(i));

			i++;
		} while (true);
		if (mouse != null)
			mouse.draw(graphics);
		if (finished);
		else if (mode == 1) {
			pendingCell.paint(graphics, cellX(cursor.getCol()), //
					cellY(cursor.getRow()));//y,x
			// The frame marker is drawn only when the random draw is below 50, so it blinks on
			// roughly half the frames.
			if (ImageUtil.randomInRange(0, 100) < 50)
			ImageUtil.drawImage(graphics, ImageUtil.loadImage("/kuang.png"),//
					cellX(cursor.getCol()),
					cellY(cursor.getRow()), 3);//y,x
		} else
			cursor.draw(graphics);
		ImageUtil.drawImage(graphics, ImageUtil.loadImage("/ding1.png"),0,0,0);
		int y=0;
		if (mode == 0) {
			Image image=ImageUtil.loadImage("gaka.png");
            y+=image.getHeight()/2;
            ImageUtil.drawImage(graphics,image, 50, y, 3);
            ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/num1.png"), false, currentLevel + 1, 50, y, 3);//显示关卡数
		} else {
			Image image=ImageUtil.loadImage("jixiantiaozhan.png");
			y+=image.getHeight()/2;
            ImageUtil.drawImage(graphics,image , 50, y, 3);
            ImageUtil.drawImage(graphics, ImageUtil.loadImage("/xiayige.png"), 200, y, 10);//下一个管
            nextCell.paint(graphics, 200 + 20, y + 5);
        }
		Image timeImage = ImageUtil.loadImage("/time.png");
		int dx = timeImage.getWidth() / 2;
		int dy = timeImage.getHeight();
		// time.png holds two panels side by side. The right half is drawn at the bottom-right
		// corner as the background, and the left half is drawn over it, cut to
		// dy*timeLeft/timeLimit px; with dy 80 and 30 of 60 seconds left, that is the top 40 px.
		// This integer division needs step 60 to have set timeLimit, or it throws on zero.
		int clipX = screenWidth - dx;
		int clipY = screenHeight - dy;
		ImageUtil.drawRegion(graphics, timeImage, dx, 0, dx, dy, 0, clipX, clipY, 0);
		ImageUtil.drawRegion(graphics, timeImage, 0, 0, dx, dy * timeLeft / timeLimit, 0, clipX, clipY, 0);//计时面板
		ImageUtil.drawNumber(graphics, ImageUtil.loadImage("/num1.png"), false, timeLeft, clipX + dx / 2, clipY + 25, 3);//倒计时的数字
	}

	public final void update() {
		scene.updateCamera();
		if (mouse != null) {
			// A return of -100 is taken as no new column this tick. A column outside the board
			// removes the mouse.
			int col = mouse.advance();
			if (col != -100) {
				if (col >= 0 && col < cells[0].length) {
					//碰到水管就旋转它，并重新计算水流
					if (cells[mouse.row][col] != null) {
						cells[mouse.row][col].nextFrame();
						updateFlow();
					}
				} else
					mouse = null;
			}
		}
		if (!finished) {//游戏未结束
			// The first tick after the round starts only records the clock, and each later tick
			// acts only once more than a second has passed since the last step.
			if (startTime == 0L) {//第一次 游戏还没开始
				startTime = System.currentTimeMillis();//现在的时间
				return;
			}
			if (System.currentTimeMillis() - startTime > 1000L) {//如果过了1s
				startTime = System.currentTimeMillis();
				// In level mode a mouse appears when timeLeft ends in 29 modulo 30; for example,
				// counting down from 59 it spawns at 59 and 29. It starts on a random row from 3
				// to cells.length-3.
				if (mode == 0 && timeLeft % 30 == 29) {//每隔30秒出现一次
					mouse = new Mouse();
					mouse.reset(false, ImageUtil.randomInRange(3,cells.length - 3));
				}
				// At zero the round ends with result 1, and the cursor is moved to the outlet
				// found by updateFlow.
				if (timeLeft == 0) {//当时间倒计时为0
					cursor.setPosition(exitRow, exitCol);
					finished = true;//时间到，游戏结束
					screen.setResult(1);
				} else {
					timeLeft--;
				}
			}
		}
	}

	/**
	 * The row is kept between 1 and cells.length-2, so the cursor never enters the inlet row or
	 * the outlet row. The method returns true for every direction.
	 */
	private boolean moveCursor(byte direction) {
		cursor.setPose((byte) 1);
		int row = cursor.getRow();
		int col = cursor.getCol();
		switch (direction) {
		case 0:
			if (row > 1)//上，第一行不可走
				cursor.move(-1, 0);
			break;

		case 1:
			if (row < cells.length - 2)//下
				cursor.move(1, 0);
			break;

		case 2:
			if (col > 0)//左
				cursor.move(0, -1);
			break;

		case 3:
			if (col < cells[0].length - 1)//右
				cursor.move(0, 1);
			break;
		}
		return true;

	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
	public final int getLevel() {
		return currentLevel;
	}
	public final void setLevel(int level) {
		currentLevel = level;
	}

	/**
	 * Every cell's flags are cleared first, and each non-null cell in row 0 is then started as if
	 * water were travelling down (1). The inlet ignores that direction and always sends water
	 * downward.
	 */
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
		// The loop does not break, so the rightmost non-null cell in the last row becomes the
		// outlet. The last row needs at least one cell, or exitCol stays -1.
		if (exitCol == -1) {
			for (int k = 0; k < cells[0].length; k++)//出水口
				if (cells[exitRow][k] != null) {
					exitCol = k;
				}

		}
		// Reaching the outlet ends the round with result 0 and removes the mouse, so it can no
		// longer rotate pipes.
		if (cells[exitRow][exitCol].isFlowing()) { //出水口有水流过
			cursor.setPosition(exitRow, exitCol);
			finished = true;//如果走到出口了，就完成游戏了
			screen.setResult(0);
			mouse = null;
		}
		return false;
	}

	/**
	 * For each exit of the current cell, the method moves one step in that direction and recurses
	 * into the neighbour, passing the exit as the new travel direction. A branch ends at an
	 * off-board or empty slot, at a cell with no matching opening, or at an already consumed cell.
	 */
	private void flowFrom(Cell from, Cell cell, int direction) {//沿水管递归传递水流
		int exits[];
		if ((exits = cell.nextDirections(direction)) != null) {
			int index = 0;//下标
			do {
				if (index >= exits.length)
					break;
				int exit = exits[index];
				int row = cell.getRow();
				int col = cell.getCol();
				switch (exit) {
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
				Cell next;
				// Rows below 1 count as off-board, so flow never re-enters row 0, where the inlet
				// sits and is never marked consumed.
				if (row < 1 || row >= cells.length || col < 0//不用算上第一行
						|| col >= cells[0].length) {
					next = null;
				} else {//拿到相邻的水管
					next = cells[row][col];
				}
				if (next != null)//不为空就找到下一个水管
					flowFrom(cell, next, exits[index]);
				index++;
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
	SwimScene scene;
	private Mouse mouse;
	private Cell pendingCell;
	private Cell nextCell;
	private GameScreen screen;
	// The challenge the level is played for, if any.
	public Mission mission = new Mission();
	private AudioPlayer soundPlayer = new AudioPlayer();
	/**
	 * 0 means level mode; any other value takes the endless branches, and render checks for 1.
	 */
	private int mode;
	/**
	 * -1 means the outlet column has not been located yet.
	 */
	private int exitCol;
	private int exitRow;
	private boolean finished;
	private int currentLevel = 0;
	/**
	 * 0 means the countdown has not started; otherwise it holds the time of the last one-second
	 * step.
	 */
	private long startTime;
	/**
	 * Seconds left. It is decremented once per second by update and also scales the timer panel.
	 */
	private int timeLeft;
	private int timeLimit;
}
