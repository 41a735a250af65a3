package unnamed;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import com.valroto.swim.Emulator;

// Starts the game with the server seeded and walks into the community home as a player does.
class Community {
    static final int UP = Emulator.UP, DOWN = Emulator.DOWN, LEFT = Emulator.LEFT, RIGHT = Emulator.RIGHT,
            FIRE = Emulator.FIRE, YES = Emulator.SOFT_LEFT, BACK = Emulator.SOFT_RIGHT;
    static Emulator emu;

    static void start(String data) {
        CommunityServer.load(new StringReader("me|me|Игрок|1450|6|+7900\n" + data));
        emu = Emulator.startGame();
        Emulator.waitFor(GameCanvas.screen::isDialogShown);
        keys(YES, FIRE, RIGHT, RIGHT, RIGHT, FIRE);
        Emulator.sleep(300);
    }

    // Each key waits until the community's canvas took it (Emulator.key) and what it started (page, loading) is done.
    static void keys(int... codes) {
        for (int c : codes) {
            emu.key(c);
            settle();
        }
    }

    static void settle() {
        ClientCanvas canvas = Client.canvas;
        for (int pass = 0; pass < 2 && canvas != null; pass++) {
            Emulator.waitFor(() -> !canvas.isShown() || canvas.nextScreen < 0 && !Client.loading);
            synchronized (canvas) {
            }
        }
    }

    // Opens the menu popup (on "Динамический") and picks the item moves lead to.
    static void menu(int... moves) {
        keys(YES);
        keys(moves);
        keys(FIRE);
    }

    // Goes to the page straight away (after one test reached it as a player does).
    static void go(int id) {
        Client.canvas.nextScreen = id;
        settle();
    }

    static BaseScreen page() {
        return Client.screens[0];
    }

    // Types the text in the TextBox the editor opened and answers OK.
    static void type(String text) throws Exception {
        TextBox box = (TextBox) emu.current();
        box.setString(text);
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Command ok = (Command) ((Vector) m.invoke(box)).elementAt(0);
        m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        ((CommandListener) m.invoke(box)).commandAction(ok, box);
        Emulator.sleep(200);
    }
}
