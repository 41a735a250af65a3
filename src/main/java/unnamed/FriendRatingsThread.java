/*
 * On its own thread, clears and reloads the screen's friend ratings, replaces the top list in the
 * components with a rebuilt friend list, moves the active flag to it and hides the loading box.
 */
package unnamed;

final class FriendRatingsThread extends Thread {
 private RatingScreen screen;

 FriendRatingsThread(RatingScreen screen) {
  this.screen = screen;
 }

 public final void run() {
  this.screen.friendEntries = null;
  RatingScreen.loadFriendData(this.screen);
  this.screen.components.removeElement(this.screen.topMenu);
  this.screen.components.removeElement(this.screen.friendMenu);
  RatingScreen.rebuildFriendMenu(this.screen);
  this.screen.addComponent(this.screen.friendMenu);
  if (this.screen.topMenu!=null)
   this.screen.topMenu.active = false;
  this.screen.friendMenu.active = true;
  Client.hideLoading();
 }
}
