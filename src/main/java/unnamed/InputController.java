package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// Edits the selected text field of the page in a MIDP TextBox; OK puts the text back in the field.
public final class InputController implements CommandListener {
    private final Command ok = new Command("OK", Command.OK, 1);
    private final Command cancel = new Command("Отмена", Command.BACK, 2);
    private TextFieldItem field;

    // The kind is the TextBox's input constraint (3 a phone number); others take any text.
    public final void openEditor(byte kind) {
        this.field = null;
        for (int i = 0; i < Client.screens[0].components.size() && this.field == null; i++) {
            Object part = Client.screens[0].components.elementAt(i);
            if (part instanceof ItemList && ((ItemList) part).currentItem() instanceof TextFieldItem) {
                this.field = (TextFieldItem) ((ItemList) part).currentItem();
            }
        }
        if (this.field == null) {
            return;
        }
        TextBox box = new TextBox("", this.field.text, 32, kind >= 0 && kind <= 5 ? kind : TextField.ANY);
        box.addCommand(this.ok);
        box.addCommand(this.cancel);
        box.setCommandListener(this);
        Display.getDisplay(GameCanvas.instance.midlet).setCurrent(box);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.ok) {
            this.field.text = ((TextBox) displayable).getString();
        }
        Display.getDisplay(GameCanvas.instance.midlet).setCurrent(Client.canvas);
    }
}
