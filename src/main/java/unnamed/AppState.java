package unnamed;

// What the community canvas read this frame: the key action (Canvas.UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8,
// left soft 99, right soft 98, none 0), the last pointer press and the screen size.
public final class AppState {
    public static int key;
    public static int pointerX;
    public static int pointerY;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
}
