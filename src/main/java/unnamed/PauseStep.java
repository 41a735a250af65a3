package unnamed;

final class PauseStep
    extends ScreenStep {

  PauseStep() {}

  public final void execute() {
    if (status == 1) {
      Client.canvas.screenId = 3;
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
