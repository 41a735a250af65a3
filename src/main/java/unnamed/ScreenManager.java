package unnamed;

import com.valroto.swim.DialogBox;

// Holds the dialog box the game's confirms and alerts are shown in.
public final class ScreenManager {
    private static DialogBox screen;

    public static void setScreen(DialogBox dialog) {
        screen = dialog;
    }

    public static DialogBox getScreen() {
        return screen;
    }
}
