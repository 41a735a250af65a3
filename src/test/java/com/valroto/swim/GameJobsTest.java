package com.valroto.swim;

import static com.valroto.swim.Emulator.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.Config;
import unnamed.ScrollTextView;

/** The game's jobs, played by keys in one run of GameMidlet (tests in name order). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {
    static final String GAME = "com.valroto.swim.GameMidlet";
    static Emulator e;
    static int score;
    /** A way through level 1 (/map.bin): row, column and the two open sides of each pipe. */
    static final int[][] WAY = {{1, 4, 0, 3}, {1, 5, 2, 3}, {1, 6, 2, 1}, {2, 6, 0, 1}, {3, 6, 0, 1}, {4, 6, 0, 1},
            {5, 6, 0, 1}, {6, 6, 0, 1}};

    @BeforeClass
    public static void start() throws Exception {
        // RMS in files in a home of its own: they outlive the MIDlet
        System.setProperty("user.home", Files.createTempDirectory("swim").toString());
        e = new Emulator(GAME, "--propertiesjad", "swim.jad", "--rms", "file");
    }

    @Test
    public void a_start() throws Exception {
        assertEquals(1, i("state")); // splash
        until(() -> is("dialogShown") && text().contains("подключение к сети"), 0);
        e.press(SOFT_RIGHT);
        assertFalse(is("dialogShown"));
        assertEquals(2, i("state")); // the cover
        e.press('7');
        assertEquals(3, i("state"));
    }

    @Test
    public void b_mainMenu() throws Exception {
        for (int n = 1; n <= 10; n++) { // ten items, shown in the order of mainMenuItems
            e.press(RIGHT);
            assertEquals(n % 10, i("mainMenuIndex"));
        }
        e.press(LEFT);
        assertEquals(9, i("mainMenuIndex"));
    }

    @Test
    public void c_scoresSoundHelpAbout() throws Exception {
        open(2);
        assertEquals(15, i("state"));
        e.press(SOFT_RIGHT);
        for (int key : new int[] {SOFT_RIGHT, SOFT_LEFT}) { // sound off, on
            open(3);
            e.press(key);
            assertEquals(key == SOFT_LEFT, Config.getPlayer().isEnabled());
        }
        for (int n = 0; n < 2; n++) { // help, about
            open(4 + n);
            ScrollTextView view = (ScrollTextView) s("textView");
            assertTrue(get(view, "lines").toString().contains(n == 0 ? "Управление:" : "Riverbank Games")); // Config's
            boolean scrolls = view.canScrollDown();
            assertTrue(scrolls || n == 1); // the help is longer than the screen
            for (int key : new int[] {DOWN, DOWN, UP}) e.press(key);
            assertEquals(scrolls, view.canScrollUp());
            e.press(SOFT_RIGHT);
            assertEquals(3, i("state"));
        }
    }

    @Test
    public void d_levelMode() throws Exception {
        open(0);
        assertEquals(16, i("state"));
        e.press(RIGHT);
        e.press(FIRE);
        assertTrue(is("dialogShown") && text().contains("Уровень закрыт!"));
        e.press('0');
        e.press(LEFT);
        e.press(FIRE);
        assertEquals(13, i("state")); // loading
        play();
        Cursor cursor = (Cursor) get(b(), "cursor");
        e.press(UP);
        e.press(LEFT);
        assertEquals("2,2", cursor.getRow() + "," + cursor.getCol());
        Cell pipe = cells()[1][4];
        int frame = frame(pipe), time = b().getTimeLeft();
        turn(1, 4, 1);
        assertEquals((frame + 1) % 4, frame(pipe));
        until(() -> b().getTimeLeft() < time, 0); // a second or so
        for (int[] p : WAY) turn(p[0], p[1], turns(cells()[p[0]][p[1]], p[2], p[3]));
        end(0); // the water reached the outlet
        assertEquals(1, ScoreStore.getInstance().getUnlocked()[1]);
        e.press(SOFT_LEFT); // the next level
        assertEquals(13, i("state"));
        assertEquals(1, b().getLevel());
        play();
    }

    @Test
    public void e_mouseLossEndScreen() throws Exception {
        GameBoard b = b();
        cells()[1] = new Cell[8]; // no water: the mouse cannot win
        field(b, "timeLeft").setInt(b, 30);
        until(() -> get(b, "mouse") != null, 0); // a mouse each 30 s
        Cell[] row = cells()[(Integer) get(b, "mouse.row")];
        String before = "", after = "";
        for (Cell c : row) before += c == null ? "-" : (frame(c) + 1) % 4;
        until(() -> get(b, "mouse") == null, 0);
        for (Cell c : row) after += c == null ? "-" : frame(c);
        assertEquals(before, after); // it turned each pipe it passed
        lose();
        e.press(SOFT_LEFT); // the same level again
        assertEquals(13, i("state"));
        assertEquals(1, b.getLevel());
        play();
        lose();
        e.press(SOFT_RIGHT);
        assertEquals(16, i("state"));
    }

    @Test
    public void f_pauseMenu() throws Exception {
        e.press(FIRE);
        play();
        e.press(SOFT_LEFT);
        assertTrue(is("paused"));
        e.press(FIRE); // resume
        assertFalse(is("paused"));
        pause(1);
        assertTrue(text().contains("Переиграть?"));
        e.press(SOFT_RIGHT);
        pause(1);
        e.press(SOFT_LEFT);
        assertEquals(13, i("state"));
        play();
        for (int item = 4; item < 6; item++) { // sound, help: back to the paused game
            pause(item);
            assertEquals(item == 4 ? 7 : 4, i("state"));
            e.press(SOFT_RIGHT);
            assertTrue(i("state") == 14 && is("paused"));
        }
        pause(6);
        assertTrue(text().contains("В главное меню?"));
        e.press(SOFT_LEFT);
        assertEquals(3, i("state"));
    }

    @Test
    public void g_endlessMode() throws Exception {
        open(1);
        play();
        Cell[][] cells = cells();
        int out = 0;
        while (cells[14][out] == null) out++;
        if (out == 3) e.press(RIGHT);
        Object piece = get(b(), "pendingCell"), next = get(b(), "nextCell");
        e.press('5');
        assertSame(piece, cells[3][out == 3 ? 4 : 3]);
        assertSame(next, get(b(), "pendingCell"));
        for (Cell inlet : cells[0]) if (inlet != null) inlet.setCol(out); // pours above the outlet...
        for (int r = 1; r < 14; r++) {
            cells[r][out] = pipe(1, 0, 1);
            cells[r][out].setRow(r);
            cells[r][out].setCol(out);
        } // ...into pipes laid by hand
        e.press(DOWN);
        e.press(FIRE); // places a piece: the water flows
        score = b().getTimeLeft();
        end(0);
        assertEquals(score, ScoreStore.getInstance().getScores()[0]);
        e.press(SOFT_LEFT); // another endless game
        play();
        lose();
        e.press(SOFT_RIGHT);
        assertEquals(15, i("state"));
        e.press(SOFT_RIGHT);
    }

    @Test
    public void h_restartKeepsLevelsAndScores() throws Exception {
        e.close();
        e = new Emulator(GAME, "--propertiesjad", "swim.jad", "--rms", "file", "--appclassloader", "relaxed");
        assertNotSame(GameMidlet.class, e.midlet.getClass()); // new classes: ScoreStore reads RMS
        assertEquals(score, ((int[]) s("saveData.scores"))[0]);
        int[] open = (int[]) s("saveData.unlocked");
        assertTrue(open[1] == 1 && open[2] == 0);
        until(() -> is("dialogShown"), 0);
        e.press(SOFT_RIGHT);
        e.press(FIRE);
        for (int item : new int[] {2, 0}) { // the high scores, the level grid
            open(item);
            assertEquals(item == 2 ? 15 : 16, i("state"));
            e.press(SOFT_RIGHT);
        }
    }

    @Test
    public void i_exit() throws Exception {
        open(6);
        assertTrue(text().contains("Выйти с игры?"));
        MIDletBridge.getMIDletAccess(e.midlet).getDisplayAccess().keyPressed(SOFT_LEFT); // yes
        until(() -> MIDletBridge.getCurrentMIDlet() != e.midlet, 0); // the MIDlet ended; the JVM lives on
    }

    /** Waits until the check holds (key 0), or presses the key until it does. */
    static void until(Callable<Boolean> check, int key) throws Exception {
        if (key == 0) {
            waitFor(check);
            return;
        }
        for (int n = 0; !check.call(); n++) {
            assertTrue(n < 12);
            e.press(key);
        }
    }

    static Object unnamed(String type, String path) throws Exception {
        return get(e.midlet.getClass().getClassLoader().loadClass("unnamed." + type), path);
    }

    static Object s(String path) throws Exception { return unnamed("GameCanvas", "screen." + path); }

    static int i(String path) throws Exception { return ((Number) s(path)).intValue(); }

    static boolean is(String path) throws Exception { return (Boolean) s(path); }

    static String text() throws Exception { return unnamed("ScreenManager", "screen.message.lines").toString(); }

    static GameBoard b() throws Exception { return (GameBoard) s("board"); }

    static Cell[][] cells() throws Exception { return (Cell[][]) s("board.cells"); }

    static int frame(Cell cell) throws Exception { return (Integer) get(cell, "frame"); }

    static void open(int item) throws Exception {
        until(() -> ((int[]) s("mainMenuItems"))[i("mainMenuIndex")] == item, RIGHT);
        e.press(FIRE);
    }

    static void pause(int index) throws Exception {
        if (!is("paused")) e.press(SOFT_LEFT);
        until(() -> i("pauseMenuIndex") == index, DOWN);
        e.press(FIRE);
    }

    static void play() throws Exception {
        until(() -> i("state") == 14, 0);
    }

    /** Once the view is at the bottom, SELECT opens the end screen. */
    static void end(int result) throws Exception {
        until(() -> b().isFinished() && SwimScene.isAtBottom(), 0);
        e.press(FIRE);
        assertEquals(21, i("state"));
        assertEquals(result, i("levelResult"));
    }

    static void lose() throws Exception {
        field(b(), "timeLeft").setInt(b(), 1);
        end(1);
    }

    /** Moves the cursor by 2/4/6/8 to (row, col), then turns the pipe there by 5. */
    static void turn(int row, int col, int turns) throws Exception {
        Cursor cursor = (Cursor) get(b(), "cursor");
        for (int n = 0; n < turns && !b().isFinished(); n++) { // the water may get through sooner
            until(() -> cursor.getRow() == row, cursor.getRow() < row ? '8' : '2');
            until(() -> cursor.getCol() == col, cursor.getCol() < col ? '6' : '4');
            e.press('5');
        }
    }

    /** Turns that open a pipe to the sides a and b (0 up, 1 down, 2 left, 3 right). */
    static int turns(Cell pipe, int a, int b) throws Exception {
        int[][] frames = PipeRules.directions[(Byte) get(pipe, "type")];
        int k = 0;
        while (frames[(frame(pipe) + k) % 4][a] + frames[(frame(pipe) + k) % 4][b] < 2) k++;
        return k;
    }

    static Cell pipe(int type, int a, int b) throws Exception {
        Cell pipe = new Cell();
        pipe.setType((byte) type);
        while (turns(pipe, a, b) > 0) pipe.nextFrame();
        return pipe;
    }
}
