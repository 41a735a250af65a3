package unnamed;

// Trace output of the game and the community, to the console.
public final class DebugLog {
    public static void log(String text) {
        System.out.println(text);
    }

    public static void log(String text, Exception e) {
        System.out.println(text + ": " + e);
    }
}
