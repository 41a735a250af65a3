package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// A question in a box over the page: the left soft key or FIRE answers yes (result 1), the right
// soft key no (result 0); either closes the box and calls onConfirm.
public class QuestionBox extends BaseScreen {
    public int result = -1;
    public String label = "Да";
    public String caption;

    public QuestionBox() {
        setScreenType((byte) 1);
    }

    public void onConfirm() {
    }

    public final void update() {
        if (AppState.key == Canvas.FIRE || AppState.key == 99) {
            this.result = 1;
        } else if (AppState.key == 98) {
            this.result = 0;
        } else {
            return;
        }
        Client.dialogs[1] = null;
        onConfirm();
    }

    public final void paint(Graphics g) {
        this.softKeys = new String[] {this.label, "Нет"};
        this.title = this.caption;
        super.paint(g);
        g.setColor(AppUtil.frameColor);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
    }
}
