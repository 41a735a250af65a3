package com.valroto.swim;

import javax.microedition.lcdui.Graphics;

import unnamed.ImageUtil;

public final class Cursor implements PipeRules {
    private int rawX;
    private int rawY;
    private byte pose;

    public Cursor() {
        this.pose = -1;
        this.rawX = 0;
        this.rawY = 0;
        setPose((byte) 0);
    }

    public final void draw(Graphics g) {
        int x = GameBoard.cellX(this.rawY);
        int y = GameBoard.cellY(this.rawX);
        ImageUtil.drawImage(g, ImageUtil.loadImage("/shouzhi.png"), x, y, 0);
    }

    public final void setPose(byte pose) {
        if (this.pose == pose) {
            return;
        }

        this.pose = pose;
    }

    public final void move(int dx, int dy) {
        this.rawX += dx;
        this.rawY += dy;
    }

    public final void setPosition(int x, int y) {
        this.rawX = x;
        this.rawY = y;
    }

    public final int getRawX() {
        return this.rawX;
    }

    public final int getRawY() {
        return this.rawY;
    }

    public final int getX() {
        return GameBoard.cellY(this.rawX);
    }

    public final int getY() {
        return GameBoard.cellX(this.rawY);
    }

    public final void reset() {
        setPosition(3, 3);
    }

}
