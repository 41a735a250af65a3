/*
 * A paged screen listing ranking search results for the nickname and number stored by
 * setSearchParams, which the constructor reads. Construction fetches one page from Client and
 * builds a scrollable list with one row per entry, each offering "В друзья" and "Посмотреть",
 * followed by a pager or an empty-item. Pager presses change pageNumber and start a
 * SearchResultsPageThread. The static reloadResults and rebuildList expose loadResults and
 * buildList outside the instance. Choosing a row action sends a friend request or stores the entry
 * in ProfilePage and asks for screen 111.
 */
package unnamed;

import java.util.Vector;

public final class SearchResultsScreen extends BaseScreen {
    /**
     * The page requested from Client. It starts at 1 and is replaced by the page Client reports
     * back.
     */
    private int pageNumber;
    private int pageSize;
    private int pageCount;
    private int currentPage;

    /**
     * Static, so the last setSearchParams call drives every later search, whichever instance runs
     * it.
     */
    private static String searchName;
    private static String searchNumber;

    public ItemList list;
    /**
     * RankEntry objects for the current page. List row i matches element i, which onAction relies
     * on when indexing by the list's selectedIndex.
     */
    private Vector results;

    public static void setSearchParams(String nickname, String number) {
        searchName = nickname;
        searchNumber = number;
    }

    public SearchResultsScreen() {
        this.pageNumber = 1;
        this.pageSize = 10;
        this.screenType = 2;
        this.title = "Результаты поиска";

        // Results must be loaded before buildList reads them, and the list must exist before it is
        // added and selected.
        this.loadResults();
        this.buildList();
        this.addComponent(this.list);
        this.list.active = true;
        this.list.select(0);
    }

    private void buildList() {
        this.list = new ListForm();
        this.list.setWidth(this.width);
        this.list.scrollable = true;
        this.list.setBounds(this.contentX, this.contentY, this.contentWidth, this.contentHeight);

        for (int i = 0; i < this.results.size(); ++i) {
            RankEntry entry = (RankEntry)this.results.elementAt(i);
            BoxEntry row = new BoxEntry();
            row.width = this.list.width;
            ItemBox panel = new ItemBox();
            panel.padding = 5;
            panel.gapX = 2;
            panel.rowSpacing = 2;
            panel.font = AppUtil.font;
            panel.bordered = false;
            row.layoutIn(panel);
            panel.addText(entry.nickname, 0);
            // The count and its unit share the row with the nickname and are placed at half the
            // list width.
            FormItem countItem = new FormItem(0, new StringBuffer(String.valueOf(entry.count)).append(entry.unit).toString(), panel.font);
            panel.addInline(countItem);
            countItem.x = this.list.width / 2;
            // Both actions are registered as focusable, so panel index 0 is the friend request and
            // index 1 is the view action.
            panel.focusable.addElement(panel.addText("В друзья", 5876190));
            FormItem viewItem = new FormItem(5876190, "Посмотреть", panel.font);
            panel.addInline(viewItem);
            viewItem.x = this.list.width / 2;
            panel.focusable.addElement(panel.items.lastElement());
            panel.active = false;
            panel.select(0);
            row.layoutIn(panel);
            this.list.addItem(row);
            row.layoutIn(panel);
        }

        if (this.results.size() == 0) {
            // With no results, a single empty-item replaces the pager, sized with width / 40.
            this.list.addItem(AppUtil.createEmptyItem(this.list.width, (byte)(this.width / 40)));
        } else {
            AppUtil.addPager(this.list, this.width, this.pageCount, this.currentPage);
        }

    }

    private void reload() {
        Client.showLoading();
        new SearchResultsPageThread(this).start();
    }

    private void loadResults() {
        // Fetches the page synchronously, then copies the paging state that Client holds in static
        // fields.
        this.results = Client.searchRankings(searchName, searchNumber, this.pageNumber, this.pageSize);
        this.pageCount = Client.pageCount;
        this.currentPage = Client.currentPage;
        // the page number follows the value reported back by the client
        this.pageNumber = this.currentPage;
    }

    public final void update() {
        super.update();
        if (this.list.active) {
            switch (AppState.key) {
                case 1:
                    // When AppState.key is 1 and the first item is selected, selection jumps to
                    // the last item.
                    if (this.list.selectedIndex == 0) {
                        this.list.selectedIndex = this.list.items.size() - 1;
                    }
                    break;
                default:
                    break;
            }
        }

        // The list is forced active on every frame before its own update runs.
        this.list.active = true;
        this.list.update();
    }

    public final void onAction(Object source, int command) {
        super.onAction(source, command);
        if (source == this.list) {
            FormItem focused = this.list.currentItem();
            switch (focused.type) {
                case 0:
                    // Result row: panel index 0 requests friendship for the entry's id, and any
                    // other index opens the profile screen.
                    if (((BoxEntry)this.list.currentItem()).panel.selectedIndex == 0) {
                        Client.requestFriend(((RankEntry)this.results.elementAt(this.list.selectedIndex)).id);
                        return;
                    }

                    ProfilePage.entry = (RankEntry)this.results.elementAt(this.list.selectedIndex);
                    ProfilePage.backTitle = "Результаты поиска друзей";
                    Client.canvas.nextScreen = 111;
                    break;
                case 1:
                    BoxEntry pager = (BoxEntry)focused;
                    // Pager row: the focused button's text decides the direction, and any button
                    // other than "Предыдущий" moves forward. reload then fetches on a separate
                    // thread.
                    if (pager.panel.selectedIndex != -1) {
                        if (((FormItem)pager.panel.focusable.elementAt(pager.panel.selectedIndex)).text.equals("Предыдущий")) {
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
        // Leaving this screen always goes to screen 52.
        Client.canvas.nextScreen = 52;
    }

    static void reloadResults(SearchResultsScreen screen) {
        screen.loadResults();
    }

    static void rebuildList(SearchResultsScreen screen) {
        screen.buildList();
    }
}
