package unnamed;

// The challenge a level is played for: its result goes to the community's server. Levels played
// outside a challenge report nothing.
public final class Mission {
    private static String challengeId;
    private static boolean complete;

    static void start(String id) {
        challengeId = id;
        complete = false;
    }

    public static boolean isComplete() {
        return complete;
    }

    public final void onResult(int result) {
        complete = challengeId != null && Client.sendResult(challengeId, result);
        challengeId = null;
    }
}
