package unnamed;

public final class MidletExit {

  public static final void exit() {
    GameController.instance.midlet.notifyDestroyed();
  }

}
