package unnamed;

// A player as the community's lists show him: ratings, friends, requests, search results.
public final class RankEntry {
    public String id;
    public String nickname;
    public int rank;
    public int score;
    public int rating;
    public String infoPrefix;
    public String info;
    public int count;
    public String unit;
    public int wins;
}
