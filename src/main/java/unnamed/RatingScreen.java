/*
 * Shows a two-tab ranking screen: a global top list and a friends list, each a paged list of rows
 * with an optional challenge action. The constructor fetches the first top page directly and
 * builds the tab bar and top list; friend data is fetched only when its tab is chosen, through a
 * background thread. Tab changes and pager actions arrive in onAction, while update() moves key
 * focus between the tab bar and the active list. Top-list state is static and shared by all
 * instances, while friend paging lives on each screen.
 */
package unnamed;

import java.util.Vector;

public final class RatingScreen extends BaseScreen {
 private int listY, titleHeight;
 public ItemList topMenu;
 public static Vector topEntries;
 private ItemList tabBar;
 /**
  * Starts at 1 and is overwritten with the page Client reports after each top-list load.
  */
 public static int topPage = 1;
 private static int topPageSize = 10;
 public static int topPageCount;
 public static int topCurrentPage;
 public ItemList friendMenu;
 public Vector friendEntries;
 private int friendPage, friendPageSize;
 private int friendPageCount;
 private int friendCurrentPage;

 public static String levelId;
 public static String title;

 public RatingScreen() {
  super.title = title;
  screenType = 3;
  this.listY = 0;
  this.titleHeight = 25;
  this.friendPage = 1;
  this.friendPageSize = 10;
  // Calls Client directly, so topEntries and the page counts are filled before buildTopMenu uses
  // them.
  this.loadTopList();
  this.bgColor = AppUtil.defaultColor;
  this.listY = this.contentY;
  this.tabBar = this.createTabs("Общий рейтинг",
    "Рейтинг друзей", this.contentX, this.listY, this.width,
    this.titleHeight, 0);
  this.tabBar.listener = this;
  this.tabBar.active = true;
  this.tabBar.updateFocus();
  // The lists start below the tab bar, which is why their height is contentHeight minus
  // titleHeight.
  this.listY += this.titleHeight;
  this.buildTopMenu();
  this.addComponent(this.topMenu);
  this.topMenu.listener = this;
  this.topMenu.active = false;
 }

 /**
  * Builds the friends list from friendEntries, which loadFriendData must fill first. Row widths
  * come from topMenu, so the top list must already exist. Rows are added in entry order ahead of
  * the pager row, which lets onAction use the list's selectedIndex as an index into friendEntries.
  */
 private void buildFriendMenu() {
  this.friendMenu = new ListForm();
  this.friendMenu.setFont(this.font);
  this.friendMenu.scrollable = true;
  this.friendMenu.active = false;
  this.friendMenu.listener = this;
  this.friendMenu.setBounds(this.contentX, this.listY, this.contentWidth,
    this.contentHeight - this.titleHeight);
  int count = this.friendEntries.size();
  for (int j = 0; j < count; j++) {
   RankEntry entry = (RankEntry) this.friendEntries
     .elementAt(j);
   BoxEntry listItem = new BoxEntry();
   DebugLog.log("++++++++++++============"
     + this.friendEntries.size());
   listItem.width = this.topMenu.width;
   ItemBox box;
   (box = new ItemBox()).padding = 5;
   box.rowSpacing = 2;
   box.gapX = 2;
   box.bgColor = AppUtil.defaultColor;
   box.bordered = false;
   listItem.layoutIn(box);
   // A blank or missing nickname is replaced in the entry itself, so the fallback persists across
   // rebuilds.
   if ((entry.nickname == null)
     || (entry.nickname.length() == 0)) {
    entry.nickname = "Посетитель";
   }
   box.addText(entry.rank + "."
     + entry.nickname, 0);
   box.addTextInline(
     AppUtil.formatScore(entry.score), 0);
   box.addText("  Оценка:" + entry.rating, 0);
   // Only other players' rows get the challenge item. It is the row's only focusable element, so
   // focusable index 0 means challenge, and the current user's row has nothing to focus.
   if (!entry.id.equals(Client.user.id)) {
    box.addText("Вызов", 5876190);
    box.focusable.addElement(box.items
      .lastElement());
   }
   listItem.layoutIn(box);
   this.friendMenu.addItem(listItem);
   listItem.layoutIn(box);
  }
  // An empty page gets one placeholder whose size argument is height/40 cast to byte, e.g. a
  // height of 320 gives 8; otherwise a pager row is appended.
  if (count == 0) {
   this.friendMenu.addItem(AppUtil.createEmptyItem(this.friendMenu.width,
     (byte) (this.height / 40)));
  } else {
   AppUtil.addPager(this.friendMenu, this.width,
     this.friendPageCount, this.friendCurrentPage);
  }
 }

 /**
  * Same row layout as buildFriendMenu, but fed from the static topEntries.
  */
 private void buildTopMenu() {
  this.topMenu = new ListForm();
  this.topMenu.setFont(this.font);
  this.topMenu.scrollable = true;
  this.topMenu.active = false;
  this.topMenu.listener = this;
  this.topMenu.setBounds(this.contentX, this.listY, this.contentWidth,
    this.contentHeight - this.titleHeight);
  int count = this.topEntries.size();
  for (int j = 0; j < count; j++) {
   RankEntry entry = (RankEntry) this.topEntries
     .elementAt(j);
   BoxEntry listItem = new BoxEntry();
   listItem.width = this.topMenu.width;
   ItemBox box;
   (box = new ItemBox()).padding = 5;
   box.rowSpacing = 2;
   box.gapX = 2;
   box.bgColor = AppUtil.defaultColor;
   box.bordered = false;
   listItem.layoutIn(box);
   if ((entry.nickname == null)
     || (entry.nickname.length() == 0)) {
    entry.nickname = "Посетитель";
   }
   box.addText(entry.rank + "."
     + entry.nickname, 0);
   box.addTextInline(
     AppUtil.formatScore(entry.score), 0);
   box.addText("  Оценка:" + entry.rating, 0);

   if (!entry.id.equals(Client.user.id)) {
    box.addText("Вызов", 5876190);
    box.focusable.addElement(box.items
      .lastElement());
   }
   listItem.layoutIn(box);
   this.topMenu.addItem(listItem);
   listItem.layoutIn(box);
  }
  if (count == 0) {
   this.topMenu.addItem(AppUtil.createEmptyItem(this.topMenu.width,
     (byte) (this.height / 40)));
  } else {
   AppUtil.addPager(this.topMenu, this.width, this.topPageCount,
     this.topCurrentPage);
  }
 }

 /**
  * Stores Client's current page back into topPage, so the next or previous step starts from the
  * page actually returned.
  */
 private static void loadTopList() {
  topEntries = Client.loadTopRanks(topPage, topPageSize);
  topPageCount = Client.pageCount;
  topCurrentPage = Client.currentPage;
  topPage = topCurrentPage;
  DebugLog.log("TOP>SIZE+++++++" + topEntries.size());
 }

 public final void onAction(Object source, int value) {
  super.onAction(source, value);
  if (source == this.tabBar) {
   if (this.tabBar.selectedIndex == 0) {
    if (topEntries == null) {
     this.startTopLoad();
    }
     // Both lists are removed before the rebuilt one is added, so only one list sits in components
     // at a time.
     this.components.removeElement(this.friendMenu);
    this.components.removeElement(this.topMenu);
    this.buildTopMenu();
    this.components.addElement(this.topMenu);
    if (this.friendMenu!=null)
     this.friendMenu.active= false;
    this.topMenu.active = false;
    this.topMenu.select(-1);
   } else if (this.tabBar.selectedIndex == 1) {
    // Friend data is loaded lazily, and no menu is built here until friendEntries exists.
    if (this.friendEntries == null) {
     this.startFriendLoad();
     return;
    }
    this.components.removeElement(this.topMenu);
    this.components.removeElement(this.friendMenu);
    this.buildFriendMenu();
    this.components.addElement(this.friendMenu);
    this.friendMenu.active= false;
    if (this.topMenu!=null)
     this.topMenu.active = false;
    this.friendMenu.select(-1);
    return;
   }
  } else if (source == this.friendMenu) {
   ItemBox pagerPanel;
   FormItem focused;
   // Row type 1 is the pager and type 0 an entry row. On the pager, the "Предыдущий" item goes
   // back one page and any other focused item goes forward.
   switch ((focused = this.friendMenu.currentItem()).type) {
   case 1:
    if (focused instanceof BoxEntry) {
     if ((pagerPanel = ((BoxEntry) focused).panel).selectedIndex == -1) {
      return;
     }
     if (((FormItem) pagerPanel.focusable.elementAt(pagerPanel.selectedIndex)).text.equals("Предыдущий")) {
      this.friendPage -= 1;
      this.startFriendLoad();
      return;
     }
     this.friendPage += 1;
     this.startFriendLoad();
     return;
    }

   case 0:
    if ((focused instanceof BoxEntry)
      && (((BoxEntry) focused).panel.focusable
        .size() != 0)
      && (((BoxEntry) focused).panel.selectedIndex == 0)) {
      // Hands the opponent id and the current levelId to the challenge form, which returns to
      // screen 12, and schedules screen 32.
      RankEntry entry = (RankEntry) this.friendEntries .elementAt(this.friendMenu.selectedIndex);
      ChallengeFormScreen.backScreen = 12;
      ChallengeFormScreen.opponentId = entry.id;
      ChallengeFormScreen.initialLevelId = levelId;
      Client.canvas.nextScreen = 32;
     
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
   switch ((focused = this.topMenu.currentItem()).type) {
   case 0:
    if (focused instanceof BoxEntry) {
     ItemBox entryPanel = ((BoxEntry) focused).panel;
     DebugLog.log("##################:" + entryPanel.selectedIndex);
     if (entryPanel.items.size() != 0) {
      if (entryPanel.selectedIndex != 0) {
       break ;
      }
      RankEntry entry = (RankEntry) this.topEntries .elementAt(this.topMenu.selectedIndex);
      ChallengeFormScreen.backScreen = 12;
      ChallengeFormScreen.opponentId = entry.id;
      ChallengeFormScreen.initialLevelId = levelId;
      Client.canvas.nextScreen = 32;
     
      break;
     }

    }
    break;
   case 1:
    if ((focused instanceof BoxEntry)
      && ((pagerPanel = ((BoxEntry) focused).panel).selectedIndex != -1)) {
     if (((FormItem) pagerPanel.focusable.elementAt(pagerPanel.selectedIndex)).text.equals("Предыдущий")) {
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
  new TopRatingsThread(this).start();
 }

 private void startFriendLoad() {
  Client.showLoading();
  new FriendRatingsThread(this).start();
 }

 public final void update() {
  super.update();
  if (this.tabBar.active) {
   this.tabBar.update();
   switch (AppState.key) {
   // Key code 6 moves focus from the tab bar into the list of the selected tab.
   case 6:
    if (this.tabBar.selectedIndex == 0) {
     this.tabBar.active = false;
     this.topMenu.active = true;
     this.topMenu.updateFocus();
    } else if (this.tabBar.selectedIndex == 1) {
     this.tabBar.active = false;
     this.friendMenu.active = true;
     this.friendMenu.updateFocus();
    } else {
     return ;
    }
   default:
    break;
   }
  } else if ((this.topMenu != null) && (this.topMenu.active)) {
   // Key code 1 on the first row hands focus back to the tab bar and clears the row's inner
   // selection so no item stays highlighted.
   if ((AppState.key == 1) && (this.topMenu.selectedIndex == 0)) {
    if (this.topMenu.currentItem() instanceof BoxEntry) {
     ItemBox panel = ((BoxEntry) this.topMenu.currentItem()).panel;
     panel.active= false;
     panel.select(-1);
    }
    this.tabBar.active = true;
    this.topMenu.active = false;
    this.topMenu.select(-1);
   } else {
    this.topMenu.update();
   }
  } else if ((this.friendMenu != null) && (this.friendMenu.active)) {
   if ((AppState.key == 1) && (this.friendMenu.selectedIndex == 0)) {
    if (this.friendMenu.currentItem() instanceof BoxEntry) {
     ItemBox panel = ((BoxEntry) this.friendMenu.currentItem()).panel;

     panel.active = false;
     panel.select(-1);
    }
    this.tabBar.active = true;
    this.friendMenu.active = false;
    this.friendMenu.select(-1);
    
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

 /**
  * Picks screen 1 for a logged-in user, otherwise screen 0.
  */
 public final void openRatingsOrHome() {
  if (UserStatus.isLoggedIn()) {
   Client.canvas.nextScreen = 1;
  } else {
   Client.canvas.nextScreen = 0;
  }
 }

 /**
  * These static wrappers let other classes in the package run the private fetch and build steps;
  * loadFriendData mirrors loadTopList for the per-screen friend state.
  */
 static void reloadTopList() {
  RatingScreen.loadTopList();
 }

 static void refreshTopMenu(RatingScreen screen) {
  screen.buildTopMenu();
 }

 static void loadFriendData(RatingScreen screen) {
  screen.friendEntries = Client.loadFriendRanks(screen.friendPage, screen.friendPageSize);
  screen.friendPageCount = Client.pageCount;
  screen.friendCurrentPage = Client.currentPage;
  screen.friendPage = screen.friendCurrentPage;
 }

 static void rebuildFriendMenu(RatingScreen screen) {
  screen.buildFriendMenu();
 }
}
