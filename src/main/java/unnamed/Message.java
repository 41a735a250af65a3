package unnamed;

// A message in the news: state 1 while unread.
public final class Message {
    public String key;
    public int state;
    public String text;
    public String sender;
    public String time;
}
