/*
 * Ends the application by notifying the canvas's MIDlet that it is destroyed.
 */
package unnamed;

public final class MidletExit {

  public static final void exit() {
    GameCanvas.instance.midlet.notifyDestroyed();
  }

}
