/*
 * Builds a screen with a button at the top, two tabs, and a scrollable ListForm that shows either
 * the user's paged messages or system messages. Message pages are fetched through Client into
 * static vectors, and state 1 is kept in step with a stored key map through AppUtil. update passes
 * keys along a focus chain of button, tabs and the active list; onAction opens a message, asks
 * before deleting, pages, or switches tabs. Paging and detail loads start on MessagesPageThread or
 * SystemMessagesThread with this screen, and the static helpers at the end expose the private
 * loading and rebuild steps to package code.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class NewsScreen extends BaseScreen {
    // paging state
    private static int pageIndex = 1;
    private static int pageSize = 10;
    /**
     * Page count and current page of the last message fetch, handed to the pager in buildList.
     */
    private static int messagePageCount;
    private static int messageCurrentPage;
    // the system messages' paging
    private int systemPage = 1;
    private int systemPageSize = 10;
    private int systemPageCount;
    private int systemCurrentPage;
    private ItemList tabs;
    public ItemList messageList;
    public ItemList systemList;
    // cached pages
    public static Vector messages;
    public static Vector systemMessages;
    public static Vector detailMessages;
    /**
     * Reset to null at the start of every onAction and read later by deleteSelected.
     */
    public static Message selected = null;
    // toggle between brief/detailed system messages
    private boolean showDetails = false;
    private ButtonItem writeButton;
    /**
     * Maps a message key to the Integer passed to deleteUnreadKey; it is loaded again after each
     * change to the store.
     */
    private static Hashtable messageMap;
    /**
     * Running layout y; after the constructor it marks the top of the list area that both list
     * builders use.
     */
    private int nextY;

    public NewsScreen() {
        screenType = 2;
        title = "\u041d\u043e\u0432\u043e\u0441\u0442\u0438";

        // Must run before buildList, which reads messages, messagePageCount and
        // messageCurrentPage.
        loadMessages();

        font = AppUtil.font;
        // Layout stacks with 2-pixel gaps: button at contentY + 2 with height 21, tabs at contentY
        // + 25 with height 25, leaving nextY at contentY + 50.
        nextY = contentY;
        nextY += 2;

        writeButton = new ButtonItem("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", AppUtil.mediumFont,
                AppUtil.mediumFont.stringWidth("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"));
        writeButton.style = 1;
        // Centers the button: contentWidth 200 and button width 60 give x = contentX + 70.
        writeButton.x = contentX + (contentWidth - writeButton.width) / 2;
        writeButton.y = nextY;
        writeButton.height = 21;
        writeButton.active = false;
        addComponent(writeButton);

        nextY += writeButton.height;
        nextY += 2;

        tabs = createTabs("\u041c\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                "\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                contentX, nextY, contentWidth, 25, 6);
        nextY += 25;

        buildList();
        addComponent(messageList);
        messageList.active = false;
    }

    /**
     * Creates a new messageList every call; callers must remove the old list from components and
     * add the new one, as the tab handler does.
     */
    public final void buildList() {
        messageList = new ListForm();
        messageList.setWidth(contentWidth);
        messageList.scrollable = true;
        messageList.active = false;
        messageList.listener = this;

        for (int i = 0; i < messages.size(); i++) {
            Message msg = (Message) messages.elementAt(i);
            BoxEntry row = new BoxEntry();
            row.width = messageList.width;

            ItemBox box = new ItemBox();
            box.padding = 5;
            box.rowSpacing = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.bordered = false;
            // layoutIn runs before content is added, so cutText below gets the box's width after
            // layout, and again once the row is filled and once it is in the list.
            row.layoutIn(box);

            // State 1 rows get an extra Icon after the text; apart from that, both branches build
            // the same content.
            if (msg.state == 1) {
                box.addText(msg.text, 0);
                box.addInline(new Icon(Client.defaultIcon));
                box.addText(AppUtil.formatText(msg.sender), 0);
                box.addText(AppUtil.cutText(msg.time, box.width, box.font), 0);

                // Only the two action labels go into focusable, so inner index 0 is view and 1 is
                // delete, which onAction relies on.
                FormItem viewButton = box.addText("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c", 5876190);
                box.focusable.addElement(box.items.lastElement());

                FormItem deleteButton = new FormItem(5876190, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c", box.font);
                box.addInline(deleteButton);
                // Delete goes 10 pixels right of view: view at x 5 with width 60 puts delete at x
                // 75.
                deleteButton.x = viewButton.x + viewButton.width + 10;
                box.focusable.addElement(box.items.lastElement());
                box.active = false;
            } else {
                box.addText(msg.text, 0);
                box.addText(AppUtil.formatText(msg.sender), 0);
                box.addText(AppUtil.cutText(msg.time, box.width, box.font), 0);

                FormItem viewButton = box.addText("\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0435\u0442\u044c", 5876190);
                box.focusable.addElement(box.items.lastElement());

                FormItem deleteButton = new FormItem(5876190, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c", box.font);
                box.addInline(deleteButton);
                deleteButton.x = viewButton.x + viewButton.width + 10;
                box.focusable.addElement(box.items.lastElement());
                box.active = false;
            }

            // Preselects the first focusable entry, the view action.
            box.select(0);
            row.layoutIn(box);
            messageList.addItem(row);
            row.layoutIn(box);
        }

        // An empty page shows one placeholder instead of a pager; its padding is width / 40, for
        // example 6 for width 240.
        if (messages.size() == 0) {
            messageList.addItem(AppUtil.createEmptyItem(messageList.width, (byte) (width / 40)));
        } else {
            AppUtil.addPager(messageList, width, messagePageCount, messageCurrentPage);
        }

        // Height is contentHeight + 25 - nextY: with contentY 20 and contentHeight 300, nextY is
        // 70 and the height is 255.
        messageList.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
        messageList.active = false;
    }

    private void buildSystemList() {
        systemList = new ListForm();
        systemList.setWidth(contentWidth);
        systemList.scrollable = true;
        systemList.active = false;
        systemList.listener = this;

        Vector list;
        int count;
        // The loop count comes from the same vector that is iterated, so the two cannot disagree.
        if (showDetails) {
            list = detailMessages;
            count = detailMessages.size();
        } else {
            list = systemMessages;
            count = systemMessages.size();
        }

        for (int i = 0; i < count; i++) {
            Message msg = (Message) list.elementAt(i);
            BoxEntry row = new BoxEntry();
            row.width = systemList.width;

            ItemBox box = new ItemBox();
            box.padding = 5;
            box.rowSpacing = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.bordered = false;
            row.layoutIn(box);

            // System rows add no focusable entries, unlike message rows.
            box.addText("\u0421\u0438\u0441\u0442\u0435\u043c\u0430", 0);
            box.addText(msg.sender, 0);
            box.addText(AppUtil.cutText(msg.time, box.width, box.font), 0);
            box.active = false;
            box.select(0);
            row.layoutIn(box);
            systemList.addItem(row);
            row.layoutIn(box);
        }

        // In brief mode an empty vector gets a placeholder, and a trailing type 1 row with one
        // focusable label is always appended. onAction treats it as a button that switches to
        // details. Detail mode gets a pager or a plain placeholder instead.
        if (!showDetails) {
            if (systemMessages.size() == 0) {
                systemList.addItem(AppUtil.createEmptyItem(systemList.width, (byte) (width / 40),
                        "\u041d\u0430\u0436\u043c\u0438\u0442\u0435,\u0447\u0442\u043e\u0431\u044b \u0443\u0432\u0438\u0434\u0435\u0442\u044c"));
            }

            BoxEntry row = new BoxEntry();
            // Type 1 sends activation to the button branch of onAction instead of message
            // selection.
            row.type = 1;
            row.width = systemList.width;
            ItemBox box = new ItemBox();
            box.padding = (byte) (width / 40);
            box.rowSpacing = 2;
            box.gapX = 2;
            box.font = AppUtil.font;
            box.bordered = false;
            row.layoutIn(box);
            box.addText("", 0);
            box.addText("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435", 5876190);
            box.focusable.addElement(box.items.lastElement());
            row.layoutIn(box);
            systemList.addItem(row);
            row.layoutIn(box);
        } else if (detailMessages.size() == 0) {
            systemList.addItem(AppUtil.createEmptyItem(systemList.width, (byte) (width / 40)));
        } else {
            AppUtil.addPager(systemList, width, systemPageCount, systemCurrentPage);
        }

        systemList.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
        systemList.active = false;
    }

    /**
     * Fetches page pageIndex of size pageSize, then brings state 1 into step with the stored key
     * map. State 1 messages have their key saved; others whose key is already in the map are set
     * to state 1. The map is loaded again at the end so it includes keys saved in the loop.
     */
    private static void loadMessages() {
        messages = Client.fetchMessages(pageIndex, pageSize);
        messagePageCount = Client.pageCount;
        messageCurrentPage = Client.currentPage;
        // Adopts whatever page the fetch reports, so paging steps start from it.
        pageIndex = messageCurrentPage;

        DebugLog.log("......handleMsgs..........1");
        messageMap = AppUtil.loadMessageMap();
        DebugLog.log("......handleMsgs..........2:" + messageMap.size());
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            Message msg = (Message) messages.elementAt(i);
            if (msg.state == 1) {
                DebugLog.log("write...1:" + msg.key);
                AppUtil.saveUnreadKey(msg.key);
                DebugLog.log("write...2");
            } else if (messageMap.containsKey(msg.key)) {
                msg.state = 1;
            }
        }

        messageMap = AppUtil.loadMessageMap();
    }

    /**
     * Focus moves along a chain. Key 6 leaves the button for the tabs, key 1 goes from the tabs
     * back to the button, and key 6 on the tabs enters the list of the selected tab. Keys 2 and 5
     * go to tabs.update; other keys on the tabs are ignored.
     */
    public final void update() {
        super.update();

        if (writeButton.active) {
            if (AppState.key == 6) {
                writeButton.active = false;
                tabs.active = true;
            } else {
                writeButton.update();
            }
        } else if (tabs.active) {
            if (AppState.key == 1) {
                tabs.active = false;
                writeButton.active = true;
            } else if (AppState.key == 6) {
                if (tabs.selectedIndex == 0) {
                    tabs.active = false;
                    messageList.active = true;
                    messageList.updateFocus();
                } else if (tabs.selectedIndex == 1) {
                    tabs.active = false;
                    systemList.active = true;
                    systemList.updateFocus();
                }
            } else if (AppState.key == 2 || AppState.key == 5) {
                tabs.update();
            }
        } else if (messageList != null && messageList.active) {
            // Focus returns to the tabs on key 1 at the first row or when the list is empty. The
            // current row's panel is deactivated and the selection set to -1 before refresh.
            if ((messageList.selectedIndex == 0 && AppState.key == 1) || messageList.items.size() == 0) {
                tabs.active = true;
                messageList.active = false;
                BoxEntry row = (BoxEntry) messageList.currentItem();
                row.panel.active = false;
                messageList.selectedIndex = -1;
                messageList.refresh();
            } else {
                messageList.update();
            }
        } else if (systemList != null && systemList.active) {
            if ((systemList.selectedIndex == 0 && AppState.key == 1) || systemList.items.size() == 0) {
                tabs.active = true;
                systemList.active = false;
                BoxEntry header = (BoxEntry) systemList.currentItem();
                header.panel.active = false;
                systemList.selectedIndex = -1;
                systemList.refresh();
            } else {
                systemList.update();
            }
        }
    }

    public final void onAction(Object source, int index) {
        super.onAction(source, index);
        FormItem selectedItem;
        BoxEntry pager;
        // Cleared first, so it is non-null afterwards only when a message row was chosen.
        selected = null;

        if (source == messageList) {
            selectedItem = messageList.currentItem();
            // Type 0 rows are messages; buildList adds one per message, in order, before the
            // pager, so the list index is the vector index.
            switch (selectedItem.type) {
            case 0:
                BoxEntry item = (BoxEntry) messageList.currentItem();
                selected = (Message) messages.elementAt(messageList.selectedIndex);
                if (selected.state == 1) {
                    // Inner index 0 is view and 1 is delete, matching the order of focusable
                    // entries in buildList. Viewing a state 1 message first deletes its stored key
                    // and sets state 0.
                    if (item.panel.selectedIndex == 0) {
                        markRead(selected.key);
                        selected.state = 0;
                        Selection.message = selected;
                        Client.canvas.nextScreen = 16;
                    } else if (item.panel.selectedIndex == 1) {
                        confirmDelete();
                    }
                } else if (item.panel.selectedIndex == 0) {
                    Selection.message = selected;
                    Selection.source = 0;
                    Client.canvas.nextScreen = 16;
                } else if (item.panel.selectedIndex == 1) {
                    confirmDelete();
                }
                break;

            // Type 1 rows are pager rows. Only the entry matching the compared label pages back;
            // any other focused entry pages forward. Case 1 falls through into default, which only
            // breaks.
            case 1:
                pager = (BoxEntry) selectedItem;
                if (pager.panel.selectedIndex != -1) {
                    if (((FormItem) pager.panel.focusable.elementAt(pager.panel.selectedIndex)).text
                            .equals("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439")) {
                        DebugLog.log("...prePage");
                        pageIndex--;
                        startMessagesLoad();
                    } else {
                        DebugLog.log("...nextPage");
                        pageIndex++;
                        startMessagesLoad();
                    }
                }
            default:
                break;

            }
        } else if (source == systemList) {
            selectedItem = systemList.currentItem();
            switch (selectedItem.type) {
            case 0:
                // Rows of other classes with type 0 are ignored, so no message is selected.
                if (selectedItem instanceof BoxEntry) {
                    if (showDetails) {
                        selected = (Message) detailMessages.elementAt(systemList.selectedIndex);
                    } else {
                        selected = (Message) systemMessages.elementAt(systemList.selectedIndex);
                    }
                    Selection.message = selected;
                    Selection.source = 1;
                    Client.canvas.nextScreen = 16;
                }
                break;

            case 1:
                pager = (BoxEntry) selectedItem;
                if (pager.panel.selectedIndex != -1) {
                    FormItem button = (FormItem) pager.panel.focusable
                            .elementAt(pager.panel.selectedIndex);
                    // Unlike message paging, each label is checked explicitly; the details entry
                    // switches to details mode and loads from the current systemPage.
                    if (button.text.equals("\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0439")) {
                        DebugLog.log("...prePage");
                        systemPage--;
                        startSystemMessagesLoad();
                    } else if (button.text.equals("\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439")) {
                        DebugLog.log("...nextPage");
                        systemPage++;
                        startSystemMessagesLoad();
                    } else if (button.text.equals("\u041f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435")) {
                        showDetails = true;
                        startSystemMessagesLoad();
                    }
                }
            default:
                break;

            }
        } else if (source == tabs) {
            // Tab 0 rebuilds the message list from the cached vector without fetching. Tab 1
            // starts a fetch while systemMessages is still null and otherwise rebuilds from the
            // cache.
            if (tabs.selectedIndex == 0) {
                // Both lists are removed because either may be in components; Vector.removeElement
                // leaves the vector unchanged for an absent or null element.
                components.removeElement(messageList);
                components.removeElement(systemList);
                buildList();
                components.addElement(messageList);
                messageList.active = false;
                if (systemList != null) {
                    systemList.active = false;
                }
            } else if (tabs.selectedIndex == 1) {
                if (systemMessages == null) {
                    startSystemMessagesLoad();
                } else {
                    components.removeElement(messageList);
                    components.removeElement(systemList);
                    buildSystemList();
                    components.addElement(systemList);
                    systemList.active = false;
                    messageList.active = false;
                }
            }
        } else if (source == writeButton) {
            DebugLog.log("sendMsgBtn perss");
            Client.canvas.nextScreen = 5;
        }

    }

    /**
     * Shows the loading indicator, then runs the fetch on a new thread that receives this screen.
     */
    private void startMessagesLoad() {
        Client.showLoading();
        new MessagesPageThread(this).start();
    }

    private void startSystemMessagesLoad() {
        Client.showLoading();
        new SystemMessagesThread(this).start();
    }

    /**
     * The Integer from messageMap is unboxed directly, so the key must be present in the map.
     */
    private static void markRead(String key) {
        AppUtil.deleteUnreadKey(((Integer) messageMap.get(key)).intValue());
        messageMap = AppUtil.loadMessageMap();
    }

    /**
     * The dialog is built with this screen and stored in slot 1 of Client.dialogs.
     */
    private void confirmDelete() {
        ConfirmDialog confirm = new ConfirmDialog(this);
        confirm.setMessage("\u0423\u0434\u0430\u043b\u0438\u0442\u044c?");
        Client.dialogs[1] = confirm;
    }

    /**
     * Matches by key, not by reference, and removes only the first match; it returns at once if no
     * page was loaded.
     */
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

    public final void goBack() {
        Client.canvas.nextScreen = 0;
    }

    static void reloadMessages() {
        loadMessages();
    }

    /**
     * These static helpers take the screen so package code can read its private state and run its
     * private steps.
     */
    static boolean isShowingDetails(NewsScreen screen) {
        return screen.showDetails;
    }

    /**
     * Loads page systemPage into the vector chosen by showDetails. It copies back the page count
     * and current page, and systemPage takes the reported page as pageIndex does.
     */
    static void loadSystemPage(NewsScreen screen) {
        if (screen.showDetails) {
            detailMessages = Client.loadSystemMessages(screen.systemPage, screen.systemPageSize, screen.showDetails);
        } else {
            systemMessages = Client.loadSystemMessages(screen.systemPage, screen.systemPageSize, screen.showDetails);
        }
        screen.systemPageCount = Client.pageCount;
        screen.systemCurrentPage = Client.currentPage;
        screen.systemPage = screen.systemCurrentPage;
    }

    static void refreshSystem(NewsScreen screen) {
        screen.buildSystemList();
    }

    /**
     * Deletes selected through Client; only on success is it removed from messages and the list
     * refreshed, and a state 1 message also loses its stored key.
     */
    static void deleteSelected(NewsScreen screen) {
        if (selected.state == 1) {
            if (Client.deleteMessage(selected.key)) {
                markRead(selected.key);
                messages.removeElement(selected);
                screen.messageList.refresh();
            }
        } else if (Client.deleteMessage(selected.key)) {
            messages.removeElement(selected);
            screen.messageList.refresh();
        }

        // An emptied page starts a new fetch with pageIndex unchanged, so the same page number is
        // requested again; this runs even if the delete failed.
        if (messages.size() == 0) {
            screen.startMessagesLoad();
        }
    }
}
