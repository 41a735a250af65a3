/*
 * On its own thread, loads the archive for a ChallengeScreen and takes both lists out of its
 * components. It then rebuilds and re-adds the archive list, makes it active instead of the
 * challenge list, restacks its rows and hides the loading box.
 */
package unnamed;

final class FinishedChallengesThread extends Thread {
    private ChallengeScreen screen;

    // 构造方法
    FinishedChallengesThread(ChallengeScreen screen) {
        this.screen = screen;
    }

    // 线程运行方法
    public final void run() {
        // 加载存档列表
        ChallengeScreen.loadArchiveList(this.screen);
        // 移除components
        this.screen.components.removeElement(this.screen.challengeList);
        this.screen.components.removeElement(this.screen.archiveList);
        // 重新构建列表
        this.screen.buildArchiveList();
        // 设置列表
        this.screen.addComponent(this.screen.archiveList);
        // 设置archiveList为true
        this.screen.archiveList.active = true;
        // 设置challengeList为false
        if (this.screen.challengeList != null) {
            // The challenge list may not have been built yet, hence the null check.
            this.screen.challengeList.active = false;
        }
        // 刷新列表
        this.screen.archiveList.refresh();
        // 结束请求
        Client.hideLoading();
    }
}
