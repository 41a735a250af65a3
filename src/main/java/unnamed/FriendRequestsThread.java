/*
 * On its own thread, fetches the friend requests, takes both friend lists out of the screen's
 * components, rebuilds and re-adds the request list, makes it the active one and hides the loading
 * box.
 */
package unnamed;

final class FriendRequestsThread extends Thread
{

    private FriendsListScreen screen;

    FriendRequestsThread(FriendsListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        FriendsListScreen.fetchRequests(this.screen);
        this.screen.components.removeElement(this.screen.friendsMenu);
        this.screen.components.removeElement(this.screen.requestMenu);
        this.screen.buildRequestMenu();
        this.screen.addComponent(this.screen.requestMenu);
        this.screen.requestMenu.active = true;
        if (this.screen.friendsMenu != null) {
            this.screen.friendsMenu.active = false;
        }
        // Selects the first request when nothing is selected, otherwise keeps the selection within
        // the rebuilt list.
        this.screen.requestMenu.updateFocus();
        Client.hideLoading();
    }
}
