// Stands in for the online community's game server (ratings, challenges, friends, search, messages,
// news), which is not rebuilt: a plain in-memory stand-in, seeded from a small text file (format: see
// community.txt). It needs no key and no network.
package unnamed;

import java.io.*;
import java.util.*;

public final class CommunityServer {
    // Set by every paged call: number of pages, and the page returned (1-based).
    public static int pageCount = 1;
    public static int currentPage = 1;

    static class R { String id; }
    static final class P extends R { String nick, number; int score, wins; }
    static final class C extends R { String from, to, level, winner; int hours; boolean finished; }
    static final class M extends R { String from, to, text, time; boolean read; } // system: no from/to

    private static final String KINDS = " challenge friends request message win decline score ";

    private static P me;
    private static Vector players, challengeList; // P (me included), C
    private static Vector friendPairs, requests;  // String[]{a, b}, String[]{from, to}
    private static Vector messageList;            // M, oldest first
    private static Vector eventList;              // String[]{kind, a, b}, oldest first
    private static boolean loaded, loggedIn;
    private static int clock, seq;

    // Replaces all state with the data read from r (format: see community.txt).
    public static synchronized void load(Reader r) {
        me = null;
        players = new Vector(); friendPairs = new Vector(); requests = new Vector();
        challengeList = new Vector(); messageList = new Vector();
        eventList = new Vector();
        loaded = true; loggedIn = false; clock = 0; seq = 0;
        try {
            BufferedReader in = new BufferedReader(r);
            String line;
            while ((line = in.readLine()) != null) {
                line = line.replace('\uFEFF', ' ').trim();
                if (line.length() > 0 && line.charAt(0) != '#') parse(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("community data: " + e);
        }
        if (me == null) {
            me = new P(); me.id = "me"; me.nick = "Игрок"; me.number = "";
            players.insertElementAt(me, 0);
        }
    }

    private static void parse(String line) {
        int bar = line.indexOf('|');
        String tag = bar < 0 ? line : line.substring(0, bar);
        try {
            if (tag.equals("me") || tag.equals("player")) {
                String[] f = split(line, 6);
                P p = new P();
                p.id = f[1]; p.nick = f[2]; p.score = Integer.parseInt(f[3]);
                p.wins = Integer.parseInt(f[4]); p.number = f[5];
                players.addElement(p);
                if (tag.equals("me")) me = p;
            } else if (tag.equals("friend") || tag.equals("request")) {
                String[] f = split(line, 3);
                (tag.equals("friend") ? friendPairs : requests).addElement(new String[] {f[1], f[2]});
            } else if (tag.equals("challenge")) {
                String[] f = split(line, 8);
                C c = new C();
                c.id = f[1]; c.from = f[2]; c.to = f[3]; c.hours = Integer.parseInt(f[4]); c.level = f[5];
                c.finished = f[6].equals("finished");
                if (c.finished) c.winner = f[7];
                challengeList.addElement(c);
            } else if (tag.equals("message")) {
                String[] f = split(line, 6);
                M m = new M();
                m.id = f[1]; m.from = f[2]; m.to = f[3]; m.read = f[4].equals("1"); m.text = f[5];
                m.time = tick();
                messageList.addElement(m);
            } else if (tag.equals("system")) {
                M m = new M();
                m.text = split(line, 2)[1]; m.time = tick(); m.id = newId("s");
                messageList.addElement(m);
            } else if (tag.equals("event")) {
                String[] f = split(line, 4);
                if (KINDS.indexOf(" " + f[1] + " ") < 0) throw new IllegalArgumentException();
                eventList.addElement(new String[] {f[1], f[2], f[3]});
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("community data, bad line: " + line);
        }
    }

    // Splits on '|' into exactly n fields; the last one keeps any further '|'.
    private static String[] split(String s, int n) {
        String[] f = new String[n];
        for (int i = 0; i < n - 1; i++) {
            int bar = s.indexOf('|');
            f[i] = s.substring(0, bar).trim();
            s = s.substring(bar + 1);
        }
        f[n - 1] = s.trim();
        return f;
    }

    private static void ensure() {
        if (loaded) return;
        String file = System.getProperty("community.data");
        try {
            InputStream in = file != null && file.length() > 0 ? new FileInputStream(file)
                    : CommunityServer.class.getResourceAsStream("/community.txt");
            if (in != null) {
                Reader r = new InputStreamReader(in, "UTF-8");
                load(r);
                r.close();
            }
        } catch (IOException e) {
            System.err.println("CommunityServer: " + e);
        }
        if (!loaded) load(new StringReader(""));
    }

    // A counter clock: "2026-12-18 10:00" plus one minute a call.
    private static String tick() {
        int t = 600 + clock++;
        return "2026-12-" + (18 + t / 1440) + " " + two(t % 1440 / 60) + ":" + two(t % 60);
    }

    private static String two(int n) { return n < 10 ? "0" + n : String.valueOf(n); }

    private static String newId(String prefix) {
        String id;
        do { id = prefix + (++seq); } while (find(challengeList, id) != null || find(messageList, id) != null);
        return id;
    }

    private static R find(Vector v, String id) {
        for (int i = 0; i < v.size(); i++) {
            if (((R) v.elementAt(i)).id.equals(id)) return (R) v.elementAt(i);
        }
        return null;
    }

    private static P find(String id) {
        return (P) find(players, id);
    }

    private static String nick(String id) {
        P p = find(id);
        return p == null ? id : p.nick;
    }

    private static int indexOf(Vector pairs, String a, String b, boolean anyOrder) {
        for (int i = 0; i < pairs.size(); i++) {
            String[] p = (String[]) pairs.elementAt(i);
            if (p[0].equals(a) && p[1].equals(b) || anyOrder && p[0].equals(b) && p[1].equals(a)) return i;
        }
        return -1;
    }

    private static Vector friendsOf(String id) {
        Vector v = new Vector();
        for (int i = 0; i < players.size(); i++) {
            P p = (P) players.elementAt(i);
            if (indexOf(friendPairs, id, p.id, true) >= 0) v.addElement(p);
        }
        return v;
    }

    private static boolean meOrFriend(String id) {
        return me.id.equals(id) || indexOf(friendPairs, me.id, id, true) >= 0;
    }

    // Score desc, then wins desc, then nickname.
    private static Vector ranked(Vector ps) {
        Vector v = new Vector();
        for (int k = 0; k < ps.size(); k++) {
            P p = (P) ps.elementAt(k);
            int i = 0;
            while (i < v.size()) {
                P q = (P) v.elementAt(i);
                if (p.score > q.score || p.score == q.score
                        && (p.wins > q.wins || p.wins == q.wins && p.nick.compareTo(q.nick) < 0)) break;
                i++;
            }
            v.insertElementAt(p, i);
        }
        return v;
    }

    private static RankEntry entry(P p, int rank) {
        RankEntry e = new RankEntry();
        e.id = p.id; e.nickname = p.nick; e.rank = rank;
        e.score = p.score; e.wins = p.wins; e.rating = p.wins;
        e.infoPrefix = "Очки:"; e.info = String.valueOf(p.score);
        e.count = p.score; e.unit = " очков";
        return e;
    }

    private static Vector entries(Vector ps) {
        Vector v = new Vector();
        for (int i = 0; i < ps.size(); i++) v.addElement(entry((P) ps.elementAt(i), i + 1));
        return v;
    }

    private static Vector page(Vector all, int page, int size) {
        if (size < 1) size = 1;
        pageCount = Math.max(1, (all.size() + size - 1) / size);
        currentPage = Math.max(1, Math.min(page, pageCount));
        Vector v = new Vector();
        for (int i = (currentPage - 1) * size; i < all.size() && i < currentPage * size; i++) {
            v.addElement(all.elementAt(i));
        }
        return v;
    }

    private static void event(String kind, String a, String b) {
        eventList.addElement(new String[] {kind, a, b});
    }

    // The local player; marks him logged in.
    public static synchronized RankEntry login() {
        ensure();
        loggedIn = true;
        return entry(me, ranked(players).indexOf(me) + 1);
    }

    // {id, nickname, wins, score} of the local player.
    public static synchronized String[] userStats() {
        ensure();
        return new String[] {me.id, me.nick, String.valueOf(me.wins), String.valueOf(me.score)};
    }

    public static synchronized Vector topRanks(int page, int size) {
        ensure();
        return page(entries(ranked(players)), page, size);
    }

    public static synchronized Vector friendRanks(int page, int size) {
        ensure();
        Vector v = friendsOf(me.id);
        v.addElement(me);
        return page(entries(ranked(v)), page, size);
    }

    public static synchronized Vector friends(int page, int size) {
        ensure();
        return page(entries(friendsOf(me.id)), page, size);
    }

    public static synchronized Vector friendRequests(int page, int size) {
        ensure();
        Vector v = new Vector();
        for (int i = 0; i < requests.size(); i++) {
            String[] r = (String[]) requests.elementAt(i);
            P p = find(r[0]);
            if (r[1].equals(me.id) && p != null) v.addElement(p);
        }
        return page(entries(v), page, size);
    }

    public static synchronized boolean acceptFriend(String id) {
        ensure();
        int i = indexOf(requests, id, me.id, false);
        if (i < 0) return false;
        requests.removeElementAt(i);
        if ((i = indexOf(requests, me.id, id, false)) >= 0) requests.removeElementAt(i);
        if (indexOf(friendPairs, me.id, id, true) < 0) friendPairs.addElement(new String[] {me.id, id});
        event("friends", me.id, id);
        return true;
    }

    public static synchronized boolean ignoreRequest(String id) {
        ensure();
        return drop(requests, indexOf(requests, id, me.id, false));
    }

    public static synchronized boolean removeFriend(String id) {
        ensure();
        return drop(friendPairs, indexOf(friendPairs, me.id, id, true));
    }

    private static boolean drop(Vector v, int i) {
        if (i >= 0) v.removeElementAt(i);
        return i >= 0;
    }

    public static synchronized boolean requestFriend(String id) {
        ensure();
        if (find(id) == null || me.id.equals(id) || indexOf(friendPairs, me.id, id, true) >= 0
                || indexOf(requests, me.id, id, false) >= 0) return false;
        requests.addElement(new String[] {me.id, id});
        event("request", me.id, id);
        return true;
    }

    // Other players whose nickname contains nick (any case) and whose number starts with number.
    public static synchronized Vector search(String nick, String number, int page, int size) {
        ensure();
        String n = nick == null ? "" : nick.trim().toLowerCase();
        String num = number == null ? "" : number.trim();
        Vector v = new Vector();
        for (int i = 0; i < players.size(); i++) {
            P p = (P) players.elementAt(i);
            if (p != me && p.nick.toLowerCase().indexOf(n) >= 0 && p.number.startsWith(num)) v.addElement(p);
        }
        return page(entries(v), page, size);
    }

    // A player's profile, null if unknown.
    public static synchronized RankEntry player(String id) {
        ensure();
        P p = find(id);
        if (p == null) return null;
        RankEntry e = entry(p, ranked(players).indexOf(p) + 1);
        e.infoPrefix = "";
        e.info = "Друзей: " + friendsOf(id).size();
        return e;
    }

    private static C openWith(String id) {
        for (int i = 0; i < challengeList.size(); i++) {
            C c = (C) challengeList.elementAt(i);
            if (!c.finished && mine(c) && (c.from.equals(id) || c.to.equals(id))) return c;
        }
        return null;
    }

    private static boolean mine(C c) {
        return c.from.equals(me.id) || c.to.equals(me.id);
    }

    private static Challenge toChallenge(C c) {
        Challenge x = new Challenge();
        x.id = c.id; x.code = "0"; x.levelId = c.level; x.challengerUid = c.from;
        x.type = c.finished ? 5 : 0;
        x.description = nick(c.from) + " -> " + nick(c.to)
                + (c.finished ? ": победил " + nick(c.winner) : ", " + c.hours + " ч");
        return x;
    }

    public static synchronized Challenge createChallenge(int hours, String toId, String levelId) {
        ensure();
        Challenge r = new Challenge();
        r.code = find(toId) == null || me.id.equals(toId) ? "1001" : openWith(toId) != null ? "3001" : null;
        if (r.code != null) {
            r.message = r.code.equals("1001") ? "Игрок не найден" : "Вызов этому игроку уже существует";
            return r;
        }
        C c = new C();
        c.id = newId("c"); c.from = me.id; c.to = toId; c.hours = hours; c.level = levelId;
        challengeList.addElement(c);
        event("challenge", me.id, toId);
        r = toChallenge(c);
        r.message = "Вызов отправлен";
        return r;
    }

    private static Vector challengesOf(boolean finished, int page, int size) {
        Vector v = new Vector();
        for (int i = 0; i < challengeList.size(); i++) {
            C c = (C) challengeList.elementAt(i);
            if (c.finished == finished && mine(c)) v.addElement(toChallenge(c));
        }
        return page(v, page, size);
    }

    // Open challenges to me and mine (type 0).
    public static synchronized Vector challenges(int page, int size) {
        ensure();
        return challengesOf(false, page, size);
    }

    // Finished challenges involving me (type 5).
    public static synchronized Vector finishedChallenges(int page, int size) {
        ensure();
        return challengesOf(true, page, size);
    }

    // Deletes my challenge, or declines one to me; gone for both players.
    public static synchronized boolean deleteChallenge(String id) {
        ensure();
        C c = (C) find(challengeList, id);
        if (c == null || !mine(c)) return false;
        challengeList.removeElement(c);
        if (!c.finished && c.to.equals(me.id)) event("decline", me.id, c.from);
        return true;
    }

    // result 0: I won (wins+1, score+100); else the other player wins (same for him).
    public static synchronized boolean challengeResult(String id, int result) {
        ensure();
        C c = (C) find(challengeList, id);
        if (c == null || c.finished || !mine(c)) return false;
        String other = c.from.equals(me.id) ? c.to : c.from;
        c.finished = true;
        c.winner = result == 0 ? me.id : other;
        P w = find(c.winner);
        if (w != null) { w.wins++; w.score += 100; }
        event("win", c.winner, result == 0 ? other : me.id);
        return true;
    }

    public static synchronized Challenge challenge(String id) {
        ensure();
        C c = (C) find(challengeList, id);
        return c == null ? null : toChallenge(c);
    }

    private static Message toMessage(M m) {
        Message x = new Message();
        x.key = m.id; x.state = m.read ? 0 : 1; x.time = m.time;
        if (m.from == null) { x.sender = m.text; x.text = "Система"; }
        else { x.sender = nick(m.from); x.text = m.text; }
        return x;
    }

    // Messages to playerId, newest first (not paged).
    public static synchronized Vector messagesFor(String playerId) {
        ensure();
        Vector v = new Vector();
        for (int i = messageList.size() - 1; i >= 0; i--) {
            M m = (M) messageList.elementAt(i);
            if (m.from != null && m.to.equals(playerId)) v.addElement(toMessage(m));
        }
        return v;
    }

    // Messages to me, newest first; state 1 (new) only the first time one is delivered: the phone
    // keeps its own unread marks.
    public static synchronized Vector messages(int page, int size) {
        ensure();
        Vector v = page(messagesFor(me.id), page, size);
        for (int i = 0; i < v.size(); i++) ((M) find(messageList, ((Message) v.elementAt(i)).key)).read = true;
        return v;
    }

    // brief: the 3 newest (one page); detailed: all, paged.
    public static synchronized Vector systemMessages(int page, int size, boolean detailed) {
        ensure();
        Vector v = new Vector();
        for (int i = messageList.size() - 1; i >= 0 && (detailed || v.size() < 3); i--) {
            M m = (M) messageList.elementAt(i);
            if (m.from == null) v.addElement(toMessage(m));
        }
        return detailed ? page(v, page, size) : page(v, 1, Math.max(1, v.size()));
    }

    // Deletes a message to me or a system message.
    public static synchronized boolean deleteMessage(String key) {
        ensure();
        M m = (M) find(messageList, key);
        if (m == null || m.to != null && !m.to.equals(me.id)) return false;
        messageList.removeElement(m);
        return true;
    }

    public static synchronized boolean sendMessage(String toId, String text) {
        ensure();
        if (text == null || text.trim().length() == 0 || find(toId) == null) return false;
        M m = new M();
        m.id = newId("m"); m.from = me.id; m.to = toId; m.text = text; m.time = tick();
        messageList.addElement(m);
        event("message", me.id, toId);
        return true;
    }

    // Adds score to mine; false when not logged in.
    public static synchronized boolean submitScore(int score, String level) {
        ensure();
        if (!loggedIn) return false;
        me.score += score;
        event("score", me.id, String.valueOf(score));
        return true;
    }

    public static synchronized boolean saveNickname(String nick) {
        ensure();
        if (nick == null || nick.trim().length() == 0) return false;
        me.nick = nick.trim();
        return true;
    }

    // {nickname, number}.
    public static synchronized String[] settings() {
        ensure();
        return new String[] {me.nick, me.number};
    }

    // Event lines involving me or my friends, newest first.
    public static synchronized Vector events(int page, int size) {
        ensure();
        Vector v = new Vector();
        for (int i = eventList.size() - 1; i >= 0; i--) {
            String[] e = (String[]) eventList.elementAt(i);
            boolean score = e[0].equals("score");
            if (!meOrFriend(e[1]) && (score || !meOrFriend(e[2]))) continue;
            String a = nick(e[1]), b = nick(e[2]);
            String k = e[0];
            v.addElement(k.equals("challenge") ? a + " бросил вызов игроку " + b
                    : k.equals("friends") ? a + " и " + b + " теперь друзья"
                    : k.equals("request") ? a + " предложил дружбу игроку " + b
                    : k.equals("message") ? a + " отправил сообщение игроку " + b
                    : k.equals("win") ? a + " выиграл вызов у игрока " + b
                    : k.equals("decline") ? a + " отклонил вызов игрока " + b
                    : a + " набрал " + e[2] + " очков");
        }
        return page(v, page, size);
    }
}
