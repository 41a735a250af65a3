package unnamed;

import com.valroto.swim.TitleScreen;

// Holds the dialog box the game's confirms and alerts are shown in.
public final class ScreenManager {
    private static TitleScreen screen;

    public static void setScreen(TitleScreen dialog) {
        screen = dialog;
    }

    public static TitleScreen getScreen() {
        return screen;
    }
}
