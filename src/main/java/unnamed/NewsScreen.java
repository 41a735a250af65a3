package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class NewsScreen extends BaseScreen {
    // paging state
    private static int pageIndex = 1;
    private static int pageSize = 10;
    private static int messageCount;
    private static int totalCount;
    // subpage state
    private int subPage = 1;
    private int subPageSize = 10;
    private int listTop;
    private int listHeight;
    private Form2 menu;
    public Form2 messageList;
    public Form2 systemList;
    // cached pages
    public static Vector messages;
    public static Vector systemMessages;
    public static Vector detailMessages;
    public static Message selected = null;
    // toggle between brief/detailed system messages
    private boolean showDetails = false;
    private ButtonItem titleLabel;
    private static Hashtable messageMap;
    private int nextY;

    public NewsScreen() {
        screenType = 2;
        title = "\u041d\u043e\u0432\u043e\u0441\u0442\u0438";

        loadMessages();

        font = AppUtil.font;
        int y = contentY;
        nextY = y;
        y += 2;
        nextY = y;

        titleLabel = new ButtonItem("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", AppUtil.labelFont,
                AppUtil.labelFont.stringWidth("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"));
        titleLabel.style = 1;
        titleLabel.x = contentX + (contentWidth - titleLabel.width) / 2;
        titleLabel.y = nextY;
        titleLabel.height = 21;
        titleLabel.active = false;
        addItem(titleLabel);

        y = nextY + titleLabel.height;
        nextY = y;
        y += 2;
        nextY = y;

        menu = createMenu("\u041c\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                contentX, nextY, contentWidth, 25, 6);
        nextY += 25;

        buildList();
        addForm(messageList);
        messageList.active = false;
    }

    public final void buildList() {
        messageList = new ListForm();
        messageList.setWidth(contentWidth);
        messageList.scrollable = true;
        messageList.active = false;
        messageList.owner = this;

        for (int i = 0; i < messages.size(); i++) {
            Message msg = (Message) messages.elementAt(i);
            TextAreaListItem row = new TextAreaListItem();
            row.width = messageList.width;

            ItemBox box = new ItemBox();
            box.padding = 5;
            box.gapY = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.wrap = false;
            row.layoutIn(box);

            if (msg.state == 1) {
                box.addText(msg.text, 0);
                box.appendItem(new Icon(Client.defaultIcon));
                box.addLabel(AppUtil.formatText(msg.sender), 0);
                box.addText(AppUtil.wrapText(msg.time, box.width, box.font), 0);

                FormItem viewButton = box.addText("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c", 5876190);
                box.selectables.addElement(box.items.lastElement());

                FormItem deleteButton = new FormItem(5876190, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c", box.font);
                box.appendItem(deleteButton);
                deleteButton.x = viewButton.x + viewButton.width + 10;
                box.selectables.addElement(box.items.lastElement());
                box.active = false;
            } else {
                box.addText(msg.text, 0);
                box.addLabel(AppUtil.formatText(msg.sender), 0);
                Object cached = null;
                box.addText(AppUtil.wrapText(msg.time, box.width, box.font), 0);

                FormItem viewButton = box.addText("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c", 5876190);
                box.selectables.addElement(box.items.lastElement());

                FormItem deleteButton = new FormItem(5876190, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c", box.font);
                box.appendItem(deleteButton);
                deleteButton.x = viewButton.x + viewButton.width + 10;
                box.selectables.addElement(box.items.lastElement());
                box.active = false;
            }

            box.moveTo(0);
            row.layoutIn(box);
            messageList.addItem(row);
            row.layoutIn(box);
        }

        if (messages.size() == 0) {
            messageList.addItem(AppUtil.emptyItem(messageList.width, (byte) (width / 40)));
        } else {
            AppUtil.fillList(messageList, width, messageCount, totalCount);
        }

        messageList.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
        messageList.active = false;
    }

    private void buildSystemList() {
        systemList = new ListForm();
        systemList.setWidth(contentWidth);
        systemList.scrollable = true;
        systemList.active = false;
        systemList.owner = this;

        Vector list;
        int count;
        if (showDetails) {
            list = detailMessages;
            count = detailMessages.size();
        } else {
            list = systemMessages;
            count = systemMessages.size();
        }

        for (int i = 0; i < count; i++) {
            Message msg = (Message) list.elementAt(i);
            TextAreaListItem row = new TextAreaListItem();
            row.width = systemList.width;

            ItemBox box = new ItemBox();
            box.padding = 5;
            box.gapY = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.wrap = false;
            row.layoutIn(box);

            box.addText("\u0421\u0438\u0441\u0442\u0435\u043c\u0430", 0);
            box.addLabel(msg.sender, 0);
            box.addText(AppUtil.wrapText(msg.time, box.width, box.font), 0);
            box.active = false;
            box.moveTo(0);
            row.layoutIn(box);
            systemList.addItem(row);
            row.layoutIn(box);
        }

        if (!showDetails) {
            if (systemMessages.size() == 0) {
                systemList.addItem(AppUtil.emptyItem(systemList.width, (byte) (width / 40),
                        "\u041d\u0430\u0436\u043c\u0438\u0442\u0435,\u0447\u0442\u043e\u0431\u044b \u0443\u0432\u0438\u0434\u0435\u0442\u044c"));
            }

            TextAreaListItem row = new TextAreaListItem();
            row.kind = 1;
            row.width = systemList.width;
            ItemBox box = new ItemBox();
            box.padding = (byte) (width / 40);
            box.gapY = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.wrap = false;
            row.layoutIn(box);
            box.addLine("");
            box.addLink("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435", 5876190);
            box.selectables.addElement(box.items.lastElement());
            row.layoutIn(box);
            systemList.addItem(row);
            row.layoutIn(box);
        } else if (detailMessages.size() == 0) {
            systemList.addItem(AppUtil.emptyItem(systemList.width, (byte) (width / 40)));
        } else {
            AppUtil.fillList(systemList, width, listTop, listHeight);
        }

        systemList.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
        systemList.active = false;
    }

    private static void loadMessages() {
        messages = Client.fetchMessages(pageIndex, pageSize);
        messageCount = Client.count;
        totalCount = Client.total;
        pageIndex = totalCount;

        Vector list = messages;
        AppUtil.log("......handleMsgs..........1");
        messageMap = AppUtil.loadMessageMap();
        AppUtil.log("......handleMsgs..........2:" + messageMap.size());
        int size = list.size();

        for (int i = 0; i < size; i++) {
            Message msg = (Message) list.elementAt(i);
            if (msg.state == 1) {
                AppUtil.log("write...1:" + msg.key);
                AppUtil.saveKey(msg.key);
                AppUtil.log("write...2");
            } else if (messageMap.containsKey(msg.key)) {
                msg.state = 1;
            }
        }

        messageMap = AppUtil.loadMessageMap();
    }

    public final void update() {
        super.update();

        if (titleLabel.active) {
            if (AppState.action == 6) {
                titleLabel.active = false;
                menu.active = true;
            } else {
                titleLabel.update();
            }
        } else if (menu.active) {
            if (AppState.action == 1) {
                menu.active = false;
                titleLabel.active = true;
            } else if (AppState.action == 6) {
                if (menu.selectedIndex == 0) {
                    menu.active = false;
                    messageList.active = true;
                    messageList.focusFirst();
                } else if (menu.selectedIndex == 1) {
                    menu.active = false;
                    systemList.active = true;
                    systemList.focusFirst();
                }
            } else if (AppState.action == 2 || AppState.action == 5) {
                menu.update();
            }
        } else if (messageList != null && messageList.active) {
            if ((messageList.selectedIndex == 0 && AppState.action == 1) || messageList.items.size() == 0) {
                menu.active = true;
                messageList.active = false;
                TextAreaListItem row = (TextAreaListItem) messageList.currentItem();
                row.panel.active = false;
                messageList.selectedIndex = -1;
                messageList.rebuild();
            } else {
                messageList.update();
            }
        } else if (systemList != null && systemList.active) {
            if ((systemList.selectedIndex == 0 && AppState.action == 1) || systemList.items.size() == 0) {
                menu.active = true;
                systemList.active = false;
                TextAreaListItem header = (TextAreaListItem) systemList.currentItem();
                header.panel.active = false;
                systemList.selectedIndex = -1;
                systemList.rebuild();
            } else {
                systemList.update();
            }
        }
    }

    public final void onEvent(Object source, int event) {
        super.onEvent(source, event);
        FormItem selectedItem;
        TextAreaListItem timestampItem;
        selected = null;

        if (source == messageList) {
            selectedItem = messageList.currentItem();
            switch (selectedItem.kind) {
            case 0:
                TextAreaListItem item = (TextAreaListItem) messageList.currentItem();
                selected = (Message) messages.elementAt(messageList.selectedIndex);
                if (selected.state == 1) {
                    if (item.panel.selectedIndex == 0) {
                        openMessage(selected.key);
                        selected.state = 0;
                        Selection.message = selected;
                        Client.sendNamesThread.state = 16;
                    } else if (item.panel.selectedIndex == 1) {
                        confirmDelete();
                    }
                } else if (item.panel.selectedIndex == 0) {
                    Selection.message = selected;
                    Selection.source = 0;
                    Client.sendNamesThread.state = 16;
                } else if (item.panel.selectedIndex == 1) {
                    confirmDelete();
                }
                break;

            case 1:
                timestampItem = (TextAreaListItem) selectedItem;
                if (timestampItem.panel.selectedIndex != -1) {
                    if (((FormItem) timestampItem.panel.selectables.elementAt(timestampItem.panel.selectedIndex)).text
                            .equals("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439")) {
                        AppUtil.log("...prePage");
                        pageIndex--;
                        startPageLoad();
                    } else {
                        AppUtil.log("...nextPage");
                        pageIndex++;
                        startPageLoad();
                    }
                }
            default:
                break;

            }
        } else if (source == systemList) {
            selectedItem = systemList.currentItem();
            switch (selectedItem.kind) {
            case 0:
                if (selectedItem instanceof TextAreaListItem) {
                    systemList.currentItem();
                    if (showDetails) {
                        selected = (Message) detailMessages.elementAt(systemList.selectedIndex);
                    } else {
                        selected = (Message) systemMessages.elementAt(systemList.selectedIndex);
                    }
                    Selection.message = selected;
                    Selection.source = 1;
                    Client.sendNamesThread.state = 16;
                }
                break;

            case 1:
                timestampItem = (TextAreaListItem) selectedItem;
                if (timestampItem.panel.selectedIndex != -1) {
                    FormItem button = (FormItem) timestampItem.panel.selectables
                            .elementAt(timestampItem.panel.selectedIndex);
                    if (button.text.equals("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439")) {
                        AppUtil.log("...prePage");
                        subPage--;
                        startSubPageLoad();
                    } else if (button.text.equals("\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439")) {
                        AppUtil.log("...nextPage");
                        subPage++;
                        startSubPageLoad();
                    } else if (button.text.equals("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435")) {
                        showDetails = true;
                        startSubPageLoad();
                    }
                }
            default:
                break;

            }
        } else if (source == menu) {
            if (menu.selectedIndex == 0) {
                screenItems.removeElement(messageList);
                screenItems.removeElement(systemList);
                buildList();
                screenItems.addElement(messageList);
                messageList.active = false;
                if (systemList != null) {
                    systemList.active = false;
                }
            } else if (menu.selectedIndex == 1) {
                if (systemMessages == null) {
                    startSubPageLoad();
                } else {
                    screenItems.removeElement(messageList);
                    screenItems.removeElement(systemList);
                    buildSystemList();
                    screenItems.addElement(systemList);
                    systemList.active = false;
                    messageList.active = false;
                }
            }
        } else if (source == titleLabel) {
            AppUtil.log("sendMsgBtn perss");
            Client.sendNamesThread.state = 5;
        }

    }

    private void startPageLoad() {
        Client.prepareLoad();
        new PageLoader(this).start();
    }

    private void startSubPageLoad() {
        Client.prepareLoad();
        new SubPageLoader(this).start();
    }

    private static void openMessage(String key) {
        Integer index = (Integer) messageMap.get(key);
        int i = index.intValue();
        AppUtil.deleteMessage(i);
        messageMap = AppUtil.loadMessageMap();
    }

    private void confirmDelete() {
        ConfirmDialog confirm = new ConfirmDialog(this);
        confirm.setMessage("\u0423\u0434\u0430\u043b\u0438\u0442\u044c?");
        Client.dialogs[1] = confirm;
    }

    public static void removeMessage(Message message) {
        if (messages == null) {
            return;
        }
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            String key = ((Message) messages.elementAt(i)).key;
            if (message.key.equals(key)) {
                messages.removeElementAt(i);
                return;
            }
        }
    }

    public final void onShow() {
        super.onShow();
    }

    public final void onHide() {
        super.onHide();
    }

    public final void onExit() {
        Client.sendNamesThread.state = 0;
    }

    static void reloadMessages() {
        loadMessages();
    }

    static boolean isShowingDetails(NewsScreen screen) {
        return screen.showDetails;
    }

    static void loadPage(NewsScreen screen) {
        NewsScreen view = screen;
        if (screen.showDetails) {
            detailMessages = Client.fetchList(view.subPage, view.subPageSize, view.showDetails);
        } else {
            systemMessages = Client.fetchList(view.subPage, view.subPageSize, view.showDetails);
        }
        view.listTop = Client.count;
        view.listHeight = Client.total;
        view.subPage = view.listHeight;
    }

    static void refreshSystem(NewsScreen screen) {
        screen.buildSystemList();
    }

    static void deleteSelected(NewsScreen screen) {
        if (selected.state == 1) {
            if (Client.canDelete(selected.key)) {
                openMessage(selected.key);
                messages.removeElement(selected);
                screen.messageList.refresh();
            }
        } else if (Client.canDelete(selected.key)) {
            messages.removeElement(selected);
            screen.messageList.refresh();
        }

        if (messages.size() == 0) {
            screen.startPageLoad();
        }
    }
}
