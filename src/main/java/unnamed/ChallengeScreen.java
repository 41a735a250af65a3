/*
 * Shows the user's current and archived challenges on two tabs, with a challenge button above them
 * and the user's wins and score between. The constructor fetches the first page of challenges
 * through Client and lays out the button, labels, tabs and list from top to bottom, advancing
 * nextY; each list is later placed at the final nextY. One of the button, the tabs, the challenge
 * list or the archive list holds focus at a time: update moves focus on key presses, and onAction
 * reacts to the focused control. Page changes are fetched on a new thread, and the static helpers
 * at the end reload a page's data into a given screen.
 */
package unnamed;

import java.util.Vector;

public final class ChallengeScreen extends BaseScreen 
{
	
    /**
     * Requested page numbers, starting at 1. After each load they are overwritten with the page
     * Client reports, and the page buttons step them by one.
     */
    private int challengePage;
    private int challengePageSize;
    /**
     * Page count and current page as last reported by Client, passed to AppUtil.addPager when a
     * list is built.
     */
    private int challengePageCount;
    private int challengeCurrentPage;
    private int archivePage;
    private int archivePageSize;
    private int archivePageCount;
    private int archiveCurrentPage;

    /**
     * Current page of Challenge objects. Rows are built in the same order, so a challenge row's
     * index is also an index into this Vector.
     */
    private Vector challenges;
    private Vector archiveChallenges;
        
    private String winsText;
    private String scoreText;
    
    /**
     * Each build method replaces its list with a new object, so any other reference to the old
     * list goes stale. archiveList stays null until the archive tab is first opened.
     */
    public ItemList challengeList;
    public ItemList archiveList;
    
    private ButtonItem challengeButton;

    private ItemList tabs;
    
    /**
     * Running y coordinate of the vertical layout. After the constructor it marks the top of the
     * list area, and both build methods read it.
     */
    private int nextY;

    public ChallengeScreen() {
        this.challengePage = 1;
        this.challengePageSize = 10;
        this.archivePage = 1;
        this.archivePageSize = 10;
        this.winsText = "";
        this.scoreText = "";
        title = "Вызов";
        screenType = 2;
        // Index 2 holds the wins text and index 3 the score text shown in the two labels below.
        String[] stats = Client.getUserStats();
        winsText = stats[2];
        scoreText = stats[3];
        // Runs before the layout because buildChallengeList, called further down, reads challenges
        // and the page fields.
        loadChallengeList();
        
        this.font = AppUtil.font;

        // With contentY 30 the button sits at y 32 and the labels at 55. The tabs sit at 55 plus
        // the label height plus 2, and the list starts 25 below the tabs.
        this.nextY = contentY;
        this.nextY += 2;
        this.challengeButton = new ButtonItem("\u0412\u044b\u0437\u043e\u0432", AppUtil.mediumFont, AppUtil.mediumFont.stringWidth("\u0412\u044b\u0437\u043e\u0432"));
        this.challengeButton.style = 1;
        // Centred horizontally: with contentWidth 200 and a button 60 wide, it starts 70 to the
        // right of contentX.
        this.challengeButton.x = this.contentX + ((this.contentWidth - this.challengeButton.width) / 2);
        this.challengeButton.y = this.nextY;
        this.challengeButton.height = 21;
        this.challengeButton.active = false;
        this.addComponent(this.challengeButton);
        this.nextY += this.challengeButton.height;
        this.nextY += 2;
        FormItem myWinsLabel = new FormItem(0, "Победа:"+this.winsText, AppUtil.font);
        FormItem myScoreLabel = new FormItem(0, "Очки:"+this.scoreText, AppUtil.font);
        myWinsLabel.x = this.contentX + 6;
        myWinsLabel.y = this.nextY;
        // Right-aligned with a 6 pixel inset, mirroring the left inset of the wins label.
        myScoreLabel.x = ((this.contentX + this.contentWidth) - myScoreLabel.width) - 6;
        myScoreLabel.y = this.nextY;
        this.addComponent(myWinsLabel);
        this.addComponent(myScoreLabel);
        this.nextY += myWinsLabel.height;
        this.nextY += 2;
        this.tabs = this.createTabs("\u0410\u0440\u0435\u043d\u0430", "\u041f\u043e\u0431\u0435\u0434\u044b", this.contentX, this.nextY, this.contentWidth, 25, 6);
        // The tabs get the initial focus; the assignments after the list is added leave the button
        // and the list unfocused.
        this.tabs.active = true;
        this.tabs.updateFocus();
        this.nextY += 25;
        this.buildChallengeList();
        this.addComponent(this.challengeList);
        this.challengeButton.active = false;
        this.challengeList.active = false;
    }

    private void loadChallengeList() {
        // Client.loadChallenges leaves the page count and current page in static Client fields,
        // which are copied right after the call.
        challenges = Client.loadChallenges(challengePage, challengePageSize);
        challengePageCount = Client.pageCount;
        challengeCurrentPage = Client.currentPage;
        // Later increments and decrements of challengePage start from the page Client actually
        // returned.
        challengePage = challengeCurrentPage;
    }
    
    public final void update() {
        super.update();
        // Each branch handles the key only for the control that currently holds focus, then
        // returns, so one key press moves focus at most one step.
        if (this.challengeButton.active) {
            switch (AppState.key) {
                // Key 6 hands focus to the tabs.
                case 6:
                    this.challengeButton.active = false;
                    this.tabs.active = true;
                    return;
                case 8:
                    this.challengeButton.press();

                    break;
                default:
                    return;
            }
        } else if (this.tabs.active) {
            // The tabs process the key before the focus switch below checks it.
            this.tabs.update();
            switch (AppState.key) {
                case 1:
                    this.challengeButton.active = true;
                    this.tabs.active = false;
                    return;
                case 6:
                    // Key 6 moves focus into the list of the selected tab. Both build methods
                    // leave their list inactive, so this is where a list gains focus.
                    if (this.tabs.selectedIndex == 0) {
                        this.challengeButton.active = false;
                        this.tabs.active = false;
                        this.challengeList.active = true;
                        this.challengeList.updateFocus();
                    } else if (this.tabs.selectedIndex == 1) {
                        this.challengeButton.active = false;
                        this.tabs.active = false;
                        this.archiveList.active = true;
                        this.archiveList.updateFocus();
                    }
                    return;
                default:
                    return;
            }
        } else if (this.challengeList != null && this.challengeList.active) {
            // Moving up from the first row (or an empty list) returns focus to the tabs
            if (AppState.key != 1 ||( this.challengeList.selectedIndex != 0 && this.challengeList.items.size() != 0)) {
                this.challengeList.update();
            } else {
                // Clears the row's button panel and the selection, so no row stays marked while
                // the tabs hold focus.
                this.tabs.active = true;
                this.challengeList.active = false;
                ((BoxEntry) this.challengeList.currentItem()).panel.active = false;
                this.challengeList.selectedIndex = -1;
                this.challengeList.refresh();
            }
        } else if (this.archiveList != null && this.archiveList.active) {
            if (AppState.key != 1 || (this.archiveList.selectedIndex != 0 && this.archiveList.items.size() != 0)) {
                this.archiveList.update();
            } else {
                this.tabs.active = true;
                this.archiveList.active = false;
                ((BoxEntry) this.archiveList.currentItem()).panel.active = false;
                this.archiveList.selectedIndex = -1;
                this.archiveList.refresh();
            }
        }
    }

    public final void onAction(Object source, int index) {
        super.onAction(source, index);
        // The button only requests screen 1; it changes no state on this screen.
        if (source == this.challengeButton) {
            Client.canvas.nextScreen = 1;
        } else if (source == this.tabs) {
            // Tab 0 rebuilds the challenge list from the cached challenges without a new request,
            // replacing whichever list is in components.
            if (this.tabs.selectedIndex == 0) {
                this.components.removeElement(this.archiveList);
                this.components.removeElement(this.challengeList);
                this.buildChallengeList();
                this.components.addElement(this.challengeList);
                this.challengeList.active = false;
                if (this.archiveList != null) {
                    this.archiveList.active = false;
                }
            } else if (this.tabs.selectedIndex == 1) {
                // The archive is fetched on the first visit; after that it is rebuilt from the
                // cached archiveChallenges.
                if (this.archiveList == null) {
                    this.openArchivePage();
                } else {
                    this.components.removeElement(this.challengeList);
                    this.components.removeElement(this.archiveList);
                    this.buildArchiveList();
                    this.components.addElement(this.archiveList);
                    if (this.challengeList != null) {
                        this.challengeList.active = false;
                    }
                    this.archiveList.active = false;
                    // select(-1) leaves no archive row selected until the user moves into the
                    // list.
                    this.archiveList.select(-1);
                }
            }
        } else if (source == this.challengeList) {
            FormItem selected = this.challengeList.currentItem();
            switch (selected.type) {
                case 0:
                {

                    // For type 0 rows, selectedIndex is used directly as an index into challenges.
                    BoxEntry listItem = (BoxEntry) this.challengeList.currentItem();

                    Challenge challenge = (Challenge) this.challenges.elementAt(this.challengeList.selectedIndex);
                    // The panel's selectedIndex names which of the row's two buttons is focused: 0
                    // is the first one added in buildChallengeList, 1 the second.
                    if (listItem.panel.selectedIndex == 0) {
                        // Types 5 and 0 start a challenge the same way: its id and level id are
                        // stored in Client fields.
                        if (challenge.type == 5) {
                            Client.challengeId = challenge.id;
                            Client.startChallenge();
                            String levelId = challenge.levelId;
                            Client.levelId = levelId;
                            DebugLog.log(new StringBuffer("....................levelId:").append(levelId).toString());
                            return;
                        } else if (challenge.type == 0) {
                            Client.challengeId = challenge.id;
                            Client.startChallenge();
                            String levelId = challenge.levelId;
                            Client.levelId = levelId;
                            DebugLog.log(new StringBuffer("....................levelId:").append(levelId).toString());
                            return;
                        }
                        
                    } else if (listItem.panel.selectedIndex == 1) {
                    	DebugLog.log("...............xiang xi ye............");
                        // For type 5, the second button stores the challenge in
                        // Selection.selectedChallenge and then requests screen 112.
                        if (challenge.type == 5) {
                        	DebugLog.log("this is  challengerType55555555555555555");
                            Selection.selectedChallenge = challenge;
                            Client.canvas.nextScreen = 112;

                            return;
                        } else if (challenge.type == 0) {
                        	// For type 0, the second button deletes the challenge through Client,
                        	// whichever label buildChallengeList gave it. It then drops the
                        	// challenge from the local page so that rows and challenges stay
                        	// aligned.
                        	Client.deleteChallenge(challenge.id);
                            this.challenges.removeElementAt(this.challengeList.selectedIndex);

                            this.challengeList.refresh();
                            // If the page is now empty, step back one page (never below 1), reload
                            // it and rebuild the list with its first row focused. For example,
                            // deleting the last item of page 3 loads page 2.
                            if (this.challenges.size() == 0) {

                                if (this.challengePage > 1) {
                                    this.challengePage--;
                                }
                                this.loadChallengeList();
                                this.components.removeElement(this.challengeList);
                                this.buildChallengeList();
                                this.addComponent(this.challengeList);
                                this.challengeList.select(0);
                                this.challengeList.active = true;
                                
                            }
                            return;
                        }
                    }

                    return;
                }
                case 1:
                {
                    // Type 1 rows carry page buttons. The focused button's text is compared with
                    // the literal: a match goes back one page, and anything else goes forward.
                    BoxEntry listItem = (BoxEntry) selected;
                    if (listItem.panel.selectedIndex != -1) {
                        FormItem item = (FormItem) listItem.panel.focusable.elementAt(listItem.panel.selectedIndex);
                        if (item.text.equals("Предыдущий")) {
                            DebugLog.log("...prePage");
                            this.challengePage--;
                        } else {
                            DebugLog.log("...nextPage");
                            this.challengePage++;
                        }
                        // The new page is fetched on a separate thread; the list is not rebuilt
                        // here.
                        this.openChallengePage();
                        return;
                    } else {
                        return;
                    }
                }
                default:
                    return;
            }
        } else if (source == this.archiveList) {
            FormItem selectedItem = this.archiveList.currentItem();
            switch (selectedItem.type) {
                case 0:
                    // Archive rows are added in order, so selectedIndex also indexes
                    // archiveChallenges. Only type 5 has an action.
                    Challenge challenge = (Challenge) this.archiveChallenges.elementAt(this.archiveList.selectedIndex);
                    if (challenge.type == 5) {
                        Selection.selectedChallenge = challenge;

                        Client.canvas.nextScreen = 112;
                        return;
                    }
                    return;
                case 1:
                    BoxEntry listItem = (BoxEntry) selectedItem;
                    if (listItem.panel.selectedIndex != -1) {
                        FormItem item = (FormItem) listItem.panel.focusable.elementAt(listItem.panel.selectedIndex);
                        if (item.text.equals("Предыдущий")) {
                            DebugLog.log("...prePage");
                            this.archivePage--;
                        } else {
                            DebugLog.log("...nextPage");
                            this.archivePage++;
                        }
                        this.openArchivePage();
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public final void buildChallengeList() {
        // A new list is built on each call. The callers remove the old list from components and
        // add this one.
        this.challengeList = new ListForm();
        this.challengeList.setWidth(this.contentWidth);
        this.challengeList.scrollable = true;
        this.challengeList.active = false;
        this.challengeList.listener = this;
        for (int i = 0; i < this.challenges.size(); i++) {
        	String firstLabel;
        	String secondLabel;
            Challenge challenge = (Challenge) this.challenges.elementAt(i);
            BoxEntry challengeItem = new BoxEntry();
            challengeItem.width = challengeList.width;
            
            ItemBox panel = new ItemBox();
            panel.padding = 5;
            panel.rowSpacing = 2;
            panel.gapX = 2;
            panel.font = AppUtil.font;
            panel.bordered=false;
            // The first layoutIn runs before addText, which is passed panel.width.
            challengeItem.layoutIn(panel);
            AppUtil.addText(panel, challenge.description, panel.width, 0);
            DebugLog.log("challenge.challengerUid"+challenge.challengerUid);
            DebugLog.log("GameCommunity.user.UID"+Client.user.id);
            // Types 5 and 0 each get two buttons, added with addItem and addInline and shifted
            // right by a fixed inset. Both go into panel.focusable in order, which gives them the
            // indices 0 and 1 that onAction checks.
            switch (challenge.type) {
                case 5:
                    	FormItem joinItem = new FormItem(5876190,"Участвовать",panel.font);
                        FormItem viewItem = new FormItem(5876190,"Посмотреть",panel.font);
                        panel.addItem(joinItem);
                        joinItem.x =joinItem.x+ 6;
                        panel.addInline(viewItem);
                        viewItem.x =viewItem.x+ 10;
                        panel.focusable.addElement(joinItem);
                        panel.focusable.addElement(viewItem);
                    break;

                case 0:
                    // Own challenges can be continued or deleted; others can be answered or declined
                    if (challenge.challengerUid.equals(Client.user.id)) {
                    	firstLabel="Продолжить";
                    	secondLabel="Удалить";
                    } else {
                    	firstLabel="Проблема";
                    	secondLabel="Отмена";
                    }
                    FormItem firstItem = new FormItem(5876190,firstLabel,panel.font);
                    FormItem secondItem = new FormItem(5876190,secondLabel,panel.font);
                    panel.addItem(firstItem);
                    firstItem.x = firstItem.x+ 6;
                    panel.addInline(secondItem);
                    secondItem.x = secondItem.x+ 10;
                    panel.focusable.addElement(firstItem);
                    panel.focusable.addElement(secondItem);
                    break;
                default:
                    break;
            }
            // The panel starts unfocused with its first button preselected. Other types get no
            // buttons.
            panel.active = false;
            panel.select(0);

            challengeItem.layoutIn(panel);
            this.challengeList.addItem(challengeItem);
            challengeItem.layoutIn(panel);
        }
        // An empty page gets a single placeholder row instead of a pager. width/40 is passed as a
        // byte, for example 6 on a 240 pixel screen.
        if (this.challenges.size() == 0) {
            this.challengeList.addItem(AppUtil.createEmptyItem(this.challengeList.width, (byte) (width / 40)));
        } else {
            AppUtil.addPager(this.challengeList, width, this.challengePageCount, this.challengeCurrentPage);
        }
        // The list runs from nextY to 25 below contentHeight. With contentHeight 280 and nextY 100
        // it gets a height of 205.
        this.challengeList.setBounds(contentX, nextY, contentWidth,contentHeight + 25 - nextY);
        this.challengeList.active = false;
    }

    public final void buildArchiveList() {
        this.archiveList = new ListForm();
        this.archiveList.setWidth(this.contentWidth);
        this.archiveList.scrollable = true;
        this.archiveList.active = false;
        this.archiveList.listener = this;
        for (int i = 0; i < this.archiveChallenges.size(); i++) {
            Challenge archiveChallenge = (Challenge) this.archiveChallenges.elementAt(i);
            BoxEntry archiveItem = new BoxEntry();
            archiveItem.width = this.challengeList.width;
            ItemBox panel = new ItemBox();
            panel.padding = 5;
            panel.rowSpacing = 2;
            panel.gapX = 2;
            panel.font = AppUtil.font;
            panel.bordered=false;
            archiveItem.layoutIn(panel);
            AppUtil.addText(panel, archiveChallenge.description, panel.width, 0);
            // Only type 5 entries get a button; other archive rows carry the description alone.
            if (archiveChallenge.type == 5) {
                FormItem viewItem = new FormItem(5876190,"Посмотреть", panel.font);
                viewItem.x = viewItem.x+ 6;
                panel.addItem(viewItem);
                panel.focusable.addElement(viewItem);
            }
            panel.active = false;
            panel.select(0);
            archiveItem.layoutIn(panel);
            this.archiveList.addItem(archiveItem);
            archiveItem.layoutIn(panel);
            this.archiveList.listener = this;
        }
        if (this.archiveChallenges.size() == 0) {
            this.archiveList.addItem(AppUtil.createEmptyItem(this.archiveList.width, (byte) (width / 40)));
        } else {
            AppUtil.addPager(this.archiveList, width, this.archivePageCount, this.archiveCurrentPage);
        }
        this.archiveList.setBounds(contentX, nextY,contentWidth,contentHeight + 25 - nextY);
        this.archiveList.active = false;
    }

    private void openChallengePage() {
        // Shows the loading indicator and passes this screen to a new thread, so the request runs
        // off the caller's thread.
        Client.showLoading();
        new ChallengesPageThread(this).start();
    }

    private void openArchivePage() {
        Client.showLoading();
        new FinishedChallengesThread(this).start();
    }

    public final void goBack() {
        Client.canvas.nextScreen = 0;
    }

    /**
     * Reloads the current challenge page into the given screen; the list itself is not rebuilt
     * here.
     */
    static void refreshChallengeList(ChallengeScreen screen) {
        screen.loadChallengeList();
    }

    /**
     * Loads the archive page named by archivePage and copies Client's page count and current page,
     * mirroring loadChallengeList. The list is rebuilt elsewhere.
     */
    static void loadArchiveList(ChallengeScreen screen) {
        screen.archiveChallenges = Client.loadArchivedChallenges(screen.archivePage, screen.archivePageSize);
        screen.archivePageCount = Client.pageCount;
        screen.archiveCurrentPage = Client.currentPage;
        screen.archivePage = screen.archiveCurrentPage;
    }
}
