package unnamed;

import java.util.Vector;

// The community's home (0): the player (nickname, wins, score) over the newest events of the player
// and the friends. ClearSelectionThread loads it; back leaves the community.
public final class MainPage extends BaseScreen {
    public ItemList topList;
    public ItemList bottomList;
    public Object selectedItem;

    public MainPage() {
        this.title = "Динамический";
        Client.showLoading();
        new ClearSelectionThread(this).start();
    }

    static void buildTopMenu(MainPage page) {
        String[] stats = Client.getUserStats();
        page.topList = new ItemList();
        page.topList.horizontal = true;
        page.topList.bordered = false;
        page.topList.setBounds(0, 0, page.contentWidth, AppUtil.font.getHeight() + 8);
        String[] parts = {stats[1], "Победы:" + stats[2], "Очки:" + stats[3]};
        for (int i = 0; i < parts.length; i++) {
            FormItem item = new FormItem(0, parts[i], AppUtil.font);
            page.topList.addItem(item);
            item.x = 4 + i * page.contentWidth / 3;
            item.y = 3;
        }
    }

    static void buildBottomMenu(MainPage page) {
        page.bottomList = new ListForm();
        page.bottomList.scrollable = true;
        page.bottomList.setBounds(page.contentX, page.contentY, page.contentWidth, page.contentHeight);
        page.bottomList.addItem(new ListEntry(page.topList));
        Vector events = Client.loadEvents(1, 10);
        for (int i = 0; i < events.size(); i++) {
            BoxEntry row = new BoxEntry();
            row.width = page.contentWidth;
            ItemBox box = new ItemBox();
            box.padding = 4;
            box.bordered = false;
            AppUtil.addText(box, (String) events.elementAt(i), page.contentWidth, 0);
            row.layoutIn(box);
            page.bottomList.addItem(row);
        }
        if (events.size() == 0) {
            page.bottomList.addItem(AppUtil.createEmptyItem(page.contentWidth, (byte) (page.width / 40)));
        }
    }

    public final void update() {
        if (this.bottomList != null && this.bottomList.active) {
            this.bottomList.update();
        }
    }

    public final void goBack() {
        Client.close();
    }
}
