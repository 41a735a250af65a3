/*
 * A QuestionBox over the friends list whose onConfirm acts on FriendsListScreen.selectedFriend
 * only when result is 1; any other answer does nothing.
 */
package unnamed;

/**
 * 忽略好友请求确认类
 */
final class IgnoreRequestDialog extends QuestionBox {
    private FriendsListScreen owner;

    /**
     * 构造函数
     * @param screen 屏幕对象
     */
    IgnoreRequestDialog(FriendsListScreen screen) {
        this.owner = screen;
    }

    /**
     * 确认忽略好友请求
     */
    public final void onConfirm() {
        if (this.result == 1) {
            FriendsListScreen.ignoreRequest(this.owner, FriendsListScreen.selectedFriend);
        }
    }
}
