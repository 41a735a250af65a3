/*
 * Draws a vertically scrolling scene: a top image, a column of repeated line images, then a bottom
 * image with animated extras, all offset by a camera that follows a Cursor. enter must run before
 * render or updateCamera, because it sets the target and computes the map height from the line
 * count. Each frame, updateCamera moves the camera toward the cursor and clamps it. render then
 * draws using cameraX and cameraY, and isAtBottom reports when the lowest scroll has been reached.
 * The camera and map height are static, so every instance shares them.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.ImageUtil;

public final class SwimScene implements PipeRules {
    public static int waterLevel = -5;
    private static int mapHeight = 420;
    /**
     * The screen size is read once, when the class loads.
     */
    private static int screenWidth = Config.getInstance().getWidth();
    private static int screenHeight = Config.getInstance().getHeight();
    public static int cameraX = 0;
    public static int cameraY = 0;
    private int scrollStep = 8;
    /**
     * The left and right zones are the same value, so the camera moves horizontally unless the
     * cursor is exactly centered.
     */
    private int leftDeadZone = screenWidth / 2;
    private int rightDeadZone = screenWidth / 2;
    private int topDeadZone = screenHeight / 2;
    /**
     * Vertically there is a band where the camera does not move: on a 320-pixel screen, cursor y
     * between 140 and 160.
     */
    private int bottomDeadZone = screenHeight / 2 - 20;
    private Cursor target = null;
    private int lineCount = 0;
    private int frame;
    private int state;

    public SwimScene() {
        this.frame = 0;
        this.state = 0;
        resetCamera();
    }

    public final void enter(Cursor cursor, int lines) {
        this.target = cursor;
        resetCamera();
        this.lineCount = lines - 2;
        Image top = ImageUtil.loadImage("ding.png");
        Image bottom = ImageUtil.loadImage("yushi.png");
        mapHeight = this.lineCount * 30 + top.getHeight() + bottom.getHeight();
        // State -1 falls to the last render branch, which shows crocodile frames 2 and 3 without
        // the stream.
        this.state = -1;
    }

    private static void resetCamera() {
        cameraX = 0;
        cameraY = 0;
    }

    public final void render(Graphics g) {
        Image top = ImageUtil.loadImage("ding.png");
        Image bottom = ImageUtil.loadImage("yushi.png");
        waterLevel = top.getHeight() - 30;
        int y;
        // y is where the top image's lower edge lands on screen. For example, a 100-pixel top with
        // cameraY 40 gives y 60. Once y drops to 0 or below, the top is skipped, but the lines
        // still start from y.
        if ((y = top.getHeight() - cameraY) > 0) {
            g.drawImage(top, 0, y, Graphics.LEFT | Graphics.BOTTOM);
        }

        Image line = ImageUtil.loadImage("tuline.png");

        // Lines take no cameraX offset, unlike the bottom extras.
        for (int row = 0; row < this.lineCount; ++row) {
            ImageUtil.drawImage(g, line, 0, y, 0);
            y += line.getHeight();
        }

        // The bottom image and its animations appear only once the lines end above the screen's
        // lower edge.
        if (y < screenHeight) {
            g.drawImage(bottom, 0, y, Graphics.LEFT | Graphics.TOP);
            Image crocodile = ImageUtil.loadImage("/eyu.png");
            int frameWidth = crocodile.getWidth() / 6;
            int frameHeight = crocodile.getHeight();
            ImageUtil.drawImage(g, ImageUtil.loadImage("/pentou.png"), -cameraX + 40, -cameraY + mapHeight - 140, Graphics.HCENTER | Graphics.TOP);
            if (this.state == 0) {
                // frame/2%2 gives 0,1,1,0 for frames 1 to 4, so sheet frames 2 and 3 alternate,
                // each shown for two renders. The stream below reads the frame after this
                // increment and cycles through its four frames the same way.
                ImageUtil.drawRegion(g, crocodile, (++this.frame / 2 % 2 + 2) * frameWidth, 0, frameWidth, frameHeight, 0, -cameraX + 20 + (screenWidth >> 1), -cameraY + mapHeight - 20, Graphics.HCENTER | Graphics.BOTTOM);
                int streamX = -cameraX + 40;
                int streamY = -cameraY + mapHeight - 140 + 20;
                Image stream = ImageUtil.loadImage("/shuiliu.png");
                int streamFrameWidth = stream.getWidth() / 4;
                int streamFrameHeight = stream.getHeight();
                ImageUtil.drawRegion(g, stream, this.frame / 2 % 4 * streamFrameWidth, 0, streamFrameWidth, streamFrameHeight, 0, streamX, streamY, Graphics.HCENTER | Graphics.TOP);
            } else if (this.state == 1) {
                // State 1 uses sheet frames 4 and 5 and shows no stream.
                ImageUtil.drawRegion(g, crocodile, (++this.frame / 2 % 2 + 4) * frameWidth, 0, frameWidth, frameHeight, 0, -cameraX + 20 + (screenWidth >> 1), -cameraY + mapHeight - 20, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                ImageUtil.drawRegion(g, crocodile, (++this.frame / 2 % 2 + 2) * frameWidth, 0, frameWidth, frameHeight, 0, -cameraX + 20 + (screenWidth >> 1), -cameraY + mapHeight - 20, Graphics.HCENTER | Graphics.BOTTOM);
            }

            // The frame counter only increments inside this branch and is reset after passing 1000
            // to keep it bounded.
            if (this.frame > 1000) {
                this.frame = 0;
            }
        }
    }

    // Moves the camera toward the target by at most scrollStep pixels per axis, then clamps it to the map.
    public final void updateCamera() {
        // Each axis moves at most scrollStep per call. For example, with a 240-pixel width the
        // zone is 120, so a cursor at x 150 gives delta 30, which is capped to 8.
        if (this.target.getScreenX() > this.leftDeadZone) {
            int delta;
            if ((delta = this.target.getScreenX() - this.leftDeadZone) != 0) {
                if (delta > this.scrollStep) {
                    delta = this.scrollStep;
                }

                cameraX += delta;
            }
        }

        if (this.target.getScreenX() < this.rightDeadZone) {
            int delta;
            if ((delta = this.rightDeadZone - this.target.getScreenX()) != 0) {
                if (delta > this.scrollStep) {
                    delta = this.scrollStep;
                }

                cameraX -= delta;
            }
        }

        if (this.target.getScreenY() > this.topDeadZone) {
            int delta;
            if ((delta = this.target.getScreenY() - this.topDeadZone) != 0) {
                if (delta > this.scrollStep) {
                    delta = this.scrollStep;
                }

                cameraY += delta;
            }
        }

        if (this.target.getScreenY() < this.bottomDeadZone) {
            int delta;
            if ((delta = this.bottomDeadZone - this.target.getScreenY()) != 0) {
                if (delta > this.scrollStep) {
                    delta = this.scrollStep;
                }

                cameraY -= delta;
            }
        }

        if (cameraX < 0) {
            cameraX = 0;
        }

        // The horizontal limit assumes a 240-pixel-wide map, so on a 240-pixel screen cameraX is
        // always 0.
        if (cameraX > 240 - screenWidth) {
            cameraX = 240 - screenWidth;
        }

        if (cameraY < 0) {
            cameraY = 0;
        }

        // The upper clamp runs last, so a map shorter than the screen leaves cameraY negative.
        if (cameraY > mapHeight - screenHeight) {
            cameraY = mapHeight - screenHeight;
        }

    }

    public static boolean isAtBottom() {
        // Exact equality works because the clamp in updateCamera sets cameraY to exactly this
        // value.
        return cameraY == mapHeight - screenHeight;
    }

    public final void setState(int state) {
        this.state = state;
    }

}
