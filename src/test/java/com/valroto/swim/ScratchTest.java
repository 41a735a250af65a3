package com.valroto.swim;

import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ScratchTest {
    static void shot(Emulator e, String n) throws Exception { ImageIO.write(e.screenshot(), "png", new File("/tmp/shots/" + n + ".png")); }
    @Test public void run() throws Exception {
        Emulator e = new Emulator("com.valroto.swim.GameMidlet", "--propertiesjad", "swim.jad");
        Emulator.sleep(2500); shot(e, "1-prompt");
        System.out.println("state " + ((unnamed.BaseScreen) unnamed.GameCanvas.screen).getState() + " dlg " + unnamed.GameCanvas.screen.isDialogShown());
        e.press(Emulator.SOFT_RIGHT); Emulator.sleep(300); shot(e, "2-cover");
        e.press(Emulator.FIRE); Emulator.sleep(300); shot(e, "3-menu");
        e.press(Emulator.FIRE); Emulator.sleep(300); shot(e, "4-levels");
        e.press(Emulator.FIRE); Emulator.sleep(2500); shot(e, "5-play");
        e.press(Emulator.FIRE); Emulator.sleep(300); shot(e, "6-turn");
        e.press(Emulator.SOFT_LEFT); Emulator.sleep(300); shot(e, "7-pause");
        System.out.println("state " + unnamed.GameCanvas.screen.getState());
    }
}
