package unnamed;

/**
 * 删除好友确认类
 */
final class ConfirmAction extends QuestionBox {
    private FriendsListScreen owner;

    /**
     * 构造函数
     * @param screen 屏幕对象
     */
    ConfirmAction(FriendsListScreen screen) {
        this.owner = screen;
    }

    /**
     * 确认删除好友
     */
    public final void onConfirm() {
        if (this.result == 1) {
            FriendsListScreen.ignoreRequest(this.owner, FriendsListScreen.selectedFriend);
        }
    }
}
