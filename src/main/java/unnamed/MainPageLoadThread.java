/*
 * Runs MainPage's loading on a worker thread: rebuilds the stats row and event list, swaps the new
 * list in for the old components, makes it active and hides the loading indicator.
 */
package unnamed;

final class MainPageLoadThread extends Thread {
    private MainPage screen;

    // 线程初始化
    MainPageLoadThread(MainPage stepPage) {
        this.screen = stepPage;
    }

    // 线程运行
    public final void run() {
        // 重置选中项
        this.screen.selectedItem = null;
        // 构建顶部菜单
        MainPage.buildStatsRow(this.screen);
        // 移除顶部列表
        this.screen.components.removeElement(this.screen.statsRow);
        // 移除底部列表
        this.screen.components.removeElement(this.screen.eventList);
        // 构建底部菜单
        MainPage.buildEventList(this.screen);
        // 刷新屏幕
        this.screen.addComponent(this.screen.eventList);
        // 禁用更新
        if (this.screen.statsRow != null) {
            // The stats row lives inside the event list, so only the list takes keys.
            this.screen.statsRow.active = false;
        }
        // 启用底部列表更新
        this.screen.eventList.active = true;
        // 刷新列表
        this.screen.eventList.refresh();

        // 结束请求
        Client.hideLoading();
    }
}
