/*
 * Asks whether to remove FriendsListScreen.selectedFriend. On yes and a successful server call, it
 * drops the friend from the owner's list and refreshes the menu, and it reloads the friends page
 * once the list is empty.
 */
package unnamed;

/**
 * 删除动作类
 */
final class RemoveFriendDialog extends QuestionBox {
    private FriendsListScreen owner;

    /**
     * 构造函数
     * @param screen 屏幕对象
     */
    RemoveFriendDialog(FriendsListScreen screen) {
        this.owner = screen;
    }

    /**
     * 确认删除
     */
    public final void onConfirm() {
        if (this.result == 1) {
            // 请求删除好友
            if (Client.removeFriend(FriendsListScreen.selectedFriend.id)) {
                // The index comes from the menu's selection, so it must still match
                // selectedFriend's position in friends.
                this.owner.friends.removeElementAt(this.owner.friendsMenu.selectedIndex);
                this.owner.friendsMenu.refresh();

                if (this.owner.friends.size() == 0) {
                    new FriendsPageThread(this.owner).start();
                }
            }
        }
    }
}
