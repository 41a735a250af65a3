package unnamed;

// A player's profile (111): the player in entry, as the server knows him; back returns to the page
// that opened it, whose name is in backTitle.
public final class ProfilePage extends BaseScreen {
    public static RankEntry entry;
    public static String backTitle;

    public ProfilePage() {
        super.title = "Профиль";
        RankEntry player = Client.getPlayer(entry.id);
        if (player == null) {
            player = entry;
        }
        ItemBox box = new ItemBox();
        box.padding = 6;
        box.rowSpacing = 4;
        box.bordered = false;
        box.setBounds(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        box.addText("Ник: " + player.nickname, 0);
        box.addText("Место: " + player.rank, 0);
        box.addText("Очки: " + player.score, 0);
        box.addText("Победы: " + player.wins, 0);
        box.addText(player.info == null ? "" : player.info, 0);
        box.addText("Назад: " + backTitle, 0x808080);
        addComponent(box);
    }

    public final void goBack() {
        Client.canvas.nextScreen = Client.previousScreen;
    }
}
