package unnamed;

import java.util.Vector;

public final class HourPickerScreen extends BaseScreen {
    public static int targetScreen;
    public static String userId;
    private ItemBox menu;
    public TextFieldItem hoursField;
    public static String savedLevelId;
    private TextFieldItem levelField;
    public static Vector levelList;
    private final String[] hourOptions = {"6", "12", "24", "48"};
    private int hourIndex = 0;
    public int levelIndex = 0;
    private int timeOfDay;
    private long lastClickTime;

    public HourPickerScreen() {
        this.title = "Вызов";
        this.kind = 2;
        this.lastClickTime = 0L;
        this.timeOfDay = 1;
        this.levelIndex = 0;
        if (levelList == null && Client.online) {
            levelList = Client.loadRankItems();
            AppUtil.log(new StringBuffer("++++++=======").append(levelList.size()).toString());
        }

        this.menu = new ItemBox();
        this.menu.setBounds(this.left, this.top, this.right, this.bottom);
        this.menu.autoScroll = false;
        this.menu.rowSpacing = 6;
        this.menu.itemGap = 8;
        this.font = AppUtil.font;
        int labelWidth = (this.menu.width << 2) / 5;
        TextItem timeLabel = new TextItem(0, "Время:", AppUtil.font);
        this.menu.addItem(timeLabel);
        this.menu.addLabel("", 5876190, AppUtil.font);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.hoursField = new TextFieldItem(null, this.font, labelWidth >> 2);
        this.hoursField.text = this.hourOptions[this.hourIndex];
        this.menu.addControl(this.hoursField);
        this.menu.addSpacer("", AppUtil.font);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.menu.addLabel("Час", 0, AppUtil.font);
        if (Client.online) {
            TextItem levelLabel = new TextItem(0, "Выберите пункт:", AppUtil.font);
            this.menu.addItem(levelLabel);
            this.menu.addLabel("", 5876190, AppUtil.font);
            this.menu.focusable.addElement(this.menu.items.lastElement());
            AppUtil.log(new StringBuffer("+++++++++++").append(savedLevelId).toString());

            for (int i = 0; i < levelList.size(); ++i) {
                if (savedLevelId.equals(((RankItem)levelList.elementAt(i)).id)) {
                    this.levelIndex = i;
                }
            }

            String name = ((RankItem)levelList.elementAt(this.levelIndex)).name;
            this.levelField = new TextFieldItem(null, AppUtil.font, AppUtil.font.stringWidth(name));
            this.levelField.setMaxWidth(AppUtil.font.stringWidth(name));
            this.levelField.text = name;
            this.menu.addControl(this.levelField);
            this.menu.addSpacer("", AppUtil.font);
            this.menu.focusable.addElement(this.menu.items.lastElement());
        }

        TextItem btn = new TextItem(5876190, "Выбрать", this.menu.font);
        this.menu.addItem(btn);
        this.menu.focusable.addElement(this.menu.items.lastElement());
        btn = new TextItem(5876190, "Отмена", this.menu.font);
        this.menu.addControl(btn);
        btn.x += 10;
        this.menu.focusable.addElement(this.menu.items.lastElement());
        this.setContent(this.menu);
        this.menu.setSelected(0);
        this.setContent(this.menu);
        this.menu.needsUpdate = true;
    }

    public final void onCommand(Object source, int command) {
        super.onCommand(source, command);
        if (Client.online) {
            // 0/1 step the hours, 2/3 step the level, 4 selects, 5 cancels
            if (source == this.menu) {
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
                    if (this.levelIndex - 1 < 0) {
                        return;
                    }

                    --this.levelIndex;
                    this.levelField.text = ((RankItem)levelList.elementAt(this.levelIndex)).name;
                    return;
                }

                if (this.menu.selectedIndex == 3) {
                    if (this.levelIndex + 1 > levelList.size() - 1) {
                        return;
                    }

                    ++this.levelIndex;
                    this.levelField.text = ((RankItem)levelList.elementAt(this.levelIndex)).name;
                    return;
                }

                if (this.menu.selectedIndex == 4) {
                    if (System.currentTimeMillis() - this.lastClickTime < 1000L) {
                        return;
                    }

                    this.lastClickTime = System.currentTimeMillis();
                    Client.beginRequest();
                    new SearchThread(this).start();
                    return;
                }

                if (this.menu.selectedIndex == 5) {
                    Client.navigator.nextScreen = targetScreen;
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
                Client.beginRequest();
                new LevelLoadThread(this).start();
                return;
            }

            if (this.menu.selectedIndex == 3) {
                Client.navigator.nextScreen = targetScreen;
            }
        }

    }

    public final void update() {
        super.update();
        if (this.menu.selectedIndex <= 1 && AppState.lastKey == 6) {
            this.menu.setSelected(2);
        } else if (this.menu.selectedIndex > 1 && this.menu.selectedIndex <= 3 && AppState.lastKey == 1) {
            this.menu.setSelected(0);
        } else if (this.menu.selectedIndex > 1 && this.menu.selectedIndex <= 3 && AppState.lastKey == 6) {
            this.menu.setSelected(4);
        } else if (this.menu.selectedIndex > 3 && this.menu.selectedIndex <= 5 && AppState.lastKey == 1) {
            this.menu.setSelected(2);
        }

        this.menu.update();
    }

    public final void onShow() {
        super.onShow();
    }

    public final void onHide() {
        super.onHide();
    }

    public final void goBack() {
        Client.navigator.nextScreen = targetScreen;
    }

    static int getTimeOfDay(HourPickerScreen screen) {
        return screen.timeOfDay;
    }

    static void addViewButton(HourPickerScreen screen, String message) {
        Step step = new PauseStep();
        step.label = "Посмотреть";
        step.caption = "Час";
        step.setMessage(message);
        Client.steps[1] = step;
    }
}
