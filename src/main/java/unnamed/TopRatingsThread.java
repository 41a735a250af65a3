/*
 * Reloads the top ratings on a worker thread: clears RatingScreen.topEntries, reloads, swaps the
 * rebuilt topMenu in for both menus, makes it the active focused menu and hides the loading
 * indicator.
 */
package unnamed;

final class TopRatingsThread extends Thread {
	private RatingScreen screen;

	TopRatingsThread(RatingScreen ratingScreen) {
		screen = ratingScreen;
	}

	public final void run() {
		RatingScreen.topEntries = null;
		RatingScreen.reloadTopList();
		screen.components.removeElement(screen.friendMenu);
		screen.components.removeElement(screen.topMenu);
		RatingScreen.refreshTopMenu(screen);
		screen.addComponent(screen.topMenu);
		if (screen.friendMenu!=null)
			screen.friendMenu.active = false;
		screen.topMenu.active = true;
		screen.topMenu.updateFocus();
		Client.hideLoading();
	}
}
