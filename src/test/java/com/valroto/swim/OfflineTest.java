/*
 * Starts a fresh game, answers the network prompt no and plays a level to a loss; sending its
 * score then ends with requestState 1, not the 0 a logged-in send gives.
 */
package com.valroto.swim;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Client;
import unnamed.GameCanvas;

// The network prompt answered "no": the game goes on offline and the score cannot be sent.
public class OfflineTest {
    @Test
    public void noAtThePromptKeepsTheGameOffline() throws Exception {
        Emulator emulator = Emulator.startGame();
        GameScreen game = (GameScreen) GameCanvas.screen;
        Emulator.waitFor(game::isDialogShown);
        emulator.key(Emulator.SOFT_RIGHT);
        assertFalse(game.isDialogShown());
        assertNull(Client.user);
        assertEquals(2, game.getState());
        emulator.key(Emulator.FIRE);
        emulator.key(Emulator.FIRE);
        emulator.key(Emulator.FIRE);
        Emulator.waitFor(() -> game.getState() == 14);
        // playToEnd reads JoinedTest's static fields, so they are pointed at this game first.
        JoinedTest.emulator = emulator;
        JoinedTest.game = game;
        JoinedTest.playToEnd(false);
        emulator.key('5');
        Emulator.waitFor(() -> game.getRequestState() != 2);
        assertEquals(1, game.getRequestState());
    }
}
