package unnamed;

// A challenge between two players; code and message are the server's answer when one is sent.
public final class Challenge {
    public String id;
    public String code;
    public String message;
    public int type;
    public String levelId;
    public String description;
    public String challengerUid;
}
