/*
 * On its own thread, asks Client to create a challenge from the form's time of day, its trimmed
 * hours text and the chosen opponent at level "0", then hides the loading box. Code "0" starts the
 * challenge and records the level, "3001" offers to view challenges with the returned message,
 * other codes show that message, and a null result does nothing.
 */
package unnamed;

final class FirstLevelChallengeThread
    extends Thread {

  private ChallengeFormScreen owner;

  FirstLevelChallengeThread(ChallengeFormScreen screen) {
    owner = screen;
  }

  public final void run() {
    String level = "0";
    Challenge challenge = Client.createChallenge(

        ChallengeFormScreen.getTimeOfDay(owner), owner.hoursField.text.trim(), ChallengeFormScreen.opponentId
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
        ChallengeFormScreen.askToViewChallenges(owner, challenge.message);

      }
      else {
        Client.showMessage(challenge.message);
      }
    }
  }
}
