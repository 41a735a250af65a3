/*
 * Reloads the messages through NewsScreen's static reloadMessages, then replaces both lists in the
 * screen's components with a rebuilt messageList. That list gets focus, systemList is deactivated,
 * and the loading indicator is hidden last.
 */
package unnamed;

// Loads another page of the player's messages into the news.
final class MessagesPageThread extends Thread {
    private NewsScreen screen;

    MessagesPageThread(NewsScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        NewsScreen.reloadMessages();
        // Both lists are removed first so that no old copy stays beside the rebuilt one.
        this.screen.components.removeElement(this.screen.messageList);
        this.screen.components.removeElement(this.screen.systemList);
        this.screen.buildList();
        this.screen.addComponent(this.screen.messageList);
        this.screen.messageList.active = true;
        if (this.screen.systemList != null) {
            this.screen.systemList.active = false;
        }
        this.screen.messageList.updateFocus();
        Client.hideLoading();
    }
}
