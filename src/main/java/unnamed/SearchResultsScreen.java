package unnamed;

import java.util.Vector;

public final class SearchResultsScreen extends BaseScreen {
    private int pageNumber;
    private int pageSize;
    private int resultOffset;
    private int resultTotal;

    private static String searchName;
    private static String searchRegion;

    public Form2 list;
    private Vector items;

    public static void setSearchParams(String name, String region) {
        searchName = name;
        searchRegion = region;
    }

    public SearchResultsScreen() {
        this.pageNumber = 1;
        this.pageSize = 10;
        this.kind = 2;
        this.title = "Результаты поиска";

        this.loadResults();
        this.buildItems();
        this.setContent(this.list);
        this.list.needsUpdate = true;
        this.list.setSelected(0);
    }

    private void buildItems() {
        this.list = new ListForm();
        this.list.setWidth(this.width);
        this.list.scrollable = true;
        this.list.setBounds(this.left, this.top, this.right, this.bottom);

        for (int i = 0; i < this.items.size(); ++i) {
            RankEntry entry = (RankEntry)this.items.elementAt(i);
            TextAreaListItem row = new TextAreaListItem();
            row.itemWidth = this.list.width;
            ItemBox panel = new ItemBox();
            panel.paddingLeft = 5;
            panel.columns = 2;
            panel.rowSpacing = 2;
            panel.font = AppUtil.font;
            panel.bordered = false;
            row.layoutIn(panel);
            panel.addTitle(entry.nickname, 0);
            TextItem countItem = new TextItem(0, new StringBuffer(String.valueOf(entry.count)).append(entry.unit).toString(), panel.font);
            panel.addControl(countItem);
            countItem.x = this.list.width / 2;
            panel.focusable.addElement(panel.addTitle("В друзья", 5876190));
            TextItem viewItem = new TextItem(5876190, "Посмотреть", panel.font);
            panel.addControl(viewItem);
            viewItem.x = this.list.width / 2;
            panel.focusable.addElement(panel.items.lastElement());
            panel.needsUpdate = false;
            panel.setSelected(0);
            row.layoutIn(panel);
            this.list.addItem(row);
            row.layoutIn(panel);
        }

        if (this.items.size() == 0) {
            this.list.addItem(AppUtil.createEmptyItem(this.list.width, (byte)(this.width / 40)));
        } else {
            AppUtil.layoutList(this.list, this.width, this.resultOffset, this.resultTotal);
        }

    }

    private void reload() {
        Client.beginRequest();
        new ReloadThread(this).start();
    }

    private void loadResults() {
        this.items = Client.searchRankings(searchName, searchRegion, this.pageNumber, this.pageSize);
        this.resultOffset = Client.lastOffset;
        this.resultTotal = Client.lastTotal;
        // the page number follows the value reported back by the client
        this.pageNumber = this.resultTotal;
    }

    public final void update() {
        super.update();
        if (this.list.needsUpdate) {
            switch (AppState.action) {
                case 1:
                    if (this.list.selectedIndex == 0) {
                        this.list.selectedIndex = (short)(this.list.items.size() - 1);
                    }
                    break;
                default:
                    break;
            }
        }

        this.list.needsUpdate = true;
        this.list.update();
    }

    public final void onCommand(Object source, int command) {
        super.onCommand(source, command);
        if (source == this.list) {
            TextItem focused = this.list.getFocusedItem();
            switch (focused.type) {
                case 0:
                    if (((TextAreaListItem)this.list.getFocusedItem()).panel.selectedIndex == 0) {
                        Client.openProfile(((RankEntry)this.items.elementAt(this.list.selectedIndex)).id);
                        return;
                    }

                    AlertPage.entry = (RankEntry)this.items.elementAt(this.list.selectedIndex);
                    AlertPage.title = "Результаты поиска друзей";
                    Client.navigator.nextScreen = 111;
                    break;
                case 1:
                    TextAreaListItem pager = (TextAreaListItem)focused;
                    if (pager.panel.selectedIndex != -1) {
                        if (((TextItem)pager.panel.focusable.elementAt(pager.panel.selectedIndex)).text.equals("Предыдущий")) {
                            --this.pageNumber;
                            this.reload();
                            return;
                        }

                        ++this.pageNumber;
                        this.reload();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void goBack() {
        Client.navigator.nextScreen = 52;
    }

    static void reloadResults(SearchResultsScreen screen) {
        screen.loadResults();
    }

    static void rebuildList(SearchResultsScreen screen) {
        screen.buildItems();
    }
}
