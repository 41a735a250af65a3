/*
 * Builds one borderless ItemBox over the content area and forwards each frame's key to it. For id
 * 16 the box shows the selected message's text, its time in grey and its sender; any other id
 * shows the selected challenge's description and a focusable "Участвовать" item. Confirming that
 * item stores the challenge id in Client and starts the challenge; back schedules screen 6 or 3.
 */
package unnamed;

// The views 16 (the message in Selection.message) and 112 (the challenge in
// Selection.selectedChallenge, with "Участвовать").
public final class DetailPage extends BaseScreen {
    private int id;

    public DetailPage(int id) {
        this.id = id;
        ItemBox box = new ItemBox();
        box.padding = 6;
        box.rowSpacing = 4;
        box.bordered = false;
        box.setBounds(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        if (id == 16) {
            this.title = "Сообщение";
            box.addText(Selection.message.text, 0);
            box.addText(Selection.message.time, 0x808080);
            AppUtil.addText(box, Selection.message.sender, this.contentWidth, 0);
        } else {
            this.title = "Вызов";
            AppUtil.addText(box, Selection.selectedChallenge.description, this.contentWidth, 0);
            // This is the box's only focusable item, so index 0 is the join action; in the message
            // view nothing is focusable and the index stays -1.
            box.focusable.addElement(box.addText("Участвовать", 5876190));
            box.select(0);
            box.active = true;
        }
        addComponent(box);
    }

    public final void update() {
        ((ItemBox) this.components.elementAt(0)).update();
    }

    public final void onAction(Object source, int index) {
        if (index == 0) {
            Client.challengeId = Selection.selectedChallenge.id;
            Client.startChallenge();
        }
    }

    public final void goBack() {
        Client.canvas.nextScreen = this.id == 16 ? 6 : 3;
    }
}
