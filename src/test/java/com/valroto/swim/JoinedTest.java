/*
 * Runs the game and the community client in one emulator against a CommunityServer loaded from
 * text, with the game's network prompt answered yes. Tests run in name order, each starting where
 * the last left the game, its menus and the server: logged in, menus crossed, a level lost and its
 * score sent, then the challenge played and won.
 */
package com.valroto.swim;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Challenge;
import unnamed.Client;
import unnamed.CommunityServer;
import unnamed.GameCanvas;
import unnamed.MainMenuScreen;
import unnamed.MainPage;
import unnamed.Mission;

// The game and the community joined: one run of the game, logged in at its network prompt.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JoinedTest {
    static Emulator emulator;
    static GameScreen game;
    /**
     * One slot, so the listener lambda can keep the text of the last message shown.
     */
    static final String[] requests = new String[1];

    @BeforeClass
    public static void start() {
        // A user line, a player p2 and an open challenge c1 from p2 to me, which the challenge
        // test plays.
        CommunityServer.load(new StringReader("me|me|Игрок|100|1|+7900\nplayer|p2|Акула|500|3|+7901\n"
                + "challenge|c1|p2|me|24|0|open|-\n"));
        // Registered before the game starts, so a message shown at any point of the run lands in
        // requests.
        org.microemu.app.ui.Message.addListener((level, title, text, e) -> requests[0] = text);
        emulator = Emulator.startGame();
        game = (GameScreen) GameCanvas.screen;
        Emulator.waitFor(game::isDialogShown);
    }

    static void menuItem(int index) throws Exception {
        while ((Integer) Emulator.get(game, "mainMenuIndex") != index) {
            emulator.key(Emulator.RIGHT);
        }
        emulator.key(Emulator.FIRE);
    }

    // Plays the level to the end screen: won as GameBoard.updateFlow ends it, or lost as the timer does.
    static void playToEnd(boolean won) throws Exception {
        GameBoard board = (GameBoard) Emulator.get(game, "board");
        if (won) {
            ((Cursor) Emulator.get(board, "cursor")).setPosition((Integer) Emulator.get(board, "exitRow"),
                    (Integer) Emulator.get(board, "exitCol"));
            // finished must be true for the wait below; setResult(0) records the win.
            Emulator.field(board, "finished").set(board, true);
            game.setResult(0);
        } else {
            Emulator.field(board, "timeLeft").set(board, 0);
        }
        // FIRE opens the end screen, state 21, only once the board is finished and the scene is at
        // the bottom.
        Emulator.waitFor(() -> board.isFinished() && SwimScene.isAtBottom());
        emulator.key(Emulator.FIRE);
        assertEquals(21, game.getState());
    }

    @Test
    public void a_networkPromptYesLogsIn() {
        assertTrue(game.isDialogShown());
        // SOFT_LEFT answers yes: a user is logged in and the cover (2) shows, which FIRE leaves
        // for the main menu (3).
        emulator.key(Emulator.SOFT_LEFT);
        assertFalse(game.isDialogShown());
        assertNotNull(Client.user);
        assertEquals(2, game.getState());
        emulator.key(Emulator.FIRE);
        assertEquals(3, game.getState());
    }

    @Test
    public void b_communityAndServiceFromTheMainMenuAndBack() throws Exception {
        // Item 3 shows Client.canvas with MainPage first; item 2 opens MainMenuScreen in the
        // second slot, left by SOFT_LEFT then SOFT_RIGHT.
        menuItem(3);
        assertSame(Client.canvas, emulator.current());
        assertTrue(Client.screens[0] instanceof MainPage);
        emulator.key(Emulator.SOFT_RIGHT);
        assertSame(GameCanvas.instance, emulator.current());
        menuItem(2);
        assertSame(Client.canvas, emulator.current());
        assertTrue(Client.screens[1] instanceof MainMenuScreen);
        emulator.key(Emulator.SOFT_LEFT);
        emulator.key(Emulator.SOFT_RIGHT);
        assertSame(GameCanvas.instance, emulator.current());
        assertEquals(3, game.getState());
    }

    @Test
    public void c_moreGamesAsksThePhoneToOpenTheAddress() throws Exception {
        menuItem(4);
        // The request reaches the listener after a short delay, so the test waits before reading
        // it.
        Emulator.sleep(300);
        assertTrue(requests[0], requests[0].endsWith("http://localhost:8080/games"));
    }

    @Test
    public void d_pausedPlayStaysPausedAcrossTheCommunity() throws Exception {
        menuItem(0);
        emulator.key(Emulator.FIRE);
        Emulator.waitFor(() -> game.getState() == 14);
        // Pauses, then three DOWNs and FIRE open the community from the pause menu; coming back by
        // either page keeps the game paused until SOFT_RIGHT resumes it.
        emulator.key(Emulator.SOFT_LEFT);
        for (int i = 0; i < 3; i++) {
            emulator.key(Emulator.DOWN);
        }
        emulator.key(Emulator.FIRE);
        assertTrue(Client.screens[0] instanceof MainPage);
        emulator.key(Emulator.SOFT_RIGHT);
        assertSame(GameCanvas.instance, emulator.current());
        assertEquals(Boolean.TRUE, Emulator.get(game, "paused"));
        emulator.key(Emulator.UP);
        emulator.key(Emulator.FIRE);
        assertTrue(Client.screens[1] instanceof MainMenuScreen);
        emulator.key(Emulator.SOFT_LEFT);
        emulator.key(Emulator.SOFT_RIGHT);
        assertEquals(Boolean.TRUE, Emulator.get(game, "paused"));
        emulator.key(Emulator.SOFT_RIGHT);
        assertEquals(Boolean.FALSE, Emulator.get(game, "paused"));
    }

    @Test
    public void e_theEndScreenSendsTheScore() throws Exception {
        // The stat is read before losing so the sent score can be seen to raise it; requestState
        // is 2 while sending, 0 once sent, -1 after SOFT_RIGHT.
        int score = Integer.parseInt(CommunityServer.userStats()[3]);
        playToEnd(false);
        assertFalse(Mission.isComplete());
        emulator.key('5');
        Emulator.waitFor(() -> game.getRequestState() != 2);
        assertEquals(0, game.getRequestState());
        assertTrue(Integer.parseInt(CommunityServer.userStats()[3]) > score);
        emulator.key(Emulator.SOFT_RIGHT);
        assertEquals(-1, game.getRequestState());
    }

    @Test
    public void f_aChallengeIsPlayedAndItsResultReachesTheServer() throws Exception {
        String[] before = CommunityServer.userStats();
        game.openCommunity();
        // nextScreen 3 makes the community open on ChallengeScreen; the wait covers its loading
        // before DOWN and FIRE start c1.
        Client.canvas.nextScreen = 3;
        Emulator.waitFor(() -> Client.screens[0] instanceof unnamed.ChallengeScreen && !Client.loading);
        emulator.key(Emulator.DOWN);
        emulator.key(Emulator.FIRE);
        Emulator.waitFor(() -> emulator.current() == GameCanvas.instance && game.getState() == 14);
        playToEnd(true);
        // A win completes the mission, finishes c1 and adds one to stat 2; winning the replay no
        // longer completes it.
        assertTrue(Mission.isComplete());
        Vector finished = CommunityServer.finishedChallenges(1, 10);
        assertEquals("c1", ((Challenge) finished.elementAt(0)).id);
        assertEquals(Integer.parseInt(before[2]) + 1, Integer.parseInt(CommunityServer.userStats()[2]));
        emulator.key(Emulator.SOFT_LEFT);
        Emulator.waitFor(() -> game.getState() == 14);
        playToEnd(true);
        assertFalse(Mission.isComplete());
    }
}
