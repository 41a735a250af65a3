/*
 * On its own thread, hands the trimmed nickname and number fields to SearchResultsScreen (an empty
 * string when a field holds null), then schedules screen 53 on the community canvas and hides the
 * loading box.
 */
package unnamed;

final class FriendSearchThread
    extends Thread {

  private SearchScreen owner;

  FriendSearchThread(SearchScreen screen) {
    owner = screen;
  }

  public final void run() {
    String nickname;

    nickname = owner.nickField.text != null ?

        owner.nickField.text.trim() : "";

    if (nickname == null) {
      nickname = "";
    }

    String number = owner.numberField.text == null ?

        "" : owner.numberField.text.trim();

    SearchResultsScreen.setSearchParams(nickname, number);

    Client.canvas.nextScreen = 53;

    Client.hideLoading();
  }
}
