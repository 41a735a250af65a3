package unnamed;

// The answer to a game dialog (BaseScreen.showConfirm or showAlert).
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
