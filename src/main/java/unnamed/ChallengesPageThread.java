/*
 * Rebuilds the challenge page away from the frame thread. It reloads the data, removes both old
 * lists, adds a freshly built challenge list with the focus and clears the loading flag once the
 * new list is in place.
 */
package unnamed;

/**
 * 重新加载挑战列表的线程类
 */
final class ChallengesPageThread extends Thread {
    private ChallengeScreen screen;

    /**
     * 构造方法
     * @param challengeScreen 挑战屏幕
     */
    ChallengesPageThread(ChallengeScreen challengeScreen) {
        this.screen = challengeScreen;
    }

    /**
     * 运行线程
     */
    public final void run() {
        // 刷新挑战列表
        ChallengeScreen.refreshChallengeList(this.screen);
        // 移除components
        this.screen.components.removeElement(this.screen.challengeList);
        // Both lists go, and only the challenge list is added back, so the archive is no longer
        // shown after a reload.
        this.screen.components.removeElement(this.screen.archiveList);
        // 重新构建挑战列表
        this.screen.buildChallengeList();
        this.screen.addComponent(this.screen.challengeList);
        this.screen.challengeList.active = true;

        // The archive list may be absent.
        if (this.screen.archiveList != null) {
            this.screen.archiveList.active = false;
        }
        
        // 刷新挑战列表
        this.screen.challengeList.updateFocus();

        // 结束请求
        Client.hideLoading();
    }
}
