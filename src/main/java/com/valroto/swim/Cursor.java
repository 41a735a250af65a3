/*
 * Tracks a pointer's grid row and column and draws its image at the screen point that
 * GameBoard.cellX and cellY give for that cell. Moves can be relative or absolute, and reset puts
 * the pointer at row 3, column 3. The pose byte is stored but not read by any method here.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;

import unnamed.ImageUtil;

public final class Cursor implements PipeRules {
    private int row;
    private int col;
    private byte pose;

    public Cursor() {
        // Pose starts at -1 so that the setPose(0) call below is not skipped by the equality
        // check.
        this.pose = -1;
        this.row = 0;
        this.col = 0;
        setPose((byte) 0);
    }

    public final void draw(Graphics g) {
        int x = GameBoard.cellX(this.col);
        int y = GameBoard.cellY(this.row);
        ImageUtil.drawImage(g, ImageUtil.loadImage("/shouzhi.png"), x, y, 0);
    }

    public final void setPose(byte pose) {
        if (this.pose == pose) {
            return;
        }

        this.pose = pose;
    }

    /**
     * Deltas are added with no range check, so callers must keep the cell on the board.
     */
    public final void move(int dRow, int dCol) {
        this.row += dRow;
        this.col += dCol;
    }

    public final void setPosition(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public final int getRow() {
        return this.row;
    }

    public final int getCol() {
        return this.col;
    }

    public final int getScreenY() {
        return GameBoard.cellY(this.row);
    }

    public final int getScreenX() {
        return GameBoard.cellX(this.col);
    }

    public final void reset() {
        setPosition(3, 3);
    }

}
