/*
 * On yes, switches to screen 3; on no, it only pauses its thread for 600 ms.
 */
package unnamed;

final class ViewChallengesDialog
    extends QuestionBox {

  ViewChallengesDialog() {}

  public final void onConfirm() {
    if (result == 1) {
      Client.canvas.nextScreen = 3;
      return;
    }
    try {
      Thread.sleep(600);
    }
    catch (InterruptedException ex) {
      ex.printStackTrace();
    }
  }

}
