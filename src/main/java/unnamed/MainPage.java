/*
 * Builds the home screen in two parts off the UI thread. The constructor shows the loading
 * indicator and starts MainPageLoadThread, which calls buildStatsRow and then buildEventList. The
 * stats row becomes the first entry of the scrolling event list rather than a separate component.
 */
package unnamed;

import java.util.Vector;

// The community's home (0): the player (nickname, wins, score) over the newest events of the player
// and the friends. MainPageLoadThread loads it; back leaves the community.
public final class MainPage extends BaseScreen {
    public ItemList statsRow;
    public ItemList eventList;
    public Object selectedItem;

    public MainPage() {
        this.title = "Динамический";
        Client.showLoading();
        new MainPageLoadThread(this).start();
    }

    static void buildStatsRow(MainPage page) {
        // The stats are read at indexes 1 to 3, so the array needs at least four entries; index 0
        // is not used here.
        String[] stats = Client.getUserStats();
        page.statsRow = new ItemList();
        page.statsRow.horizontal = true;
        page.statsRow.bordered = false;
        // The row is one font line high plus 8 pixels of margin.
        page.statsRow.setBounds(0, 0, page.contentWidth, AppUtil.font.getHeight() + 8);
        String[] parts = {stats[1], "Победы:" + stats[2], "Очки:" + stats[3]};
        for (int i = 0; i < parts.length; i++) {
            FormItem item = new FormItem(0, parts[i], AppUtil.font);
            page.statsRow.addItem(item);
            // Spreads the three parts across the width in thirds; with contentWidth 240, x is 4,
            // 84 and 164.
            item.x = 4 + i * page.contentWidth / 3;
            item.y = 3;
        }
    }

    static void buildEventList(MainPage page) {
        page.eventList = new ListForm();
        page.eventList.scrollable = true;
        page.eventList.setBounds(page.contentX, page.contentY, page.contentWidth, page.contentHeight);
        // The stats row goes in first, wrapped in a ListEntry, so it scrolls with the events.
        page.eventList.addItem(new ListEntry(page.statsRow));
        Vector events = Client.loadEvents(1, 10);
        for (int i = 0; i < events.size(); i++) {
            BoxEntry row = new BoxEntry();
            row.width = page.contentWidth;
            ItemBox box = new ItemBox();
            box.padding = 4;
            box.bordered = false;
            AppUtil.addText(box, (String) events.elementAt(i), page.contentWidth, 0);
            row.layoutIn(box);
            page.eventList.addItem(row);
        }
        // With no events, a placeholder item is added so the list still shows something under the
        // stats row.
        if (events.size() == 0) {
            page.eventList.addItem(AppUtil.createEmptyItem(page.contentWidth, (byte) (page.width / 40)));
        }
    }

    public final void update() {
        // eventList stays null until the load thread builds it, so keys that arrive before then
        // are ignored.
        if (this.eventList != null && this.eventList.active) {
            this.eventList.update();
        }
    }

    public final void goBack() {
        Client.close();
    }
}
