/*
 * Asks the server, away from the frame thread, to create a challenge from the form's hours,
 * opponent and chosen level, then acts on the answer's code.
 */
package unnamed;

final class ChosenLevelChallengeThread extends Thread {
    private ChallengeFormScreen screen;

    ChosenLevelChallengeThread(ChallengeFormScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        String levelId = ((ChallengeLevel)ChallengeFormScreen.levelList.elementAt(this.screen.levelIndex)).id;
        Challenge challenge = Client.createChallenge(ChallengeFormScreen.getTimeOfDay(this.screen), this.screen.hoursField.text.trim(), ChallengeFormScreen.opponentId, levelId);
        // Loading is cleared before the answer is looked at, and also when the answer is null.
        Client.hideLoading();
        if (challenge != null) {
            // Code "0" means the challenge was created: its id is stored and the level starts in
            // the game. Code "3001" offers to view challenges, and any other code shows the
            // server's message. A null answer shows nothing.
            if ("0".equals(challenge.code)) {
                Client.challengeId = challenge.id;
                Client.startChallenge();
                Client.levelId = levelId;
                DebugLog.log(new StringBuffer("....................levelId:").append(levelId).toString());
            } else if ("3001".equals(challenge.code)) {
                ChallengeFormScreen.askToViewChallenges(this.screen, challenge.message);
            } else {
                Client.showMessage(challenge.message);
            }
        }
    }
}
