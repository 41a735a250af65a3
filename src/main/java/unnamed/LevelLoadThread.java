package unnamed;

final class LevelLoadThread
    extends Thread {

  private HourPickerScreen owner;

  LevelLoadThread(HourPickerScreen screen) {
    owner = screen;
  }

  public final void run() {
    String level;
    level = "0";
    Challenge challenge = Client.createChallenge(

        HourPickerScreen.getTimeOfDay(owner), owner.hoursField.text.trim(), HourPickerScreen.userId
        , level);
    Client.hideLoading();
    if (challenge != null) {
      if ("0".equals(challenge.code)) {
        Client.challengeId = challenge.id;
        Client.startChallenge();
        Client.levelId = level;
        DebugLog.log(new StringBuffer("....................levelId:")
                  .append(level).toString());
      }
      else if ("3001".equals(challenge.code)) {
        HourPickerScreen.addViewButton(owner, challenge.message);

      }
      else {
        Client.showMessage(challenge.message);
      }
    }
  }
}
