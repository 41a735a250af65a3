package unnamed;

import java.util.Vector;

public final class RatingScreen extends BaseScreen {
 private int listY, titleHeight;
 public Form2 topMenu;
 public static Vector topEntries;
 private Form2 tabBar;
 public static int topPage = 1;
 private static int topPageSize = 10;
 public static int topListX;
 public static int topListY;
 public Form2 friendMenu;
 public Vector friendEntries;
 private int friendPage, friendPageSize;
 private int friendListX;
 private int friendListY;

 public static String userName;
 public static String title;

 public RatingScreen() {
  screenTitle = title;
  screenType = 3;
  this.listY = 0;
  this.titleHeight = 25;
  this.friendPage = 1;
  this.friendPageSize = 10;
  this.contentY = this.startY;
  this.loadTopList();
  this.bgColor = AppUtil.defaultColor;
  this.listY = this.startY;
  this.tabBar = this.createTabBar("Общий рейтинг",
    "Рейтинг друзей", this.originX, this.listY, this.screenWidth,
    this.titleHeight, 0);
  this.tabBar.parent = this;
  this.tabBar.active = true;
  this.tabBar.show();
  this.listY += this.titleHeight;
  this.buildTopMenu();
  this.showForm(this.topMenu);
  this.topMenu.parent = this;
  this.topMenu.active = false;
 }

 private void buildFriendMenu() {
  this.friendMenu = new ListForm();
  this.friendMenu.setFont(this.font);
  this.friendMenu.visible = true;
  this.friendMenu.active = false;
  this.friendMenu.parent = this;
  this.friendMenu.setBounds(this.leftMargin, this.listY, this.font,
    this.screenHeight - this.titleHeight - 25 - 3);
  int i = this.friendEntries.size();
  for (int j = 0; j < i; j++) {
   RankEntry entry = (RankEntry) this.friendEntries
     .elementAt(j);
   TextAreaListItem listItem = new TextAreaListItem();
   AppUtil.log("++++++++++++============"
     + this.friendEntries.size());
   listItem.width = this.topMenu.width;
   ItemBox box;
   (box = new ItemBox()).padding = 5;
   box.rowGap = 2;
   box.colGap = 2;
   box.bgColor = AppUtil.defaultColor;
   box.autoHeight = false;
   listItem.layoutIn(box);
   if ((entry.nickname == null)
     || (entry.nickname.length() == 0)) {
    entry.nickname = "Посетитель";
   }
   box.addText(entry.rank + "."
     + entry.nickname, 0);
   box.addValue(
     AppUtil.formatScore(entry.score), 0);
   box.addText("  Оценка:" + entry.rating, 0);
   if (!entry.userId.equals(Client.currentUser.userId)) {
    box.addButton("Вызов", 5876190);
    box.items.addElement(box.parts
      .lastElement());
   }
   listItem.layoutIn(box);
   this.friendMenu.addItem(listItem);
   listItem.layoutIn(box);
  }
  if (i == 0) {
   this.friendMenu.addItem(AppUtil.createEmptyItem(this.friendMenu.width,
     (byte) (this.screenHeight / 40)));
  } else {
   AppUtil.placeForm(this.friendMenu, this.screenWidth,
     this.friendListX, this.friendListY);
  }
 }

 private void buildTopMenu() {
  this.topMenu = new ListForm();
  this.topMenu.setFont(this.font);
  this.topMenu.visible = true;
  this.topMenu.active = false;
  this.topMenu.parent = this;
  this.topMenu.setBounds(this.leftMargin, this.listY, this.font,
    this.screenHeight - this.titleHeight - 25 - 3);
  int i = this.topEntries.size();
  for (int j = 0; j < i; j++) {
   RankEntry entry = (RankEntry) this.topEntries
     .elementAt(j);
   TextAreaListItem listItem = new TextAreaListItem();
   listItem.width = this.topMenu.width;
   ItemBox box;
   (box = new ItemBox()).padding = 5;
   box.rowGap = 2;
   box.colGap = 2;
   box.bgColor = AppUtil.defaultColor;
   box.autoHeight = false;
   listItem.layoutIn(box);
   if ((entry.nickname == null)
     || (entry.nickname.length() == 0)) {
    entry.nickname = "Посетитель";
   }
   box.addText(entry.rank + "."
     + entry.nickname, 0);
   box.addValue(
     AppUtil.formatScore(entry.score), 0);
   box.addText("  Оценка:" + entry.rating, 0);

   if (!entry.userId.equals(Client.currentUser.userId)) {
    box.addButton("Вызов", 5876190);
    box.items.addElement(box.parts
      .lastElement());
   }
   listItem.layoutIn(box);
   this.topMenu.addItem(listItem);
   listItem.layoutIn(box);
  }
  if (i == 0) {
   this.topMenu.addItem(AppUtil.createEmptyItem(this.topMenu.width,
     (byte) (this.screenHeight / 40)));
  } else {
   AppUtil.placeForm(this.topMenu, this.screenWidth, this.topListX,
     this.topListY);
  }
 }

 private static void loadTopList() {
  topEntries = Client.loadTopRanks(topPage, topPageSize);
  topListX = Client.rowCount;
  topListY = Client.pageCount;
  topPage = topListY;
  AppUtil.log("TOP>SIZE+++++++" + topEntries.size());
 }

 public final void onEvent(Object source, int value) {
  super.onEvent(source, value);
  if (source == this.tabBar) {
   if (this.tabBar.selectedIndex == 0) {
    if (topEntries == null) {
     this.startTopLoad();
    }
     this.children.removeElement(this.friendMenu);
    this.children.removeElement(this.topMenu);
    this.buildTopMenu();
    this.children.addElement(this.topMenu);
    if (this.friendMenu!=null)
     this.friendMenu.active= false;
    this.topMenu.active = false;
    this.topMenu.setSelectedIndex(-1);
   } else if (this.tabBar.selectedIndex == 1) {
    if (this.friendEntries == null) {
     this.startFriendLoad();
     return;
    }
    this.children.removeElement(this.topMenu);
    this.children.removeElement(this.friendMenu);
    this.buildFriendMenu();
    this.children.addElement(this.friendMenu);
    this.friendMenu.active= false;
    if (this.topMenu!=null)
     this.topMenu.active = false;
    this.friendMenu.setSelectedIndex(-1);
    return;
   }
  } else if (source == this.friendMenu) {
   ItemBox pagerPanel;
   FormItem focused;
   switch ((focused = this.friendMenu.focusedItem()).type) {
   case 1:
    if (focused instanceof TextAreaListItem) {
     if ((pagerPanel = ((TextAreaListItem) focused).panel).focusIndex == -1) {
      return;
     }
     if (((FormItem) pagerPanel.items.elementAt(pagerPanel.focusIndex)).label .equals("Предыдущий")) {
      this.friendPage -= 1;
      this.startFriendLoad();
      return;
     }
     this.friendPage += 1;
     this.startFriendLoad();
     return;
    }

   case 0:
    ItemBox entryPanel;
    if ((focused instanceof TextAreaListItem)
      && (((TextAreaListItem) focused).panel.items
        .size() != 0)
      && (((ItemBox) (entryPanel = ((TextAreaListItem) focused).panel)).focusIndex == 0)) {
      RankEntry entry = (RankEntry) this.friendEntries .elementAt(this.friendMenu.selectedIndex);
      HourPickerScreen.targetScreen = 12;
      HourPickerScreen.userId = entry.userId;
      HourPickerScreen.savedLevelId = userName;
      Client.screens.nextScreen = 32;
     
    } else {
     return;
    }
    break;
   default:
    break;
   }
  } else if (source == this.topMenu) {
   ItemBox pagerPanel;
   FormItem focused;
   switch ((focused = this.topMenu.focusedItem()).type) {
   case 0:
    if (focused instanceof TextAreaListItem) {
     ItemBox entryPanel = ((TextAreaListItem) focused).panel;
     AppUtil.log("##################:" + entryPanel.focusIndex);
     if (entryPanel.items.size() != 0) {
      if (entryPanel.focusIndex != 0) {
       break ;
      }
      RankEntry entry = (RankEntry) this.topEntries .elementAt(this.topMenu.selectedIndex);
      HourPickerScreen.targetScreen = 12;
      HourPickerScreen.userId = entry.userId;
      HourPickerScreen.savedLevelId = userName;
      Client.screens.nextScreen = 32;
     
      break;
     }

    }
    break;
   case 1:
    if ((focused instanceof TextAreaListItem)
      && (((ItemBox) (pagerPanel = ((TextAreaListItem) focused).panel)).focusIndex != -1)) {
     if (((FormItem) pagerPanel.items.elementAt(pagerPanel.focusIndex)).label .equals("Предыдущий")) {
      this.topPage -= 1;
      this.startTopLoad();
      return;
     }
     this.topPage += 1;
     this.startTopLoad();
     return;
    }
    break;
   default:
    break;
   }
  }
 }

 private void startTopLoad() {
  Client.showLoading();
  new TopListThread(this).start();
 }

 private void startFriendLoad() {
  Client.showLoading();
  new FriendListThread(this).start();
 }

 public final void onUpdate() {
  super.onUpdate();
  if (this.tabBar.active) {
   this.tabBar.update();
   switch (AppState.keyCode) {
   case 6:
    if (this.tabBar.selectedIndex == 0) {
     this.tabBar.active = false;
     this.topMenu.active = true;
     this.topMenu.show();
    } else if (this.tabBar.selectedIndex == 1) {
     this.tabBar.active = false;
     this.friendMenu.active = true;
     this.friendMenu.show();
    } else {
     return ;
    }
   default:
    break;
   }
  } else if ((this.topMenu != null) && (this.topMenu.active)) {
   if ((AppState.keyCode == 1) && (this.topMenu.selectedIndex == 0)) {
    if (this.topMenu.focusedItem() instanceof TextAreaListItem) {
     ItemBox panel = ((TextAreaListItem) this.topMenu.focusedItem()).panel;
     panel.active= false;
     panel.setFocusIndex(-1);
    }
    this.tabBar.active = true;
    this.topMenu.active = false;
    this.topMenu.setSelectedIndex(-1);
   } else {
    this.topMenu.update();
   }
  } else if ((this.friendMenu != null) && (this.friendMenu.active)) {
   if ((AppState.keyCode == 1) && (this.friendMenu.selectedIndex == 0)) {
    if (this.friendMenu.focusedItem() instanceof TextAreaListItem) {
     ItemBox panel = ((TextAreaListItem) this.friendMenu.focusedItem()).panel;

     panel.active = false;
     panel.setFocusIndex(-1);
    }
    this.tabBar.active = true;
    this.friendMenu.active = false;
    this.friendMenu.setSelectedIndex(-1);
    
   } else {
    this.friendMenu.update();
   }
  }
 }

 public final void onShow() {
  super.onShow();
 }

 public final void onHide() {
  super.onHide();
 }

 public final void updateSoftKeys() {
  if (Client.loggedIn) {
   Client.screens.nextScreen = 1;
  } else {
   Client.screens.nextScreen = 0;
  }
 }

 static void reloadTopList() {
  RatingScreen.loadTopList();
 }

 static void refreshTopMenu(RatingScreen screen) {
  screen.buildTopMenu();
 }

 static void loadFriendData(RatingScreen screen) {
  screen.friendEntries = Client.loadFriends(screen.friendPage, screen.friendPageSize);
  screen.friendListX = Client.rowCount;
  screen.friendListY = Client.pageCount;
  screen.friendPage = screen.friendListY;
 }

 static void rebuildFriendMenu(RatingScreen screen) {
  screen.buildFriendMenu();
 }
}
