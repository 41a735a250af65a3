/*
 * Keeps three panel fields, and the worker threads leave only one of them in components at a time:
 * settingsPanel comes from SettingsLoadThread, formPanel from NicknameFormThread, and listPanel is
 * only ever removed. Keys go to the tab row while it is active and to formPanel otherwise.
 * onAction shows the loading indicator and starts a thread for each tab change or save, and each
 * thread hides the indicator again. The static helpers are what those threads call to fill and
 * read the page's fields.
 */
package unnamed;

// The player's settings (8): the first tab shows them as the server has them, the second edits the
// nickname (typed in the editor) and "Сохранить" sends it.
public final class SettingsPage extends BaseScreen {
    /**
     * Set by NicknameSaveThread to whether the server took the new nickname.
     */
    public boolean changed;
    public TextFieldItem nameField;
    public String userName;
    private String number;
    public ItemList settingsPanel;
    public ItemList listPanel;
    public ItemList formPanel;
    private ItemList tabs;

    public SettingsPage() {
        this.title = "Установить";
        // The tab row is 25 pixels high at the top of the content; the panels start 27 pixels
        // down.
        this.tabs = createTabs("Настройки", "Изменить", this.contentX, this.contentY, this.contentWidth, 25, 6);
        this.tabs.active = true;
        Client.showLoading();
        new SettingsLoadThread(this).start();
    }

    public final void update() {
        if (this.tabs.active) {
            this.tabs.update();
            // Key code 6 moves focus from the tab row to the form, but only while the nickname
            // form is the active panel.
            if (AppState.key == 6 && this.formPanel != null && this.formPanel.active) {
                this.tabs.active = false;
            }
        } else if (AppState.key == 1 && this.formPanel.selectedIndex == 0) {
            // Key code 1 on the first form item hands focus back to the tab row.
            this.tabs.active = true;
        } else {
            this.formPanel.update();
        }
    }

    public final void onAction(Object source, int index) {
        if (source == this.tabs) {
            Client.showLoading();
            // Tab 0 reloads the settings; any other index opens the nickname form.
            if (index == 0) {
                new SettingsLoadThread(this).start();
            } else {
                new NicknameFormThread(this).start();
            }
        } else if (source == this.formPanel && index == 0) {
            // Index 0 is the nickname field and 1 the save button, in the order buildNicknameForm
            // adds them.
            Client.getInputController().openEditor((byte) 0);
        } else if (source == this.formPanel && index == 1) {
            Client.showLoading();
            new NicknameSaveThread(this).start();
        }
    }

    static void loadSettings(SettingsPage page) {
        String[] settings = Client.loadSettings();
        page.userName = settings[0];
        page.number = settings[1];
    }

    static void buildSettingsPanel(SettingsPage page) {
        page.settingsPanel = newPanel(page);
        page.settingsPanel.addItem(new FormItem(0, "Ник: " + page.userName, page.font));
        page.settingsPanel.addItem(new FormItem(0, "Номер: " + page.number, page.font));
    }

    static void buildNicknameForm(SettingsPage page) {
        page.formPanel = newPanel(page);
        page.nameField = new TextFieldItem("Ник:", page.font, page.contentWidth - 16);
        // The field starts from the loaded name, so a save without edits counts as unchanged.
        page.nameField.text = page.userName;
        page.formPanel.addItem(page.nameField);
        page.formPanel.addItem(new ButtonItem("Сохранить", page.font));
    }

    private static ItemList newPanel(SettingsPage page) {
        ItemList panel = new ItemList();
        panel.bordered = false;
        panel.padding = 8;
        panel.itemSpacing = 6;
        // Starting 27 pixels down leaves room for the 25-pixel tab row plus 2.
        panel.setBounds(page.contentX, page.contentY + 27, page.contentWidth, page.contentHeight - 27);
        return panel;
    }

    static String getSettingName(SettingsPage page) {
        // The page argument is not used.
        return "nickname";
    }

    static String getNumber(SettingsPage page) {
        return page.number;
    }

    static String getUserId(SettingsPage page) {
        // Null while Client.user is unset.
        return Client.user == null ? null : Client.user.id;
    }

    // Sends a changed setting to the server; true when it took it.
    static boolean saveUserSetting(String item, String value, String oldValue, String number, String id) {
        // A null text, or one that trims to the old name, sends nothing and counts as unchanged; "
        // Bob " against "Bob" is such a case.
        if (value == null || value.trim().equals(oldValue)) {
            return false;
        }
        // Only the trimmed nickname is sent; item, number and id are not used.
        return Client.saveNickname(value.trim());
    }

    static void refreshSettings(SettingsPage page) {
        // Returns the tab row to the settings tab before reloading, so the selection matches the
        // panel shown.
        page.tabs.select(0);
        page.tabs.active = true;
        Client.showLoading();
        new SettingsLoadThread(page).start();
    }

    // The key that started the loading is not handled again by the new panel.
    static void consumeKey() {
        AppState.key = 0;
    }
}
