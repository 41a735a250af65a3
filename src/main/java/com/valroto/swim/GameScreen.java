/*
 * Runs the game's whole screen flow as a byte-coded state machine. onKeyPressed routes input by
 * the current state, draw paints that state, and updateState advances loading and play on each
 * tick. setState is the normal way to change state, because it runs entry work (text setup, level
 * load, menu reset) and then clears the image cache. A few paths assign state 14 directly, so a
 * paused game resumes without reloading. GameBoard holds the level and calls back through
 * setResult, which updates ScoreStore before notifying its mission. The paused flag is shared by
 * input, drawing and music, and decides whether sub-screens return to the game or to the main
 * menu.
 */
package com.valroto.swim;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.Client;
import unnamed.Config;
import unnamed.Effects;
import unnamed.GameCanvas;
import unnamed.ImageUtil;
import unnamed.Mission;
import unnamed.Overlay;
import unnamed.UserStatus;
import unnamed.ScrollTextView;

public final class GameScreen extends BaseScreen {
    /**
     * Created in the constructor after the first setState call; that call only enters state 1,
     * which never touches this field, so the order is safe as written.
     */
    private GameBoard board;

    // 主菜单
    private int mainMenuIndex;
    /**
     * Item ids in display order; each id also selects the row of menuf.png drawn by drawMenuItem
     * and the case taken in the confirm switch.
     */
    private int[] mainMenuItems;

    // 游戏关卡
    private int selectedLevel;
    /**
     * Only ever cleared on leaving the sound screen; nothing in this class reads it back.
     */
    private boolean firstRun;

    // 游戏关卡暂停菜单
    private int pauseMenuIndex;
    /**
     * Display order of the seven pause items; the ids are not in order, so the confirm switch
     * matches on the id at pauseMenuIndex, not on the index itself.
     */
    private int[] pauseMenuItems;
    /**
     * Shared with the help, sound and score screens so that their back action returns to the
     * running game instead of the main menu.
     */
    private boolean paused;

    // 游戏关卡进度
    private int loadProgress;

    // 游戏关卡胜利/失败
    private int levelResult;

    /**
     * Created lazily the first time the main menu is entered, then reused.
     */
    private BubbleSpawner bubbles;
    private ScoreStore saveData;

    /**
     * Every screen value starts at its first entry, and levelResult starts at -1, meaning no
     * result yet.
     */
    public GameScreen() {
        this.selectedLevel = 0;
        this.paused = false;
        this.pauseMenuItems = new int[]{0, 1, 5, 6, 2, 3, 4};
        this.pauseMenuIndex = 0;
        this.mainMenuItems = new int[]{0, 1, 8, 9, 7, 2, 3, 4, 5, 6};
        this.mainMenuIndex = 0;
        firstRun = true;
        bubbles = null;
        loadProgress = 0;
        levelResult = -1;
        saveData = ScoreStore.getInstance();

        // Runs before board exists; this is fine only because state 1 has no entry work
        // in setState.
        setState((byte) 1);
        attach(new Button());

        this.board = new GameBoard(this);
        // 服务端应用编号与密钥
        Client.init(0, "YOUR_CHANNEL_ID", "YOUR_APP_KEY");
        // Entries 5 and 6 of the key map become the client's soft keys; Client.init must come
        // first.
        Client.setSoftKeys(Config.getInstance().getKeyMap()[5], Config.getInstance().getKeyMap()[6]);
    }

    /**
     * Input is ignored while a dialog is up, so a confirm or alert owns the keys until it closes.
     */
    public final void onKeyPressed(int code) {
        if (isDialogShown()) {
            return;
        }

        if (state == 1) { // 启动画面
            handleSplashKey(code);
        }
        else if (state == 2) { // 封面等待输入
            if (code != 0) {
                setState((byte) 3);
            }
        } else if (state == 3) { // 主菜单
            if (ImageUtil.hasFlag(code, 4112)) {
                // Adding the length before the modulo keeps the index non-negative: at index 0
                // with 10 items, (0 - 1 + 10) % 10 = 9 wraps to the last item.
                mainMenuIndex = (mainMenuIndex - 1 + mainMenuItems.length) % mainMenuItems.length;
            } else if (ImageUtil.hasFlag(code, 8256)) {
                mainMenuIndex = (mainMenuIndex + 1) % mainMenuItems.length;
            } else if (ImageUtil.hasFlag(code, 49184)) { // 在主菜单按“确定”键
                // Matches on the item id, so the display order in mainMenuItems can change without
                // touching these cases.
                switch (mainMenuItems[mainMenuIndex]) {
                    case 0: {
                        // Mode 0 passes through level select before loading, while mode 1 loads at
                        // once with whatever level GameBoard already holds.
                        board.setMode(0);
                        setState((byte) 16); // 游戏关卡
                        break;
                    }
                    case 1: { // 后续模式：直接开始游戏，而不是进入关卡
                        board.setMode(1);
                        setState((byte) 13); // 游戏加载
                        break;
                    }
                    case 2:
                        setState((byte) 15); // 游戏分数
                        break;
                    case 3:
                        setState((byte) 7); // 音效
                        break;
                    case 4:
                        setState((byte) 4); // 游戏帮助
                        break;
                    case 5:
                        setState((byte) 5); // 关于游戏
                        break;
                    case 6:
                        showConfirm(new ExitListener(this), "", "\u0412\u044b\u0439\u0442\u0438 \u0441 \u0438\u0433\u0440\u044b?");
                        break;
                    case 7:
                        BaseScreen.openMoreGames();
                        break;
                    case 8:
                        openService();
                        break;
                    case 9:
                        openCommunity();
                        break;
                }
            }
        } else if (state == 4) { // 游戏帮助
            if (ImageUtil.hasFlag(code, 1028)) {
                // The same masks scroll the text here as move the pause menu in state 14.
                textView.scrollUp();
            } else if (ImageUtil.hasFlag(code, 2304)) {
                textView.scrollDown();
            } else if (ImageUtil.hasFlag(code, 65536)) { // 返回键
                // Clearing happens before the state changes, so the next help or about visit
                // starts from empty text.
                textView.clear();
                if (paused) {
                    // A plain assignment rather than setState, so the level is not reloaded and
                    // paused stays true, which shows the pause menu again.
                    state = 14; // 游戏运行
                } else {
                    setState((byte) 3); // 主菜单
                }
            }

        } else if (state == 5) { // 关于游戏
            if (ImageUtil.hasFlag(code, 1028)) {
                textView.scrollUp();
            } else if (ImageUtil.hasFlag(code, 2304)) {
                textView.scrollDown();
            } else if (ImageUtil.hasFlag(code, 65536)) {
                setState((byte) 3); // 主菜单
                textView.clear();
            }
        } else if (state == 7) { // 声音
            if (ImageUtil.hasFlag(code, 32768)) { // 打开声音
                // Enabling comes before play so the player does not ignore the request; the
                // disable branch below stops it in the same order.
                Config.getPlayer().setEnabled(true);
                Config.getPlayer().play("/bg.mid", -1);
                // Reached from the pause menu, so it goes back to the running game by direct
                // assignment to avoid setState's level reload.
                if (this.paused) {
                    state = 14; // 游戏运行
                    return;
                }
                if (this.firstRun) {
                    this.firstRun = false;
                }
                setState((byte) 3); // 主菜单
            } else if (ImageUtil.hasFlag(code, 65536)) { // 关闭声音
                Config.getPlayer().setEnabled(false);
                Config.getPlayer().stop();
                if (this.paused) {
                    state = 14; // 游戏运行
                    return;
                }
                if (this.firstRun) {
                    this.firstRun = false;
                }
                setState((byte) 3); // 主菜单
            }
        } else if (state == 14) { // 游戏运行
            if (!this.paused) {
                if (!board.isFinished()) { // 游戏未完成
                    // This flag both starts the menu music and pauses, since music is otherwise
                    // stopped while playing (see updateMusic).
                    if (ImageUtil.hasFlag(code, 32768)) {
                        Config.getPlayer().play("/bg.mid", -1);
                        setPaused(true);
                        return;
                    } else {
                        board.onKey(code); // 分派游戏内按钮事件
                        return;
                    }
                } else { // 游戏完成
                    // After the level ends, every key, including the pause flag, goes to the
                    // board.
                    board.onKey(code); // 分派游戏内按钮事件
                    return;
                }
            } else if (this.paused) {
                if (ImageUtil.hasFlag(code, 2304)) {
                    // Wraps forward: from the last of the seven items back to 0.
                    this.pauseMenuIndex = (this.pauseMenuIndex == this.pauseMenuItems.length - 1) ? 0 : this.pauseMenuIndex + 1;
                    return;
                } else if (ImageUtil.hasFlag(code, 1028)) {
                    // Wraps backward: from 0 to the last item, index 6.
                    this.pauseMenuIndex = (this.pauseMenuIndex == 0) ? this.pauseMenuItems.length - 1 : this.pauseMenuIndex - 1;
                    return;
                } else if (ImageUtil.hasFlag(code, 49184)) {
                    switch (this.pauseMenuItems[this.pauseMenuIndex]) {
                        case 0: { // 继续游戏
                            // Resuming stops the music that pausing started.
                            Config.getPlayer().stop();
                            setPaused(false);
                            break;
                        }
                        case 1: { // 游戏重新开始
                            showConfirm(new RestartListener(this), "", "\u041f\u0435\u0440\u0435\u0438\u0433\u0440\u0430\u0442\u044c?");
                            break;
                        }
                        case 2: { // 音效
                            // Opened while paused, so the sound screen's handler sends the player
                            // back to state 14 afterwards.
                            setState((byte) 7);
                            break;
                        }
                        case 3: { // 帮助
                            setState((byte) 4);
                            break;
                        }
                        case 4: { // 返回主菜单
                            showConfirm(new MainMenuListener(this), "", "\u0412 \u0433\u043b\u0430\u0432\u043d\u043e\u0435 \u043c\u0435\u043d\u044e?");
                            break;
                        }
                        case 5:
                            openService();
                            break;
                        case 6:
                            openCommunity();
                            break;
                    }
                } else if (ImageUtil.hasFlag(code, 65536)) { // 暂停时按“返回”键
                    // Leaves the pause menu as resume does, stopping the music that pausing started.
                    Config.getPlayer().stop();
                    setPaused(false);
                }
            }
        } else if (state == 15) { // 游戏得分
            if (ImageUtil.hasFlag(code, 65536)) {
                if (paused) {
                    state = 14; // 游戏运行
                } else {
                    setState((byte) 3); // 主菜单
                }
            }
        } else if (state == 16) { // 游戏关卡
            if (ImageUtil.hasFlag(code, 49184)) {
                // A level counts as open when its entry is 1; setResult writes these entries by
                // unlocking the next level after a win.
                int[] gates = saveData.getUnlocked();
                if (gates[selectedLevel] == 1) { // 关卡已解锁
                    board.setLevel(selectedLevel);
                    setState((byte) 13); // 游戏加载
                } else {
                    // Locked levels only show an alert; the selection and state stay the same.
                    showAlert(new NullListener(this), "", "\u0423\u0440\u043e\u0432\u0435\u043d\u044c \u0437\u0430\u043a\u0440\u044b\u0442!");
                }
            } else if (ImageUtil.hasFlag(code, 65536)) { // 返回
                setState((byte) 3); // 主菜单
            } else if (ImageUtil.hasFlag(code, 1028)) { // 上
                // The grid is 4 columns by 3 rows of 12 levels (see drawLevelSelect), so adding 8
                // modulo 12 moves up one row: level index 1 becomes 9, wrapping from the top row
                // to the bottom.
                selectedLevel = (selectedLevel + 8) % 12;
            } else if (ImageUtil.hasFlag(code, 2304)) { // 下
                // Adding 4 moves down one row; index 10 becomes 2, wrapping to the top row.
                selectedLevel = (selectedLevel + 4) % 12;
            } else if (ImageUtil.hasFlag(code, 4112)) { // 左
                // Adding 11 is the same as subtracting 1 without going negative; index 0 becomes
                // 11.
                selectedLevel = (selectedLevel + 11) % 12;
            } else if (ImageUtil.hasFlag(code, 8256)) { // 右
                selectedLevel = (selectedLevel + 1) % 12;
            }
        } else if (state == 21) { // 游戏结束
            // A request state of -1 means no request is running; anything else makes this screen
            // react to the request instead of offering continue or back.
            if (getRequestState() != -1) {
                switch (getRequestState()) {
                    case 0: // 成功
                        if (ImageUtil.hasFlag(code, 65536)) {
                            // On success, back closes the request with -2; control then leaves the
                            // switch and reaches the back check below as well.
                            closeRequest((byte)-2);
                        }
                        break;
                    case 1: // 失败
                        break;
                    // While waiting, every key is swallowed until the request settles.
                    case 2: // 等待
                        return;
                    default:
                        return;
                }
                // Reached only after the success and failure cases, so back closes the request
                // with -1.
                if (ImageUtil.hasFlag(code, 65536)) {
                    closeRequest((byte)-1);
                }
            } else if (ImageUtil.hasFlag(code, 32768)) { // 继续/下一关
                // Only a cleared level (result 0) in level mode moves on to the next level,
                // wrapping after index 11 to 0; a loss or mode 1 reloads the same setup.
                if (board.getMode() == 0 && levelResult == 0) {
                    selectedLevel = (selectedLevel + 1) % 12;
                    board.setLevel(selectedLevel);
                }
                setState((byte) 13); // 游戏加载
            } else if (ImageUtil.hasFlag(code, 65536)) { // 返回
                // Back goes to the screen that matches the mode: level select for mode 0, high
                // scores for mode 1.
                if (board.getMode() == 0) {
                    setState((byte) 16); // 游戏关卡
                } else {
                    setState((byte) 15); // 游戏分数
                }
            } else if (getRequestState() != 0) {
                if (ImageUtil.hasFlag(code, 32)) {
                    int n = ImageUtil.randomInRange(1, 100);
                    // The value is selectedLevel times a random 1..10 plus a random 1..100; for
                    // level index 3, rolls of 7 and 40 give 3 * 7 + 40 = 61.
                    startRequest(selectedLevel * ImageUtil.randomInRange(1, 10) + n, "0");
                }
            }
        } else if (state == 38) {
            if (ImageUtil.hasFlag(code, 32768)) {
                setState((byte) 2); // 封面
            }
        } else if (state == 101) { // 关卡对话
            if (ImageUtil.hasFlag(code, 32768)) {
                setState((byte) 13); // 游戏加载
            }
        }
    }

    /**
     * Stores the code as the pending request before asking, so NetworkListener can act on it once
     * the dialog is answered.
     */
    public final void askNetwork(int code) {
        setPendingRequest(code);
        showConfirm(new NetworkListener(this), "liangwang", "\u041d\u0443\u0436\u043d\u043e \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a \u0441\u0435\u0442\u0438. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
    }


    public final void draw(Graphics g) {
        switch (state) {
            case 1: { // 启动画面
                // drawSplash returns true once the splash is done; music then starts and, if not
                // activated, the network prompt is raised before the cover is shown.
                if (drawSplash(g, true)) {
                    Config.getPlayer().play("/bg.mid", -1);
                    if (!UserStatus.isLoggedIn()) {
                        askNetwork(0);
                    }
                    setState((byte) 2); // 封面
                    return;
                }
                break;
            }
            case 2: { // 封面
                ImageUtil.drawImage(g, ImageUtil.loadImage("/cover.png"), 0, 0, 0);
                // The prompt is drawn only on frames where randomInRange(0, 3) returns more than
                // 0, so it shows on and off.
                if (ImageUtil.randomInRange(0, 3) > 0) {
                    g.setFont(resources.getFont());
                    g.setColor(0xff0000);
                    g.drawString(((GameCanvas.instance.hasPointerEvents()) ? "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 ,\u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c" : "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u043b\u044e\u0431\u0443\u044e \u043a\u043b\u0430\u0432\u0438\u0448\u0443!"), width / 2, height - 40, 33);
                }
                break;
            }
            case 13: {
                // 游戏加载
                ImageUtil.drawImage(g, ImageUtil.loadImage("/zairubg.png"), 0, 0, 0);
                // process.png holds two strips stacked vertically; the lower one is drawn at full
                // width as the track and the upper one is cut to the progress.
                Image progressImage = ImageUtil.loadImage("/process.png");
                int width = progressImage.getWidth();
                int height = progressImage.getHeight()/2;

                int x = (this.width - width)/2;
                ImageUtil.drawRegion(g, progressImage, 0, height, width, height, 0, x, 130, 0);
                // Multiplying before dividing keeps precision: a 200-pixel strip at 35 percent
                // draws 200 * 35 / 100 = 70 pixels, where 35 / 100 first would give 0.
                ImageUtil.drawRegion(g, progressImage, 0, 0, width * loadProgress / 100, height, 0, x, 130, 0);
                break;
            }
            case 14: { // 游戏运行
                drawGame(g);
                break;
            }
            case 15: { // 游戏得分
                drawCommonBackground(g);

                // The three top scores are drawn 53 pixels right of centre, starting at y 152 and
                // spaced 43 pixels apart.
                int x = width >> 1;
                int y = 50;

                ImageUtil.drawImage(g, ImageUtil.loadImage("/paihang.png"), x, y, 17);

                y += 102;
                x += 53;

                int topScores[] = saveData.getScores();

                // Assumes getScores returns at least three entries.
                for (int i = 0; i < 3; i++ ) {
                    ImageUtil.drawNumber(g, ImageUtil.loadImage("/num1.png"), false, topScores[i], x, y, 3);
                    y += 43;
                }

                drawSoftKeys(g, (byte) -1, (byte) 1);
                break;
            }
            case 16: { // 游戏关卡
                drawLevelSelect(g);
                break;
            }
            case 21: { // 关卡结束
                // Draws the frozen game, then renders the board a second time and puts the overlay
                // over it before the result images.
                drawGame(g);

                board.render(g);
                Overlay.draw(g);
                int x = resources.getHalfWidth();
                int y = (height >> 1) - 30;
                // Result 1 and result 0 select different images; -1 draws neither.
                if (levelResult == 1) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/shibai.png"), x, y, 3);
                } else if (levelResult == 0) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/shengli.png"), x, y, 3);
                }
                y += 40;
                // The prompt line shows whenever a request has not succeeded, including the idle
                // state -1.
                if (getRequestState() != 0) {
                    g.setColor(0xff0000);
                    g.drawString("Продолжить? ", x, y + 50, 17);
                }
                // Only the idle state (none of 0, 1, 2) gets soft key 6, which matches the
                // continue flag handled in onKeyPressed.
                if (getRequestState() == 2) {
                    Overlay.draw(g);
                    g.setColor(0xff0000);
                    g.drawString("Подождите...", x, y + 30, 17);
                } else if (getRequestState() == 1) {
                    g.setColor(0xff0000);
                    g.drawString("Не удалось!", x, y + 35, 17);
                    drawSoftKeys(g, (byte) -1, (byte) 1);
                } else if (getRequestState() == 0) {
                    g.setColor(0xff0000);
                    g.drawString("Успешно!", x, y + 35, 17);
                    drawSoftKeys(g, (byte) -1, (byte) 1);
                } else {
                    drawSoftKeys(g, (byte) 6, (byte) 1);
                }
                break;
            }
            case 101: { // 关卡对话
                ImageUtil.drawImage(g, ImageUtil.loadImage("/commbg.png"), 0, 0, 0);
                if (board.getMode() == 0) {//mission
                    // In level mode the dialog image is picked by the one-based level number, so
                    // index 0 loads /dialog/1.png.
                    ImageUtil.drawImage(g, ImageUtil.loadImage(new StringBuffer().append("/dialog/").append(board.getLevel() + 1).append(".png").toString()), width >> 1, height >> 1, 3);
                } else {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/dialog/jq1.png"), width >> 1, height >> 1, 3);
                }
                drawSoftKeys(g, (byte) 6, (byte) -1);
                break;
            }
            case 4: { // 游戏帮助
                drawCommonBackground(g);
                textView.paint(g);
                if (textView.canScrollDown()) {
                    // The two arrows sit 10 pixels each side of centre, and each shows only when
                    // scrolling that way is still possible.
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/xx.png"), (width >> 1) - 10, height - 2, 33);
                }
                if (textView.canScrollUp()) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/ss.png"), (width >> 1) + 10, height - 2, 33);
                }
                drawSoftKeys(g, (byte) -1, (byte) 1);
                break;
            }
            case 5: { // 关于...
                drawCommonBackground(g);
                textView.paint(g);
                if (textView.canScrollDown()) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/xx.png"), (width >> 1) - 10, height - 2, 33);
                }
                if (textView.canScrollUp()) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/ss.png"), (width >> 1) + 10, height - 2, 33);
                }
                drawSoftKeys(g, (byte) -1, (byte) 1);
                break;
            }
            case 7: { // 声音
                drawCommonBackground(g);
                ImageUtil.drawImage(g, ImageUtil.loadImage("/sound.png"), width >> 1, 100, 17);
                drawSoftKeys(g, (byte) 3, (byte) 4);
                break;
            }
            case 3: { // 主菜单
                ImageUtil.drawImage(g, ImageUtil.loadImage("/cover.png"), 0, 0, 0);

                // Only the selected item is drawn, centred 45 pixels above the bottom edge; up and
                // down change which row of menuf.png is shown.
                int yOffset = height - 45;
                int xOffset = resources.getHalfWidth();

                // 绘制中心菜单文字
                drawMenuItem(g, mainMenuItems[mainMenuIndex], xOffset, yOffset);

                // 绘制两侧的方向指示器（只是装饰，没有功能作用）
                Image arrowImg = ImageUtil.loadImage("/menujt.png");
                // A random shift of -1, 0 or 1 is applied in opposite directions to the two
                // arrows, so they jitter towards and away from the text.
                int offsetX = ImageUtil.randomInRange(-1, 1);
                // menujt.png holds the left arrow in its left half and the right arrow in its
                // right half.
                int arrowWidth = arrowImg.getWidth() >> 1;

                // 绘制左侧箭头
                ImageUtil.drawRegion(g, arrowImg, 0, 0, arrowWidth, arrowImg.getHeight(), 0, xOffset - 50 + offsetX, yOffset, 3);

                // 绘制右侧箭头
                ImageUtil.drawRegion(g, arrowImg, arrowWidth, 0, arrowWidth, arrowImg.getHeight(), 0, xOffset + 50 - offsetX, yOffset, 3);
                break;
            }
        }
    }

    /**
     * Lays 12 cells out in 3 rows of 4 inside an 11-pixel side margin, below a 55-pixel header and
     * above a 50-pixel footer; on a 240 by 320 screen each cell is (240 - 22) / 4 = 54 wide and
     * (320 - 105) / 3 = 71 high, so the first cell centre is (38, 90).
     */
    private void drawLevelSelect(Graphics g) {
        int margin = 11;
        int header = 55;
        ImageUtil.drawImage(g, ImageUtil.loadImage("/gatebg.png"), 0, 0, 0);
        ImageUtil.drawImage(g, ImageUtil.loadImage("/guanka.png"), width >> 1, 25, 3);
        int w = (width - margin - margin) / 4;
        int h = (height - header - 50) / 3;
        int x = w / 2 + margin;
        int y = header + h / 2;
        int startX = x;
        int levels[] = saveData.getUnlocked();
        int n = 0;
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 4; i++) {
                // Row-major index (j * 4 + i); the same layout gives the +4, +8 and +11 moves in
                // onKeyPressed their meaning.
                n = (j << 2) + i;
                ImageUtil.drawImage(g, ((levels[n] == 1) ? ImageUtil.loadImage("/gate0.png") : ImageUtil.loadImage("/gate1.png")), x, y, 3);
                ImageUtil.drawNumber(g, ImageUtil.loadImage("/num2.png"), false, n + 1, x, y + 15, 3);
                if (n == selectedLevel) {
                    ImageUtil.drawImage(g, ImageUtil.loadImage("/shouzhi.png"), x + 5, y + 5, 0);
                }

                x += w;
            }
            x = startX;
            y += h;
        }
        drawSoftKeys(g, (byte) 0, (byte) 1);
    }

    /**
     * Shared by running play and the end screen; the pause menu is drawn over the board only while
     * paused.
     */
    private void drawGame(Graphics g) {
        board.render(g);

        if (paused) {
            drawTitleBar(g);

            final int x = width >> 1;
            int y = 60;

            for (int i = 0; i < pauseMenuItems.length; ++i) {
                int item = pauseMenuItems[i];
                boolean selected = (i == pauseMenuIndex);
                drawPauseItem(g, item, x, y, selected);
                // Items are stacked 32 pixels apart from y 60, so seven items reach y 252.
                y += 32;
            }
            drawSoftKeys(g, (byte) 0, (byte) 1);
        } else if (!board.isFinished()) {
            drawSoftKeys(g, (byte) 2, (byte) -1);
        } else if (Mission.isComplete()) {
            g.setColor(0xff0000);
            g.drawString("Завершено!", width >> 1, height - 10, 33);
        }
    }

    // 暂停菜单项：图片右半边为选中状态
    private static void drawPauseItem(Graphics g, int itemId, int x, int y, boolean selected) {
        Image pauseImage = ImageUtil.loadImage("/pause.png");
        int halfWidth = pauseImage.getWidth() >> 1;
        int rowHeight = pauseImage.getHeight() / 7;
        ImageUtil.drawImage(g, ImageUtil.loadImage("/fontbg.png"), x, y, 3);
        if (selected) {
            ImageUtil.drawRegion(g, pauseImage, halfWidth, itemId * rowHeight, halfWidth, rowHeight, 0, x, y, 3);
        } else {
            ImageUtil.drawRegion(g, pauseImage, 0, itemId * rowHeight, halfWidth, rowHeight, 0, x, y, 3);
        }
    }

    /**
     * menuf.png is split into ten equal rows, one per menu item id, so itemId 0 to 9 picks its
     * row.
     */
    private static void drawMenuItem(Graphics g, int itemId, int x, int y) {
        ImageUtil.drawImage(g, ImageUtil.loadImage("/fontbg.png"), x, y, 3);

        Image menuImage = ImageUtil.loadImage("/menuf.png");
        int rowHeight = menuImage.getHeight() / 10;
        ImageUtil.drawRegion(g, menuImage, 0, rowHeight * itemId, menuImage.getWidth(), rowHeight, 0, x, y, 3);
    }

    /**
     * The title row is picked by the current state and uses the same menuf.png rows as the main
     * menu items that open these screens (help 4, about 5, scores 2).
     */
    private void drawCommonBackground(Graphics g) {
        ImageUtil.drawImage(g, ImageUtil.loadImage("/commbg.png"), 0, 0, 0);
        int n = -1;
        switch (state) {
           case 4:
               n = 4;
               break;
           case 5:
               n = 5;
               break;
           case 15:
               n = 2;
               break;
       }
       if (n != -1) {
           drawMenuItem(g, n, width >> 1, 15);
       }
    }

    /**
     * The state is stored before the entry switch, so entry work and any draw that follows see the
     * new state; the image cache is dropped on every change.
     */
    public final void setState(byte state) {
        attach(Effects.create(3));
        this.state = state;
        switch (this.state) {
            case 3: { // 主菜单
                if (bubbles == null) {
                    bubbles = new BubbleSpawner();
                }
                // Entering the main menu always unpauses, which ends any pause left over from
                // quitting a level.
                bubbles.populate(8);
                setPaused(false);
                break;
            }
            case 4: {
                if (textView == null) {
                    textView = new ScrollTextView();
                }
                // Help and about share one ScrollTextView, reset to the top each time; they differ
                // only in text and the last argument.
                textView.setText(resources.getDeveloperInfo(), resources.getFont(), 20, 40, width - 40, height - 80, 3);
                textView.setOffset(0);
                textView.setLine(0);
                break;
            }
            case 5: {
                if (textView == null) {
                    textView = new ScrollTextView();
                }
                textView.setText(resources.getContactInfo(), resources.getFont(), 20, 40, width - 40, height - 80, 0);
                textView.setOffset(0);
                textView.setLine(0);
                break;
            }
            case 14: {
                Config.getPlayer().stop();
                levelResult = -1;
                // Entering play always reloads the selected level and clears the result, which is
                // why returns from paused sub-screens avoid setState(14).
                board.setState(selectedLevel); // 加载关卡
                setPaused(false);
                break;
            }
            case 13: {
                // 清空游戏加载进度
                loadProgress = 0;
                break;
            }
        }
        // Runs after the entry work, so images loaded by it are also dropped from the cache.
        ImageUtil.clearCache();
        System.gc();
    }

    public final void updateState() {
        // Nothing advances while a dialog is up, so play and loading are frozen behind confirms
        // and alerts.
        if (isDialogShown()) {
            return;
        }

        switch (state) {
            case 14: { // 游戏运行
                if (!paused) {
                    board.update();
                }
                break;
            }
            case 13: { // 游戏加载
                // Progress rises by 5 per tick, so loading takes 20 ticks before play starts.
                if (loadProgress >= 100){
                    // 进度100，进入游戏运行状态
                    setState((byte) 14);
                    return;
                }

                // The increment happens inside the call, so load receives 5, 10, up to 100.
                board.setState(loadProgress += 5);
                break;
            }
        }
    }

    // 设置暂停状态
    public final void setPaused(boolean paused) {
        this.paused = paused;
        // Every pause or resume puts the menu cursor back on the first item.
        pauseMenuIndex = 0;
    }

    public final boolean isLocked() {
        return false;
    }

    // 开闭音乐
    public final void updateMusic(boolean status) {
        // Music is forced off during unpaused play, whatever the caller asked.
        if( state == 14 && !paused ) {
            status = false;
        }

        if (status == true) {
            Config.getPlayer().play("/bg.mid", -1);
        } else {
            Config.getPlayer().stop();
        }
    }

    // 获取游戏关卡结果
    public final int getResult() {
        return levelResult;
    }

    // 设置游戏关卡结果
    public final void setResult(int levelResult) {
        this.levelResult = levelResult;
        if (board.getMode() == 0) {
            if (levelResult == 0) {
                saveData.unlockLevel(selectedLevel + 1);
            }
        } else {
            saveData.addScore(board.getTimeLeft());
        }
        board.mission.onResult(levelResult);
    }

    // The network prompt's answers (NetworkListener): yes runs the pending request, no drops it.
    public final void confirmNetwork() {
        runPendingRequest();
    }

    public final void showNetworkPrompt(boolean shown) {
        if (!shown) {
            setPendingRequest(-1);
        }
    }
}
