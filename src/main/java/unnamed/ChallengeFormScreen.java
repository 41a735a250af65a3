/*
 * Builds the form for challenging another player. It offers an hours choice out of four options
 * and, only when the community is online, a level choice from levelList, followed by Select and
 * Cancel. Everything sits in one ItemBox whose focusable list is filled in a fixed order, and
 * onAction maps the box's selectedIndex onto that order, which differs online and offline. update
 * moves the focus between rows with UP and DOWN. The static fields are read as they stand:
 * initialLevelId in the constructor when online, backScreen on leaving, and opponentId and
 * levelList by the thread that Select starts.
 */
package unnamed;

import java.util.Vector;

public final class ChallengeFormScreen extends BaseScreen {
    public static int backScreen;
    public static String opponentId;
    private ItemBox menu;
    public TextFieldItem hoursField;
    public static String initialLevelId;
    private TextFieldItem levelField;
    public static Vector levelList;
    /**
     * The hours offered; hourIndex steps through them without wrapping.
     */
    private final String[] hourOptions = {"6", "12", "24", "48"};
    private int hourIndex = 0;
    public int levelIndex = 0;
    private int timeOfDay;
    /**
     * The time of the last accepted Select, used to drop presses that come within one second of
     * it.
     */
    private long lastClickTime;

    public ChallengeFormScreen() {
        this.title = "Вызов";
        this.screenType = 2;
        this.lastClickTime = 0L;
        this.timeOfDay = 1;
        this.levelIndex = 0;
        // Levels are loaded once and kept in the static list for later forms.
        if (levelList == null && Client.online) {
            levelList = Client.loadLevels();
            DebugLog.log(new StringBuffer("++++++=======").append(levelList.size()).toString());
        }

        this.menu = new ItemBox();
        this.menu.setBounds(this.contentX, this.contentY, this.contentWidth, this.contentHeight);
        this.menu.scrollable = false;
        this.menu.rowSpacing = 6;
        this.menu.gapX = 8;
        this.font = AppUtil.font;
        // Four fifths of the box width; the hours field gets a quarter of that, e.g. 240 gives 192
        // and then 48.
        int labelWidth = (this.menu.width << 2) / 5;
        FormItem timeLabel = new FormItem(0, "Время:", AppUtil.font);
        this.menu.addItem(timeLabel);
        // The empty items around the hours field are focus stops: index 0 before the field steps
        // the hours down and index 1 after it steps them up.
        this.menu.addTextInline("", 5876190);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.hoursField = new TextFieldItem(null, this.font, labelWidth >> 2);
        this.hoursField.text = this.hourOptions[this.hourIndex];
        this.menu.addInline(this.hoursField);
        this.menu.addTextInline("", 5876190);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.menu.addTextInline("Час", 0);
        if (Client.online) {
            FormItem levelLabel = new FormItem(0, "Выберите пункт:", AppUtil.font);
            this.menu.addItem(levelLabel);
            // The level arrows come next in the focus order, as indexes 2 and 3.
            this.menu.addTextInline("", 5876190);
            this.menu.focusable.addElement(this.menu.items.lastElement());
            DebugLog.log(new StringBuffer("+++++++++++").append(initialLevelId).toString());

            // Keeps the last level whose id matches initialLevelId; with no match levelIndex stays
            // 0.
            for (int i = 0; i < levelList.size(); ++i) {
                if (initialLevelId.equals(((ChallengeLevel)levelList.elementAt(i)).id)) {
                    this.levelIndex = i;
                }
            }

            String name = ((ChallengeLevel)levelList.elementAt(this.levelIndex)).name;
            // The field is sized to the name shown first.
            this.levelField = new TextFieldItem(null, AppUtil.font, AppUtil.font.stringWidth(name));
            this.levelField.setMaxWidth(AppUtil.font.stringWidth(name));
            this.levelField.text = name;
            this.menu.addInline(this.levelField);
            this.menu.addTextInline("", 5876190);
            this.menu.focusable.addElement(this.menu.items.lastElement());
        }

        // Select and Cancel are the last two focus stops: 4 and 5 online, 2 and 3 offline.
        FormItem btn = new FormItem(5876190, "Выбрать", this.menu.font);
        this.menu.addItem(btn);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        btn = new FormItem(5876190, "Отмена", this.menu.font);
        this.menu.addInline(btn);
        // Moves Cancel 10 px right of where addInline placed it.
        btn.x += 10;
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.addComponent(this.menu);
        this.menu.select(0);
        this.addComponent(this.menu);
        this.menu.active = true;
    }

    public final void onAction(Object source, int command) {
        super.onAction(source, command);
        if (Client.online) {
            // 0/1 step the hours, 2/3 step the level, 4 selects, 5 cancels
            if (source == this.menu) {
                if (this.menu.selectedIndex == 0) {
                    // At either end the step is ignored, so hourIndex stays within 0..3.
                    if (this.hourIndex - 1 < 0) {
                        return;
                    }

                    --this.hourIndex;
                    this.hoursField.text = this.hourOptions[this.hourIndex];
                    return;
                }

                if (this.menu.selectedIndex == 1) {
                    if (this.hourIndex + 1 > this.hourOptions.length - 1) {
                        return;
                    }

                    ++this.hourIndex;
                    this.hoursField.text = this.hourOptions[this.hourIndex];
                    return;
                }

                if (this.menu.selectedIndex == 2) {
                    if (this.levelIndex - 1 < 0) {
                        return;
                    }

                    --this.levelIndex;
                    this.levelField.text = ((ChallengeLevel)levelList.elementAt(this.levelIndex)).name;
                    return;
                }

                if (this.menu.selectedIndex == 3) {
                    // The level index likewise stays within the list's bounds.
                    if (this.levelIndex + 1 > levelList.size() - 1) {
                        return;
                    }

                    ++this.levelIndex;
                    this.levelField.text = ((ChallengeLevel)levelList.elementAt(this.levelIndex)).name;
                    return;
                }

                if (this.menu.selectedIndex == 4) {
                    // Presses within one second of the last are dropped, so a double FIRE doesn't
                    // create two challenges.
                    if (System.currentTimeMillis() - this.lastClickTime < 1000L) {
                        return;
                    }

                    this.lastClickTime = System.currentTimeMillis();
                    // The thread clears the loading flag once the server answers.
                    Client.showLoading();
                    new ChosenLevelChallengeThread(this).start();
                    return;
                }

                if (this.menu.selectedIndex == 5) {
                    Client.canvas.nextScreen = backScreen;
                    return;
                }
            }
        } else if (source == this.menu) {
            // 0/1 step the hours, 2 selects, 3 cancels
            if (this.menu.selectedIndex == 0) {
                if (this.hourIndex - 1 < 0) {
                    return;
                }

                --this.hourIndex;
                this.hoursField.text = this.hourOptions[this.hourIndex];
                return;
            }

            if (this.menu.selectedIndex == 1) {
                if (this.hourIndex + 1 > this.hourOptions.length - 1) {
                    return;
                }

                ++this.hourIndex;
                this.hoursField.text = this.hourOptions[this.hourIndex];
                return;
            }

            if (this.menu.selectedIndex == 2) {
                if (System.currentTimeMillis() - this.lastClickTime < 1000L) {
                    return;
                }

                this.lastClickTime = System.currentTimeMillis();
                Client.showLoading();
                // Offline there is no level choice, so a different thread makes the challenge.
                new FirstLevelChallengeThread(this).start();
                return;
            }

            if (this.menu.selectedIndex == 3) {
                Client.canvas.nextScreen = backScreen;
            }
        }

    }

    public final void update() {
        super.update();
        // Online, DOWN from the hours row goes to the first level arrow (2), UP from the level row
        // goes to hours (0), DOWN from the level row goes to Select (4), and UP from the buttons
        // goes back to the level row.
        if (this.menu.selectedIndex <= 1 && AppState.key == 6) {
            this.menu.select(2);
        } else if (this.menu.selectedIndex > 1 && this.menu.selectedIndex <= 3 && AppState.key == 1) {
            this.menu.select(0);
        } else if (this.menu.selectedIndex > 1 && this.menu.selectedIndex <= 3 && AppState.key == 6) {
            this.menu.select(4);
        } else if (this.menu.selectedIndex > 3 && this.menu.selectedIndex <= 5 && AppState.key == 1) {
            this.menu.select(2);
        }

        // The box's own update runs after any jump made above.
        this.menu.update();
    }

    public final void onShow() {
        super.onShow();
    }

    public final void onHide() {
        super.onHide();
    }

    public final void goBack() {
        Client.canvas.nextScreen = backScreen;
    }

    /**
     * Lets the challenge thread read timeOfDay, which this form sets to 1.
     */
    static int getTimeOfDay(ChallengeFormScreen screen) {
        return screen.timeOfDay;
    }

    static void askToViewChallenges(ChallengeFormScreen screen, String message) {
        // Puts the server's message in a dialog offering to view challenges, replacing any dialog
        // in Client.dialogs[1].
        QuestionBox step = new ViewChallengesDialog();
        step.label = "Посмотреть";
        step.caption = "Час";
        step.setMessage(message);
        Client.dialogs[1] = step;
    }
}
