/*
 * Builds a form of three items (the recipient line, the text field and the send button) with the
 * text field selected first, and onAction maps the item index to opening the editor (1) or sending
 * (2). recipient must be set before construction, because the constructor reads its nickname.
 */
package unnamed;

// Writes a message to recipient (9): the text is typed in the editor, "Отправить" sends it.
public final class MessageScreen extends BaseScreen {
    public static RankEntry recipient;
    private ItemList form;
    private TextFieldItem textField;

    public MessageScreen() {
        this.title = "Сообщение";
        this.form = new ItemList();
        this.form.bordered = false;
        this.form.padding = 8;
        this.form.itemSpacing = 6;
        this.form.setBounds(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        this.form.addItem(new FormItem(0, "Кому: " + recipient.nickname, this.font));
        this.textField = new TextFieldItem("Текст:", this.font, this.contentWidth - 16);
        this.form.addItem(this.textField);
        this.form.addItem(new ButtonItem("Отправить", this.font));
        this.form.select(1);
        addComponent(this.form);
    }

    public final void update() {
        // Key code 1 is swallowed while the recipient line or the text field is selected; from the
        // button (index 2) it reaches the form.
        if (AppState.key != 1 || this.form.selectedIndex > 1) {
            this.form.update();
        }
    }

    public final void onAction(Object source, int index) {
        if (index == 1) {
            Client.getInputController().openEditor((byte) 0);
        } else if (index == 2) {
            // The typed text is cleared only after a successful send; on failure it stays for
            // another try.
            if (Client.sendMessage(recipient.id, this.textField.text)) {
                this.textField.text = "";
                Client.showMessage("Отправлено");
            } else {
                Client.showMessage("Не удалось!");
            }
        }
    }

    public final void goBack() {
        // Back always goes to screen 5, whatever page opened this one.
        Client.canvas.nextScreen = 5;
    }
}
