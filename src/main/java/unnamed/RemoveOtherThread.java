package unnamed;

final class RemoveOtherThread extends Thread {
    private ChallengeScreen screen;

    // 构造方法
    RemoveOtherThread(ChallengeScreen screen) {
        this.screen = screen;
    }

    // 线程运行方法
    public final void run() {
        // 加载存档列表
        ChallengeScreen.loadArchiveList(this.screen);
        // 移除ScreenItems
        this.screen.screenItems.removeElement(this.screen.challengeList);
        this.screen.screenItems.removeElement(this.screen.archiveList);
        // 重新构建列表
        this.screen.buildArchiveList();
        // 设置列表
        this.screen.setContent(this.screen.archiveList);
        // 设置archiveList为true
        this.screen.archiveList.needsUpdate = true;
        // 设置challengeList为false
        if (this.screen.challengeList != null) {
            this.screen.challengeList.needsUpdate = false;
        }
        // 刷新列表
        this.screen.archiveList.refresh();
        // 结束请求
        Client.endRequest();
    }
}
