package unnamed;

// What the list pages hand to the views 16 (a message) and 112 (a challenge).
public final class Selection {
    public static Message message;
    public static int source;
    public static Challenge selectedChallenge;
}
