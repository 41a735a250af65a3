/*
 * On its own thread, fetches the friends, takes both lists out of the screen's components,
 * rebuilds and re-adds the friends list, makes it the active one and hides the loading box.
 */
package unnamed;

final class FriendsPageThread extends Thread
{

    private FriendsListScreen screen;

    FriendsPageThread(FriendsListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        FriendsListScreen.fetchFriends(this.screen);
        this.screen.components.removeElement(this.screen.friendsMenu);
        this.screen.components.removeElement(this.screen.requestMenu);
        this.screen.buildFriendsMenu();
        this.screen.addComponent(this.screen.friendsMenu);
        this.screen.friendsMenu.active = true;
        if (this.screen.requestMenu != null) {
            this.screen.requestMenu.active = false;
        }
        // Selects the first friend when nothing is selected, otherwise keeps the selection within
        // the rebuilt list.
        this.screen.friendsMenu.updateFocus();
        Client.hideLoading();
    }
}
