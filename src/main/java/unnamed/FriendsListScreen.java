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

  public MenuList friendsMenu, requestMenu;

  public Vector friends;
  private Vector requests;

  private ButtonItem titleLabel;
  private MenuList friendsList;

  private int fundsY;

  public static RankEntry selectedFriend = null;

  public FriendsListScreen() {
    super();

    title = "Друзья";

    layoutType = 2;
    loadFriends();
    font = AppUtil.defaultFont;
    fundsY = y;
    fundsY += 2;

    // title
    titleLabel = new ButtonItem("В друзья",
                                AppUtil.titleFont,
                                AppUtil.titleFont.stringWidth("В друзья"));
    titleLabel.x = x
    + ( (width - titleLabel.width) / 2);
    titleLabel.y = fundsY;
    titleLabel.height = 21;
    titleLabel.focused = false;
    titleLabel.align = 1;
    titleLabel.font = AppUtil.titleFont;
    add(titleLabel);

    fundsY += titleLabel.height;
    fundsY += 2;

    // tabs: friends / requests
    friendsList = createTabs("Список друзей", "Запрос", x, fundsY, width, 25, 6);
    friendsList.focused = true;
    friendsList.focusFirst();
    fundsY += 25;

    buildFriendsMenu();
    add(friendsMenu);
    friendsMenu.focused = false;
  }

  private void loadFriends() {
    friends = Client.getFriends(pageIndex, pageSize);
    scrollX = Client.pageCount;
    scrollY = Client.pageNumber;
    pageIndex = scrollY;
  }

  public final void update() {
    super.update();
    if (titleLabel.focused) {
      switch (AppState.pressedKey) {
        case 8:
          titleLabel.update();
          break;
        case 6:
          titleLabel.focused = false;
          friendsList.focused = true;
          break;
      }
    }
    else if (friendsList.focused) {
      friendsList.update();
      switch (AppState.releasedKey) {
        case 1:
          titleLabel.focused = true;
          friendsList.focused = false;
          break;
        case 6:
          if (friendsList.selectedIndex == 0) {
            titleLabel.focused = false;
            friendsList.focused = false;
            friendsMenu.focused = true;
            friendsMenu.focusFirst();
          }
          else if (friendsList.selectedIndex == 1) {
            titleLabel.focused = false;
            friendsList.focused = false;
            requestMenu.focused = true;
            requestMenu.focusFirst();
          }

          break;
      }

    }
    else if (friendsMenu != null && friendsMenu.focused) {
      // leaving the list returns focus to the tabs
      if (AppState.releasedKey == 1 && (friendsMenu.selectedIndex == 0 || friendsMenu.items.size() == 0)) {
        friendsList.focused = true;
        friendsMenu.focused = false;
        ( (TextAreaListItem) (friendsMenu.getSelectedItem())).box.focused = false;
        friendsMenu.selectedIndex = -1;
        friendsMenu.resetScroll();

      }
      else {
        friendsMenu.update();
      }
    }
    else if (requestMenu != null && requestMenu.focused) {
      if (AppState.releasedKey == 1 && (requestMenu.selectedIndex == 0 || requestMenu.items.size() == 0)) {
        friendsList.focused = true;
        requestMenu.focused = false;
        ( (TextAreaListItem) (requestMenu.getSelectedItem())).box.focused = false;
        requestMenu.selectedIndex = -1;
        requestMenu.resetScroll();
      }
      else {
        requestMenu.update();

      }
    }

  }

  public final void onAction(Object component, int integer) {
    super.onAction(component, integer);
    if (component == titleLabel) {
      Client.canvas.screenId = 52;
    }
    else if (component == friendsList) {
      if (friendsList.selectedIndex == 0) {
        components.removeElement(requestMenu);
        components.removeElement(friendsMenu);
        buildFriendsMenu();
        components.addElement(friendsMenu);
        friendsMenu.focused = false;
        if (requestMenu != null) {
          requestMenu.focused = false;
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
        friendsMenu.focused = false;
        requestMenu.focused = false;
      }
    }
    else if (component == friendsMenu) {
      FormItem item = friendsMenu.getSelectedItem();
      switch (item.type) {
        case 0:
          selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
          TextAreaListItem option = (TextAreaListItem) friendsMenu.getSelectedItem();

          if (option.box.selectedIndex == 0) {
            MessageScreen.recipient = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            Client.canvas.screenId = 9;
          }
          else if (option.box.selectedIndex == 1) {
            AppUtil.log("...............xiang xi ye............");
            AlertPage.player = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            AlertPage.backTitle = "Главная";
            Client.canvas.screenId = 111;
            AppUtil.log("...............xiang xi ye............");
          }
          else if (option.box.selectedIndex == 2) {
            selectedFriend = (RankEntry) friends.elementAt(friendsMenu.selectedIndex);
            DeleteAction action = new DeleteAction(this); 
            action.setMessage("Удалить?");
            Client.dialogs[1] = action;
          }
          break;
        case 1:
          // pager row
          option = (TextAreaListItem) item;
          if (option.box.selectedIndex != -1) {
            if ( ( (FormItem) option.box.buttons.elementAt(option.box.selectedIndex)).text.equals(

                "Предыдущий")) {
              AppUtil.log("...prePage");
              pageIndex--;
              reloadFriends();
            }
            else {
              AppUtil.log("...nextPage");
              pageIndex++;
              reloadFriends();
            }
          }
          break;
      }
    }
    else if (component == requestMenu) {
      FormItem item = requestMenu.getSelectedItem();
      switch (item.type) {
        case 0:
          selectedFriend = (RankEntry) requests.elementAt(requestMenu.selectedIndex);
          TextAreaListItem option = (TextAreaListItem) requestMenu.getSelectedItem();

          if (option.box.selectedIndex == 0) {
            Client.acceptFriend(selectedFriend.id);
            reloadRequests();
          }
          else if (option.box.selectedIndex == 1) {
            ConfirmAction action = new ConfirmAction(this);
            action.setMessage("Игнорировать?");
            Client.dialogs[1] = action;
          }

          break;
        case 1:
          // pager row
          option = (TextAreaListItem) item;
          if (option.box.selectedIndex != -1) {
            if ( ( (FormItem) option.box.buttons.elementAt(option.box.selectedIndex)).text.equals(

                "Предыдущий")) {
              AppUtil.log("...prePage");
              requestPageIndex--;
              reloadRequests();
            }
            else {
              AppUtil.log("...nextPage");
              requestPageIndex++;
              reloadRequests();
            }
          }
          break;

      }
    }
  }

  public final void buildFriendsMenu() {
    TextAreaListItem item;
    ItemBox box;
    FormItem ciocItem2;

    // friends menu
    friendsMenu = new PagedMenuList();
    friendsMenu.setWidth(width);

    friendsMenu.scrollable = true;
    friendsMenu.focused = false;
    friendsMenu.listener = this;

    for (int i = 0; i < friends.size(); i++) {
      final RankEntry user = (RankEntry) friends.elementAt(i);
      item = new TextAreaListItem();

      item.width = friendsMenu.innerWidth;
      box = new ItemBox();
      box.leftPadding = 5;
      box.rowSpacing = 2;
      box.topPadding = 2;
      box.font = AppUtil.defaultFont;
      box.bordered = false;
      item.setBox(box);

      box.addText(user.nickname, 0);
      // a long nickname pushes the info text onto its own line
      if (AppUtil.defaultFont.stringWidth(user.nickname) >= screenWidth / 2 - 10) {
        box.addText(String.valueOf(user.infoPrefix) + user.info, 0);
      }
      else {
        ciocItem2 = box.addTextInline(String.valueOf(user.infoPrefix) + user.info, 0);
        ciocItem2.x = friendsMenu.innerWidth / 2;
      }
      box.buttons.addElement(box.addText("Отправить", 5876190));

      ciocItem2 = new FormItem(5876190, "Посмотреть",

                               box.font);

      box.addItem(ciocItem2);

      if (screenWidth < 200) {
        ciocItem2.x += 5;
      }
      else {
        ciocItem2.x += 10;
      }

      box.buttons.addElement(box.items.lastElement());

      ciocItem2 = new FormItem(5876190, "Удалить",

                               box.font);

      box.addItem(ciocItem2);

      if (screenWidth < 200) {
        ciocItem2.x += 5;
      }
      else {
        ciocItem2.x += 10;
      }

      box.buttons.addElement(box.items.lastElement());
      box.focused = false;
      box.select(0);
      item.setBox(box);
      friendsMenu.addItem(item);

      item.setBox(box);
    }

    if (friends.size() == 0) {
      friendsMenu.addItem(AppUtil.createEmptyItem(friendsMenu.innerWidth, (byte) (screenWidth / 40)));
    }
    else {
      AppUtil.addPager(friendsMenu, screenWidth, scrollX, scrollY);
    }

    friendsMenu.setBounds(x, fundsY, width, height + 25 - fundsY);
    friendsMenu.focused = false;

  }

  public final void buildRequestMenu() {
    TextAreaListItem item;
    ItemBox box;
    FormItem ciocItem2;

    // request menu
    requestMenu = new PagedMenuList();
    requestMenu.setWidth(width);

    requestMenu.scrollable = true;
    requestMenu.focused = false;
    requestMenu.listener = this;

    for (int i = 0; i < requests.size(); i++) {
      final RankEntry user = (RankEntry) requests.elementAt(i);

      item = new TextAreaListItem();

      item.width = friendsMenu.innerWidth;
      box = new ItemBox();
      box.leftPadding = 5;
      box.rowSpacing = 2;
      box.topPadding = 2;
      box.font = AppUtil.defaultFont;
      box.bordered = false;
      item.setBox(box);

      box.addText(user.nickname, 0);

      ciocItem2 = box.addTextInline(String.valueOf(user.infoPrefix) + user.info,

                           0);

      ciocItem2.x = friendsMenu.innerWidth / 2;

      box.buttons.addElement(box.addText("Добавить", 5876190));

      ciocItem2 = new FormItem(5876190, "Отмена",

                               box.font);

      box.addItem(ciocItem2);

      ciocItem2.x = requestMenu.innerWidth / 2;

      box.buttons.addElement(box.items.lastElement());
      box.focused = false;
      box.select(0);
      item.setBox(box);
      requestMenu.addItem(item);

      item.setBox(box);
    }

    if (requests.size() == 0) {
      requestMenu.addItem(AppUtil.createEmptyItem(requestMenu.innerWidth, (byte) (screenWidth / 40)));
    }
    else {
      AppUtil.addPager(requestMenu, screenWidth, savedScrollX, savedScrollY);
    }

    requestMenu.setBounds(x, fundsY, width, height + 25 - fundsY);
    requestMenu.focused = false;
  }

  private void reloadFriends() {
    Client.showLoading();
    new ChallengeListThread(this).start();
  }

  private void reloadRequests() {
    Client.showLoading();
    new ArchiveListThread(this).start();
  }

  public final void back() {
    Client.canvas.screenId = 0;
  }

  static void fetchFriends(FriendsListScreen instance) {
    instance.loadFriends();
  }

  static void fetchRequests(FriendsListScreen instance) {
    FriendsListScreen step = instance;
    step.requests = Client.getFriendRequests(step.requestPageIndex, step.requestPageSize);
    step.savedScrollX = Client.pageCount;
    step.savedScrollY = Client.pageNumber;
    step.requestPageIndex = step.savedScrollY;

  }

  static void ignoreRequest(FriendsListScreen instance, RankEntry rankEntry) {
    FriendsListScreen step = instance;
    RankEntry entry = rankEntry;

    Client.ignoreFriend(entry.id);
    step.reloadRequests();
  }

}
