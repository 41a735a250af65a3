/*
 * Shows nine menu buttons in a 3x3 grid inside a framed box centred on the screen, each enabled or
 * disabled by Client.menuEnabled. The constructor builds the buttons and computes column widths
 * and row positions. update moves the selection using grid arithmetic on key codes, and onAction
 * maps the chosen index to a screen number in Client.canvas.nextScreen. Several paths clear
 * Client.screens[1] and refresh the soft-key labels of Client.screens[0] through updateSoftKeys.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends BaseScreen 
{

    /**
     * Labels for the nine buttons in grid order, row by row. Client.menuEnabled is indexed with
     * the same positions.
     */
    private static String[] menuLabels = new String[]{"\u0420\u0430\u043d\u0436\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435",
            "\u0414\u043e\u0441\u0442\u0438\u0436\u0435\u043d\u0438\u044f", "\u0412\u044b\u0437\u043e\u0432",
            "\u0414\u0440\u0443\u0437\u044c\u044f",
            "\u0414\u0438\u043d\u0430\u043c\u0438\u0447\u0435\u0441\u043a\u0438\u0439",
            "\u041d\u043e\u0432\u043e\u0441\u0442\u0438", "\u041f\u0440\u043e\u0433\u0443\u043b\u043a\u0430",
            "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c", "\u0414\u043e\u043b\u044f"};
    /**
     * Static, so all instances share it; each constructor replaces it with nine new buttons.
     */
    private static ButtonItem[] menuItems;   
    private ItemList menu ;
    private int menuX ;
    private int menuY ;
    private int menuWidth ;
    private int menuHeight ;
    private int titleHeight = 12;
    private int margin = 4;
    private int contentBottom = 0;
    /**
     * Cached across instances: created on the first paint at that screen's size and reused
     * afterwards.
     */
    private static Image background = null;

    public MainMenuScreen() {
        Client.screens[0].softKeys = new String[]{"\u041d\u0430\u0437\u0430\u0434", ""};
        try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        setScreenType((byte) 5);
        this.contentX = x;
        this.contentY = y;
        this.contentWidth = width;
        this.contentHeight = height;
        // menuY is still 0 here, so the rows begin at titleHeight, 12.
        this.contentBottom = this.menuY + this.titleHeight;
        this.menuHeight = 115;
        // On a 240 pixel wide screen the box is 200 wide and 115 high, centred in the content
        // area.
        this.menuWidth = (width * 5) / 6;
        this.menuX = this.contentX + ((this.contentWidth - this.menuWidth) / 2);
        this.menuY = this.contentY + ((this.contentHeight - this.menuHeight) / 2);
        
        this.menu = new ItemList();
        this.menu.bordered = false;
        int i;
        
        menuItems = new ButtonItem[9];
        // Screens wider than 200 pixels use the large font.
        Font font = AppState.screenWidth > 200 ? AppUtil.largeFont : AppUtil.mediumFont;
        for (i = 0; i < menuItems.length; i++) {
            menuItems[i] = new ButtonItem(menuLabels[i], font, font.stringWidth(menuLabels[i]));
            menuItems[i].style = 2;
            menuItems[i].height = 21;
            menuItems[i].enabled = Client.menuEnabled[i];
            this.menu.addItem(menuItems[i]);
        }
        
        // Lay the items out in three columns
        i = (((this.menuWidth - (this.margin << 1)) - 9) - 9 - 12 - 12) / 3;
        // Column width is what remains after subtracting twice the margin, 9+9 of outer inset and
        // two 12 pixel gaps, split three ways. A width of 200 gives (192-42)/3 = 50, so the
        // columns start at x 9, 71 and 133.
        for (int j = 0; j < menuItems.length; j++) {
            ButtonItem item = menuItems[j];
            item.x = 9 + ((j % 3) * (i + 12));
            item.width= i;
            // Every third item starts a new row, lowered by the margin plus the previous row's
            // height. With 21 pixel buttons the rows sit at 12, 37 and 62.
            if (j % 3 == 0 && j > 0) {
                this.contentBottom += this.margin + menuItems[j - 1].height;
            }
            item.y = this.contentBottom;
        }
        // Adds the last row's height and the margin, giving 87 in that example; this becomes the
        // menu's content height.
        this.contentBottom += this.margin + menuItems[2].height;
        this.menu.setBounds(this.menuX + this.margin, this.menuY + this.titleHeight, this.menuWidth - (this.margin << 1), this.contentBottom);
        this.menu.contentHeight = this.contentBottom;
        // Index 4 is the centre of the grid.
        this.menu.select(4);
        addComponent(this.menu);
    }
    
    public final void paintBackground(Graphics g) {
    	
        	if(background==null){
        		background = AppUtil.createBackground(0, 5000, width, height);
        	}
            g.setClip(x, y, width, height);
            g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
           g.setColor(12703200);
            g.fillRect(this.menuX, this.menuY, this.menuWidth, this.menuHeight);
            AppUtil.drawFrame(g, AppUtil.frameColor, this.menuX, this.menuY, this.menuWidth, this.menuHeight);
            g.setColor(0);
    }

    static void updateSoftKeys() {
        BaseScreen baseScreen = Client.screens[0];
        if (Client.screens[0] instanceof MainPage) {
            baseScreen.softKeys = new String[]{"\u041c\u0435\u043d\u044e", "\u041d\u0430\u0437\u0430\u0434"};
        } else {
            baseScreen.softKeys = new String[]{"\u041c\u0435\u043d\u044e", "\u041d\u0430 "};
        }
    }

    public final void update() {
        super.update();
        // Key 99 clears Client.screens[1] and refreshes the soft keys without moving the
        // selection.
        if (AppState.key == 99) {
            Client.screens[1] = null;
            updateSoftKeys();
            return;
        }
        // Arrow keys move the selection within the 3x3 grid
        switch (AppState.key) {
            // With nine items a row holds 3. Key 1 moves up a row from index 3 or more, and key 2
            // moves left except in column 0 (indices 0, 3, 6). Key 5 moves right except in column
            // 2 (indices 2, 5, 8), and key 6 moves down from any index below 6.
            case 1:
                if (this.menu.selectedIndex >= menuItems.length / 3) {
                    this.menu.select(this.menu.selectedIndex - 3);
                    return;
                }
                return;
            case 2:
                if (this.menu.selectedIndex != 0 && this.menu.selectedIndex != menuItems.length / 3 && this.menu.selectedIndex != (menuItems.length * 2) / 3) {
                    this.menu.select(this.menu.selectedIndex - 1);
                    return;
                }
                return;
            case 5:
                if (this.menu.selectedIndex != ((menuItems.length * 1) / 3) - 1 && this.menu.selectedIndex != ((menuItems.length * 2) / 3) - 1 && this.menu.selectedIndex != menuItems.length - 1) {
                    this.menu.select(this.menu.selectedIndex + 1);
                    return;
                }
                return;
            case 6:
                if (this.menu.selectedIndex < menuItems.length - (menuItems.length / 3)) {
                    this.menu.select((menuItems.length / 3) + this.menu.selectedIndex);
                    return;
                }
                return;
            case 8:
                // Key 8 is the only key forwarded to the menu itself.
                this.menu.update();
                return;
            default:
                return;
        }
    }

    public final void onAction(Object o, int i) {
        // Disabled buttons are ignored. An enabled choice clears Client.screens[1], picks the next
        // screen and refreshes the soft keys.
        if (o == this.menu && ((ButtonItem) this.menu.currentItem()).enabled) {
            Client.screens[1] = null;
            // The mapping does not follow position: the fourth button leads to screen 5, the fifth
            // to screen 0 and the ninth to screen 10.
            switch (this.menu.selectedIndex + 1) {
                case 1:
                    Client.canvas.nextScreen = 1;
                    break;
                case 2:
                    Client.canvas.nextScreen = 2;
                    break;
                case 3:
                    Client.canvas.nextScreen = 3;
                    break;
                case 4:
                    Client.canvas.nextScreen = 5;
                    break;
                case 5:
                    Client.canvas.nextScreen = 0;
                    break;
                case 6:
                    Client.canvas.nextScreen = 6;
                    break;
                case 7:
                    Client.canvas.nextScreen = 7;
                    break;
                case 8:
                    Client.canvas.nextScreen = 8;
                    break;
                case 9:
                    Client.canvas.nextScreen = 10;
                    break;
            }
            updateSoftKeys();
        }
    }

    public final void paintContent(Graphics g) {
        super.paintContent(g);
    }

    public final void onShow() {
        super.onShow();
    }

    public final void onHide() {
        super.onHide();
    }

    public final void handlePointer() {
        // A tap in the bottom-left strip, 25 pixels high and as wide as the label plus 20, has the
        // same effect as key 99.
        if (AppUtil.isInside(AppState.pointerX, AppState.pointerY, 0, AppState.screenHeight - 25, AppUtil.font.stringWidth("\u041C\u0435\u043D\u044E") + 20, 25)) {
            Client.screens[1] = null;
            updateSoftKeys();
        }
    }
}
