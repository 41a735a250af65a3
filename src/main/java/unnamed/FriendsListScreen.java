package unnamed;

import java.util.Vector;

public final class FriendsListScreen
    extends BaseScreen {

  private int pageIndex = 1;
  private int pageSize = 10;
  private int scrollX;
  private int scrollY;
  private int requestPageIndex = 1;
  private int requestPageSize = 10;
  private int savedScrollX;
  private int savedScrollY;

  public ItemList friendsMenu, requestMenu;

  public Vector friends;
  private Vector requests;

  private ButtonItem titleLabel;
  private ItemList friendsList;

  private int fundsY;

  public static RankEntry selectedFriend = null;

  public FriendsListScreen() {
    super();

    title = "Друзья";

    screenType = 2;
    loadFriends();
    font = AppUtil.font;
    fundsY = contentY;
    fundsY += 2;

    // title
    titleLabel = new ButtonItem("В друзья",
                                AppUtil.mediumFont,
                                AppUtil.mediumFont.stringWidth("В друзья"));
    titleLabel.x = contentX
    + ( (contentWidth - titleLabel.width) / 2);
    titleLabel.y = fundsY;
    titleLabel.height = 21;
    titleLabel.active = false;
    titleLabel.align = 1;
    titleLabel.font = AppUtil.mediumFont;
    addComponent(titleLabel);

    fundsY += titleLabel.height;
    fundsY += 2;

    // tabs: friends / requests
    friendsList = createTabs("Список друзей", "Запрос", contentX, fundsY, contentWidth, 25, 6);
    friendsList.active = true;
    friendsList.updateFocus();
    fundsY += 25;

    buildFriendsMenu();
    addComponent(friendsMenu);
    friendsMenu.active = false;
  }

  private void loadFriends() {
    friends = Client.getFriends(pageIndex, pageSize);
    scrollX = Client.pageCount;
    scrollY = Client.currentPage;
    pageIndex = scrollY;
  }

  public final void update() {
    super.update();
    if (titleLabel.active) {
      switch (AppState.key) {
        case 8:
          titleLabel.update();
          break;
        case 6:
          titleLabel.active = false;
          friendsList.active = true;
          break;
      }
    }
    else if (friendsList.active) {
      friendsList.update();
      switch (AppState.key) {
        case 1:
          titleLabel.active = true;
          friendsList.active = false;
          break;
        case 6:
          if (friendsList.selectedIndex == 0) {
            titleLabel.active = false;
            friendsList.active = false;
            friendsMenu.active = true;
            friendsMenu.updateFocus();
          }
          else if (friendsList.selectedIndex == 1) {
            titleLabel.active = false;
            friendsList.active = false;
            requestMenu.active = true;
            requestMenu.updateFocus();
          }

          break;
      }

    }
    else if (friendsMenu != null && friendsMenu.active) {
      // leaving the list returns focus to the tabs
      if (AppState.key == 1 && (friendsMenu.selectedIndex == 0 || friendsMenu.items.size() == 0)) {
        friendsList.active = true;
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
        friendsList.active = true;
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

  public final void onAction(Object component, int integer) {
    super.onAction(component, integer);
    if (component == titleLabel) {
      Client.canvas.nextScreen = 52;
    }
    else if (component == friendsList) {
      if (friendsList.selectedIndex == 0) {
        components.removeElement(requestMenu);
        components.removeElement(friendsMenu);
        buildFriendsMenu();
        components.addElement(friendsMenu);
        friendsMenu.active = false;
        if (requestMenu != null) {
          requestMenu.active = false;
        }
      }
      else if (friendsList.selectedIndex == 1) {

        // requests are loaded on first use
        if (requestMenu == null) {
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
      switch (item.type) {
        case 0:
          selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
          BoxEntry option = (BoxEntry) friendsMenu.currentItem();

          if (option.panel.selectedIndex == 0) {
            MessageScreen.recipient = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            Client.canvas.nextScreen = 9;
          }
          else if (option.panel.selectedIndex == 1) {
            DebugLog.log("...............xiang xi ye............");
            AlertPage.entry = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            AlertPage.title = "Главная";
            Client.canvas.nextScreen = 111;
            DebugLog.log("...............xiang xi ye............");
          }
          else if (option.panel.selectedIndex == 2) {
            selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            DeleteAction action = new DeleteAction(this); 
            action.setMessage("Удалить?");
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

          if (option.panel.selectedIndex == 0) {
            Client.acceptFriend(selectedFriend.id);
            reloadRequests();
          }
          else if (option.panel.selectedIndex == 1) {
            ConfirmAction action = new ConfirmAction(this);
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

  public final void buildFriendsMenu() {
    BoxEntry item;
    ItemBox box;
    FormItem ciocItem2;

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
        ciocItem2 = box.addTextInline(String.valueOf(user.infoPrefix) + user.info, 0);
        ciocItem2.x = friendsMenu.width / 2;
      }
      box.focusable.addElement(box.addText("Отправить", 5876190));

      ciocItem2 = new FormItem(5876190, "Посмотреть",

                               box.font);

      box.addInline(ciocItem2);

      if (width < 200) {
        ciocItem2.x += 5;
      }
      else {
        ciocItem2.x += 10;
      }

      box.focusable.addElement(box.items.lastElement());

      ciocItem2 = new FormItem(5876190, "Удалить",

                               box.font);

      box.addInline(ciocItem2);

      if (width < 200) {
        ciocItem2.x += 5;
      }
      else {
        ciocItem2.x += 10;
      }

      box.focusable.addElement(box.items.lastElement());
      box.active = false;
      box.select(0);
      item.layoutIn(box);
      friendsMenu.addItem(item);

      item.layoutIn(box);
    }

    if (friends.size() == 0) {
      friendsMenu.addItem(AppUtil.createEmptyItem(friendsMenu.width, (byte) (width / 40)));
    }
    else {
      AppUtil.addPager(friendsMenu, width, scrollX, scrollY);
    }

    friendsMenu.setBounds(contentX, fundsY, contentWidth, contentHeight + 25 - fundsY);
    friendsMenu.active = false;

  }

  public final void buildRequestMenu() {
    BoxEntry item;
    ItemBox box;
    FormItem ciocItem2;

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

      ciocItem2 = box.addTextInline(String.valueOf(user.infoPrefix) + user.info,

                           0);

      ciocItem2.x = friendsMenu.width / 2;

      box.focusable.addElement(box.addText("Добавить", 5876190));

      ciocItem2 = new FormItem(5876190, "Отмена",

                               box.font);

      box.addInline(ciocItem2);

      ciocItem2.x = requestMenu.width / 2;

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
      AppUtil.addPager(requestMenu, width, savedScrollX, savedScrollY);
    }

    requestMenu.setBounds(contentX, fundsY, contentWidth, contentHeight + 25 - fundsY);
    requestMenu.active = false;
  }

  private void reloadFriends() {
    Client.showLoading();
    new ChallengeListThread(this).start();
  }

  private void reloadRequests() {
    Client.showLoading();
    new ArchiveListThread(this).start();
  }

  public final void goBack() {
    Client.canvas.nextScreen = 0;
  }

  static void fetchFriends(FriendsListScreen instance) {
    instance.loadFriends();
  }

  static void fetchRequests(FriendsListScreen instance) {
    FriendsListScreen step = instance;
    step.requests = Client.getFriendRequests(step.requestPageIndex, step.requestPageSize);
    step.savedScrollX = Client.pageCount;
    step.savedScrollY = Client.currentPage;
    step.requestPageIndex = step.savedScrollY;

  }

  static void ignoreRequest(FriendsListScreen instance, RankEntry rankEntry) {
    FriendsListScreen step = instance;
    RankEntry entry = rankEntry;

    Client.ignoreRequest(entry.id);
    step.reloadRequests();
  }

}
