/*
 * Builds a form with a number field, a nickname field and a search button. Choosing a field opens
 * the input editor with a per-field mode byte, and choosing the button shows loading and starts a
 * search thread that receives this screen.
 */
package unnamed;

public final class SearchScreen
    extends BaseScreen {

  private ItemList form;
  public TextFieldItem numberField;
  public TextFieldItem nickField;
  private ButtonItem searchButton;

  public SearchScreen() {
    super();
    screenType = 2;
    title = "В друзья";
    form = new ItemList();
    form.setBounds(contentX, contentY, contentWidth, contentHeight);

    form.bordered = false;
    form.itemSpacing = 6;
    form.padding = 8;

    font = AppUtil.font;

    // Each field takes four fifths of the form width: 200 gives 160.
    int itemWidth = (form.width << 2) / 5;
    numberField = new TextFieldItem("Номер:", font, itemWidth);
    // The input box is sized to the width of an 11-digit sample string.
    numberField.setInputWidth(font.stringWidth("12332123432"));
    nickField = new TextFieldItem("Ник:", font, itemWidth);

    // Giving the nickname label the number label's width lines up both input boxes.
    nickField.setLabelWidth(numberField.labelWidth);
    nickField.setInputWidth(font.stringWidth("12332123432"));
    searchButton = new ButtonItem("Поиск", font);
    form.addItem(numberField);
    form.addItem(nickField);
    form.addItem(searchButton);

    form.setActionItem(searchButton);
    form.select(0);

    addComponent(form);
  }

  public final void onAction(Object component, int index) {
    super.onAction(component, index);
    if (component == form) {
      // The cases follow the addItem order: 0 number field, 1 nickname field, 2 search button.
      switch (form.selectedIndex) {
        case 0:
          Client.getInputController().openEditor( (byte) 3);
          break;
        case 1:
          Client.getInputController().openEditor( (byte) 6);
          break;
        case 2:
          Client.showLoading();
          new FriendSearchThread(this).start();
          break;
      }
    }
  }

  public final void update() {
    super.update();
    form.update();
  }

  public final void goBack() {
    Client.canvas.nextScreen = 5;
  }

}
