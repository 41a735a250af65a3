package unnamed;

// A level the challenge form offers when the community is online.
public final class ChallengeLevel {
    public String id;
    public String name;
}
