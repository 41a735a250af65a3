package unnamed;

// Loads the system messages (the brief list, or a page of the detailed one) into the news.
final class SystemMessagesThread extends Thread {
    private NewsScreen screen;

    SystemMessagesThread(NewsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        NewsScreen.loadSystemPage(this.screen);
        this.screen.components.removeElement(this.screen.messageList);
        this.screen.components.removeElement(this.screen.systemList);
        NewsScreen.refreshSystem(this.screen);
        this.screen.addComponent(this.screen.systemList);
        this.screen.systemList.active = NewsScreen.isShowingDetails(this.screen);
        if (this.screen.messageList != null) {
            this.screen.messageList.active = false;
        }
        if (this.screen.systemList.active) {
            this.screen.systemList.updateFocus();
        }
        Client.hideLoading();
    }
}
