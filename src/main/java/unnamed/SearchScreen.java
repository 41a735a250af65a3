package unnamed;

public final class SearchScreen
    extends BaseScreen {

  private ItemList formMenu;
  public TextFieldItem numberField;
  public TextFieldItem nickField;
  private ButtonItem searchButton;

  public SearchScreen() {
    super();
    screenType = 2;
    title = "В друзья";
    formMenu = new ItemList();
    formMenu.setBounds(contentX, contentY, contentWidth, contentHeight);

    formMenu.bordered = false;
    formMenu.itemSpacing = 6;
    formMenu.padding = 8;

    font = AppUtil.font;

    int itemWidth = (formMenu.width << 2) / 5;
    numberField = new TextFieldItem("Номер:", font, itemWidth);
    numberField.setInputWidth(font.stringWidth("12332123432"));
    nickField = new TextFieldItem("Ник:", font, itemWidth);

    nickField.setLabelWidth(numberField.labelWidth);
    nickField.setInputWidth(font.stringWidth("12332123432"));
    searchButton = new ButtonItem("Поиск", font);
    formMenu.addItem(numberField);
    formMenu.addItem(nickField);
    formMenu.addItem(searchButton);

    formMenu.setActionItem(searchButton);
    formMenu.select(0);

    addComponent(formMenu);
  }

  public final void onAction(Object component, int integer) {
    super.onAction(component, integer);
    if (component == formMenu) {
      switch (formMenu.selectedIndex) {
        case 0:
          Client.getInputController().openEditor( (byte) 3);
          break;
        case 1:
          Client.getInputController().openEditor( (byte) 6);
          break;
        case 2:
          Client.showLoading();
          new SendNamesThread(this).start();
          break;
      }
    }
  }

  public final void update() {
    super.update();
    formMenu.update();
  }

  public final void goBack() {
    Client.canvas.nextScreen = 5;
  }

}
