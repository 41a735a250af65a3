package unnamed;

final class TopListThread extends Thread {
	private RatingScreen screen;

	TopListThread(RatingScreen ratingScreen) {
		screen = ratingScreen;
	}

	public final void run() {
		RatingScreen.topEntries = null;
		RatingScreen.reloadTopList();
		screen.children.removeElement(screen.friendMenu);
		screen.children.removeElement(screen.topMenu);
		RatingScreen.refreshTopMenu(screen);
		screen.showForm(screen.topMenu);
		if (screen.friendMenu!=null)
			screen.friendMenu.active = false;
		screen.topMenu.active = true;
		screen.topMenu.show();
		Client.hideLoading();
	}
}
