/*
 * Checks single game rules in the one game Emulator.startGame runs: pipe flow, where a Mouse
 * starts, unlocking on a win, ScoreStore's table and GameCanvas.toFlags. All tests share that game
 * and its single ScoreStore instance.
 */
package com.valroto.swim;

import static com.valroto.swim.Emulator.*;
import static com.valroto.swim.GameJobsTest.pipe;
import static org.junit.Assert.*;

import org.junit.*;

import unnamed.GameCanvas;

/** The rules the jobs rest on (in a running game: Cell loads images, ScoreStore uses RMS). */
public class GameRulesTest {
    @BeforeClass
    public static void start() {
        Emulator.startGame();
    }

    @Test
    public void waterFlowsThroughTurnedPipes() throws Exception { // 0 up, 1 down, 2 left, 3 right
        Cell pipe = pipe(1, 0, 1);
        // A pipe opened up and down passes a downward flow straight on, and a second call with no
        // reset in between gives null.
        assertArrayEquals(new int[] {1}, pipe.nextDirections(1)); // falls through
        assertNull(pipe.nextDirections(1)); // once a flow
        pipe.reset();
        pipe.nextFrame(); // turned across
        assertNull(pipe.nextDirections(1));
        assertArrayEquals(new int[] {3}, pipe.nextDirections(3));
        // Opened left and down, a rightward flow enters the left side and leaves downward.
        assertArrayEquals(new int[] {1}, pipe(2, 2, 1).nextDirections(3)); // a corner turns it
        assertEquals(2, pipe(3, 0, 1).nextDirections(1).length); // a tee splits it
    }

    @Test
    public void mouseStartsOnTheSideItIsSetTo() {
        Mouse mouse = new Mouse();
        int[] left = new int[2];
        for (int side = 0; side < 2; side++) {
            // Only the fifth advance of each pass is kept: 0 when reset with true, 7 with false.
            mouse.reset(side == 0, 3);
            for (int frame = 0; frame < 5; frame++) left[side] = mouse.advance();
        }
        assertArrayEquals(new int[] {0, 7}, left); // the cell it leaves after its first cycle
    }

    @Test
    public void winningUnlocksTheNextLevel() throws Exception {
        GameScreen screen = (GameScreen) GameCanvas.screen;
        // Setting selectedLevel to 4 by reflection makes setResult act on level 4, so slot 5 shows
        // whether the next level opened.
        Emulator.field(screen, "selectedLevel").setInt(screen, 4);
        screen.setResult(1); // lost
        assertEquals(0, ScoreStore.getInstance().getUnlocked()[5]);
        screen.setResult(0);
        assertEquals(1, ScoreStore.getInstance().getUnlocked()[5]);
    }

    @Test
    public void scoreTableKeepsTheBestInOrder() {
        // Only the five highest stay, largest first, with both 20s kept.
        for (int score : new int[] {50, 20, 80, 20, 10, 90, 5, 1}) ScoreStore.getInstance().addScore(score);
        assertArrayEquals(new int[] {90, 80, 50, 20, 20}, ScoreStore.getInstance().getScores());
    }

    @Test
    public void keysBecomeFlags() {
        // Each either value ORs a digit's flag with its key's: 1028 is '2' (bit 2, value 4) plus
        // UP (bit 10, value 1024).
        int[] keys = {UP, DOWN, LEFT, RIGHT, FIRE, SOFT_LEFT, SOFT_RIGHT}, either = {1028, 2304, 4112, 8256, 16416};
        for (int d = 0; d < 10; d++) assertEquals(1 << d, GameCanvas.toFlags('0' + d));
        for (int k = 0; k < 7; k++) assertEquals(1 << (10 + k), GameCanvas.toFlags(keys[k]));
        for (int k = 0; k < 5; k++) assertEquals(either[k], GameCanvas.toFlags("28465".charAt(k)) | GameCanvas.toFlags(keys[k]));
        assertEquals(0, GameCanvas.toFlags('*'));
    }
}
