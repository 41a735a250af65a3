package unnamed;

// Asks before a message of the news is deleted.
final class ConfirmDialog extends QuestionBox {
    private NewsScreen owner;

    ConfirmDialog(NewsScreen screen) {
        this.owner = screen;
    }

    public final void onConfirm() {
        if (this.result == 1) {
            NewsScreen.deleteSelected(this.owner);
        }
    }
}
