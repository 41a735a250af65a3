/*
 * Shows one page of friends or one page of incoming friend requests, switched by two tabs, with a
 * button above them that opens another screen. Only one of the button, the tabs and the visible
 * list holds focus, and update passes keys to whichever is active. onAction swaps the list in the
 * component set when a tab is chosen, and it reacts to row actions by setting static fields before
 * changing screen or opening a dialog. Pager rows change the page index and start a background
 * thread after showing the loading indicator. Friends load in the constructor, but the request
 * list is fetched only when its tab is first chosen.
 */
package unnamed;

import java.util.Vector;

public final class FriendsListScreen
    extends BaseScreen {

  /**
   * Page asked for on the next friends fetch; loadFriends overwrites it with the page the client
   * reports, so later ++ and -- start from the page actually shown.
   */
  private int pageIndex = 1;
  private int pageSize = 10;
  private int friendPageCount;
  private int friendCurrentPage;
  private int requestPageIndex = 1;
  private int requestPageSize = 10;
  private int requestPageCount;
  private int requestCurrentPage;

  /**
   * Each build method replaces these references with a new ListForm, so they never keep components
   * from an earlier build.
   */
  public ItemList friendsMenu, requestMenu;

  public Vector friends;
  private Vector requests;

  private ButtonItem addFriendButton;
  private ItemList tabs;

  private int nextY;

  /**
   * Static so it outlives this screen; it is set before every row action, including actions in the
   * request list.
   */
  public static RankEntry selectedFriend = null;

  public FriendsListScreen() {
    super();

    title = "Друзья";

    screenType = 2;
    // Must run before buildFriendsMenu, which reads friends and the page counters.
    loadFriends();
    font = AppUtil.font;
    // nextY is a running vertical cursor for the button, then the tabs, then the list, with 2px
    // gaps: contentY 30 puts the button at 32, the tabs at 55 and the list at 80.
    nextY = contentY;
    nextY += 2;

    // the button to the friend search
    addFriendButton = new ButtonItem("В друзья",
                                AppUtil.mediumFont,
                                AppUtil.mediumFont.stringWidth("В друзья"));
    // Centres the button: contentWidth 200 and button width 60 give x = contentX + 70.
    addFriendButton.x = contentX
    + ( (contentWidth - addFriendButton.width) / 2);
    addFriendButton.y = nextY;
    addFriendButton.height = 21;
    // The button starts unfocused because the tabs take the initial focus below.
    addFriendButton.active = false;
    addFriendButton.align = 1;
    addFriendButton.font = AppUtil.mediumFont;
    addComponent(addFriendButton);

    nextY += addFriendButton.height;
    nextY += 2;

    // tabs: friends / requests
    tabs = createTabs("Список друзей", "Запрос", contentX, nextY, contentWidth, 25, 6);
    tabs.active = true;
    tabs.updateFocus();
    nextY += 25;

    buildFriendsMenu();
    addComponent(friendsMenu);
    friendsMenu.active = false;
  }

  /**
   * Page count and current page are read from Client right after the call, so they describe this
   * fetch and not a later one.
   */
  private void loadFriends() {
    friends = Client.getFriends(pageIndex, pageSize);
    friendPageCount = Client.pageCount;
    friendCurrentPage = Client.currentPage;
    pageIndex = friendCurrentPage;
  }

  /**
   * The branches are tried in order, and each branch hands focus on by clearing one active flag
   * and setting another, which keeps a single receiver per key.
   */
  public final void update() {
    super.update();
    if (addFriendButton.active) {
      switch (AppState.key) {
        // Key 8 is passed to the button; key 6 hands focus back to the tabs.
        case 8:
          addFriendButton.update();
          break;
        case 6:
          addFriendButton.active = false;
          tabs.active = true;
          break;
      }
    }
    else if (tabs.active) {
      tabs.update();
      switch (AppState.key) {
        // Key 1 moves focus from the tabs up to the button.
        case 1:
          addFriendButton.active = true;
          tabs.active = false;
          break;
        // Key 6 moves focus into the list of the selected tab.
        case 6:
          if (tabs.selectedIndex == 0) {
            addFriendButton.active = false;
            tabs.active = false;
            friendsMenu.active = true;
            friendsMenu.updateFocus();
          }
          else if (tabs.selectedIndex == 1) {
            addFriendButton.active = false;
            tabs.active = false;
            requestMenu.active = true;
            requestMenu.updateFocus();
          }

          break;
      }

    }
    else if (friendsMenu != null && friendsMenu.active) {
      // leaving the list returns focus to the tabs
      if (AppState.key == 1 && (friendsMenu.selectedIndex == 0 || friendsMenu.items.size() == 0)) {
        // The row's panel is deactivated and selectedIndex is set to -1 so that no row looks
        // focused while the tabs have focus.
        tabs.active = true;
        friendsMenu.active = false;
        ( (BoxEntry) (friendsMenu.currentItem())).panel.active = false;
        friendsMenu.selectedIndex = -1;
        friendsMenu.refresh();

      }
      else {
        friendsMenu.update();
      }
    }
    else if (requestMenu != null && requestMenu.active) {
      if (AppState.key == 1 && (requestMenu.selectedIndex == 0 || requestMenu.items.size() == 0)) {
        tabs.active = true;
        requestMenu.active = false;
        ( (BoxEntry) (requestMenu.currentItem())).panel.active = false;
        requestMenu.selectedIndex = -1;
        requestMenu.refresh();
      }
      else {
        requestMenu.update();

      }
    }

  }

  public final void onAction(Object component, int index) {
    super.onAction(component, index);
    if (component == addFriendButton) {
      Client.canvas.nextScreen = 52;
    }
    else if (component == tabs) {
      if (tabs.selectedIndex == 0) {
        // Both lists are removed before one is added, so only one list stays in components;
        // Vector.removeElement ignores an element it does not hold.
        components.removeElement(requestMenu);
        components.removeElement(friendsMenu);
        buildFriendsMenu();
        components.addElement(friendsMenu);
        friendsMenu.active = false;
        if (requestMenu != null) {
          requestMenu.active = false;
        }
      }
      else if (tabs.selectedIndex == 1) {

        // requests are loaded on first use
        if (requestMenu == null) {
          // Returns before building, because requests is still unset and buildRequestMenu iterates
          // over it.
          reloadRequests();
          return;
        }
        components.removeElement(friendsMenu);
        components.removeElement(requestMenu);
        buildRequestMenu();
        components.addElement(requestMenu);
        friendsMenu.active = false;
        requestMenu.active = false;
      }
    }
    else if (component == friendsMenu) {
      FormItem item = friendsMenu.currentItem();
      // Type 0 is a person row and type 1 is a pager row. Person rows are added in the same order
      // as friends and come before the pager, so selectedIndex also indexes the vector.
      switch (item.type) {
        case 0:
          selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
          BoxEntry option = (BoxEntry) friendsMenu.currentItem();

          // Panel indexes follow the order in which buildFriendsMenu made the controls focusable:
          // 0 send a message, 1 view the profile, 2 delete.
          if (option.panel.selectedIndex == 0) {
            MessageScreen.recipient = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            Client.canvas.nextScreen = 9;
          }
          else if (option.panel.selectedIndex == 1) {
            DebugLog.log("...............xiang xi ye............");
            ProfilePage.entry = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            ProfilePage.backTitle = "Главная";
            Client.canvas.nextScreen = 111;
            DebugLog.log("...............xiang xi ye............");
          }
          else if (option.panel.selectedIndex == 2) {
            selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            RemoveFriendDialog action = new RemoveFriendDialog(this); 
            action.setMessage("Удалить?");
            Client.dialogs[1] = action;
          }
          break;
        case 1:
          // pager row
          option = (BoxEntry) item;
          if (option.panel.selectedIndex != -1) {
            // The focused pager control is matched by its text: the previous-page label goes back
            // a page, and any other text goes forward.
            if ( ( (FormItem) option.panel.focusable.elementAt(option.panel.selectedIndex)).text.equals(

                "Предыдущий")) {
              DebugLog.log("...prePage");
              // The new index is sent by the next fetch, which replaces it with the page the
              // client returns.
              pageIndex--;
              reloadFriends();
            }
            else {
              DebugLog.log("...nextPage");
              pageIndex++;
              reloadFriends();
            }
          }
          break;
      }
    }
    else if (component == requestMenu) {
      FormItem item = requestMenu.currentItem();
      switch (item.type) {
        case 0:
          selectedFriend = (RankEntry) requests.elementAt(requestMenu.selectedIndex);
          BoxEntry option = (BoxEntry) requestMenu.currentItem();

          // Index 0 is the accept control and index 1 is the ignore control, in the order set by
          // buildRequestMenu.
          if (option.panel.selectedIndex == 0) {
            // Accepts at once and then reloads, so the accepted entry can drop out of the
            // refreshed page.
            Client.acceptFriend(selectedFriend.id);
            reloadRequests();
          }
          else if (option.panel.selectedIndex == 1) {
            IgnoreRequestDialog action = new IgnoreRequestDialog(this);
            action.setMessage("Игнорировать?");
            Client.dialogs[1] = action;
          }

          break;
        case 1:
          // pager row
          option = (BoxEntry) item;
          if (option.panel.selectedIndex != -1) {
            if ( ( (FormItem) option.panel.focusable.elementAt(option.panel.selectedIndex)).text.equals(

                "Предыдущий")) {
              DebugLog.log("...prePage");
              requestPageIndex--;
              reloadRequests();
            }
            else {
              DebugLog.log("...nextPage");
              requestPageIndex++;
              reloadRequests();
            }
          }
          break;

      }
    }
  }

  /**
   * Builds a new friends ListForm from the current friends vector. Each row is a BoxEntry around
   * an ItemBox holding the nickname, the info text and three action controls.
   */
  public final void buildFriendsMenu() {
    BoxEntry item;
    ItemBox box;
    FormItem control;

    // friends menu
    friendsMenu = new ListForm();
    friendsMenu.setWidth(contentWidth);

    friendsMenu.scrollable = true;
    friendsMenu.active = false;
    friendsMenu.listener = this;

    for (int i = 0; i < friends.size(); i++) {
      final RankEntry user = (RankEntry) friends.elementAt(i);
      item = new BoxEntry();

      item.width = friendsMenu.width;
      box = new ItemBox();
      box.padding = 5;
      box.rowSpacing = 2;
      box.gapX = 2;
      box.font = AppUtil.font;
      box.bordered = false;
      item.layoutIn(box);

      box.addText(user.nickname, 0);
      // a long nickname pushes the info text onto its own line
      if (AppUtil.font.stringWidth(user.nickname) >= width / 2 - 10) {
        box.addText(String.valueOf(user.infoPrefix) + user.info, 0);
      }
      else {
        control = box.addTextInline(String.valueOf(user.infoPrefix) + user.info, 0);
        control.x = friendsMenu.width / 2;
      }
      // The order of focusable.addElement calls sets the panel indexes that onAction tests.
      box.focusable.addElement(box.addText("Отправить", 5876190));

      control = new FormItem(5876190, "Посмотреть",

                               box.font);

      box.addInline(control);

      // Narrow screens get a 5px gap before each inline control instead of 10px.
      if (width < 200) {
        control.x += 5;
      }
      else {
        control.x += 10;
      }

      box.focusable.addElement(box.items.lastElement());

      control = new FormItem(5876190, "Удалить",

                               box.font);

      box.addInline(control);

      if (width < 200) {
        control.x += 5;
      }
      else {
        control.x += 10;
      }

      box.focusable.addElement(box.items.lastElement());
      box.active = false;
      // Preselects the first action so that activating a row without moving sends a message.
      box.select(0);
      item.layoutIn(box);
      friendsMenu.addItem(item);

      item.layoutIn(box);
    }

    if (friends.size() == 0) {
      // An empty page gets a placeholder item and no pager; its byte argument is width / 40, for
      // example 6 when width is 240.
      friendsMenu.addItem(AppUtil.createEmptyItem(friendsMenu.width, (byte) (width / 40)));
    }
    else {
      AppUtil.addPager(friendsMenu, width, friendPageCount, friendCurrentPage);
    }

    // Height runs from nextY to contentHeight + 25: contentHeight 250 and nextY 80 give 195.
    friendsMenu.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
    friendsMenu.active = false;

  }

  /**
   * Same layout as buildFriendsMenu, with two actions per row: accept at index 0 and ignore at
   * index 1.
   */
  public final void buildRequestMenu() {
    BoxEntry item;
    ItemBox box;
    FormItem control;

    // request menu
    requestMenu = new ListForm();
    requestMenu.setWidth(contentWidth);

    requestMenu.scrollable = true;
    requestMenu.active = false;
    requestMenu.listener = this;

    for (int i = 0; i < requests.size(); i++) {
      final RankEntry user = (RankEntry) requests.elementAt(i);

      item = new BoxEntry();

      item.width = friendsMenu.width;
      box = new ItemBox();
      box.padding = 5;
      box.rowSpacing = 2;
      box.gapX = 2;
      box.font = AppUtil.font;
      box.bordered = false;
      item.layoutIn(box);

      box.addText(user.nickname, 0);

      control = box.addTextInline(String.valueOf(user.infoPrefix) + user.info,

                           0);

      control.x = friendsMenu.width / 2;

      box.focusable.addElement(box.addText("Добавить", 5876190));

      control = new FormItem(5876190, "Отмена",

                               box.font);

      box.addInline(control);

      control.x = requestMenu.width / 2;

      box.focusable.addElement(box.items.lastElement());
      box.active = false;
      box.select(0);
      item.layoutIn(box);
      requestMenu.addItem(item);

      item.layoutIn(box);
    }

    if (requests.size() == 0) {
      requestMenu.addItem(AppUtil.createEmptyItem(requestMenu.width, (byte) (width / 40)));
    }
    else {
      AppUtil.addPager(requestMenu, width, requestPageCount, requestCurrentPage);
    }

    requestMenu.setBounds(contentX, nextY, contentWidth, contentHeight + 25 - nextY);
    requestMenu.active = false;
  }

  /**
   * Shows the loading indicator and moves the fetch onto a new thread.
   */
  private void reloadFriends() {
    Client.showLoading();
    new FriendsPageThread(this).start();
  }

  private void reloadRequests() {
    Client.showLoading();
    new FriendRequestsThread(this).start();
  }

  public final void goBack() {
    Client.canvas.nextScreen = 0;
  }

  /**
   * Static entry points that take the screen as an argument and reach its private fetch state from
   * outside the instance.
   */
  static void fetchFriends(FriendsListScreen instance) {
    instance.loadFriends();
  }

  /**
   * Same paging pattern as loadFriends, using the request counters.
   */
  static void fetchRequests(FriendsListScreen instance) {
    instance.requests = Client.getFriendRequests(instance.requestPageIndex, instance.requestPageSize);
    instance.requestPageCount = Client.pageCount;
    instance.requestCurrentPage = Client.currentPage;
    instance.requestPageIndex = instance.requestCurrentPage;

  }

  /**
   * Sends the ignore for the given entry, then refetches the request page.
   */
  static void ignoreRequest(FriendsListScreen instance, RankEntry entry) {

    Client.ignoreRequest(entry.id);
    instance.reloadRequests();
  }

}
