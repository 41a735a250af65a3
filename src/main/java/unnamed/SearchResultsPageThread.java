/*
 * Reloads the search results through SearchResultsScreen's static methods and swaps the rebuilt
 * list into the screen's components, then activates and refreshes it and hides the loading
 * indicator.
 */
package unnamed;

// 重载结果线程
final class SearchResultsPageThread extends Thread {
    private SearchResultsScreen screen;

    // 构造方法
    SearchResultsPageThread(SearchResultsScreen screen) {
        this.screen = screen;
    }

    // 线程运行
    public final void run() {
        // 调用SearchResultsScreen的静态方法重载结果
        SearchResultsScreen.reloadResults(this.screen);
        // 从components中移除旧的list
        this.screen.components.removeElement(this.screen.list);
        // 重新构建列表
        SearchResultsScreen.rebuildList(this.screen);
        // 把list加入components
        this.screen.addComponent(this.screen.list);
        // 设置active为true
        this.screen.list.active = true;
        // 刷新列表
        this.screen.list.refresh();
        
        // 结束请求
        Client.hideLoading();
    }
}
