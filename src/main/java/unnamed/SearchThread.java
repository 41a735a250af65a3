package unnamed;

final class SearchThread extends Thread {
    private HourPickerScreen screen;

    SearchThread(HourPickerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        String levelId = ((RankItem)HourPickerScreen.levelList.elementAt(this.screen.levelIndex)).id;
        Challenge challenge = Client.createChallenge(HourPickerScreen.getTimeOfDay(this.screen), this.screen.hoursField.text.trim(), HourPickerScreen.userId, levelId);
        Client.hideLoading();
        if (challenge != null) {
            if ("0".equals(challenge.code)) {
                Client.challengeId = challenge.id;
                Client.startChallenge();
                Client.levelId = levelId;
                DebugLog.log(new StringBuffer("....................levelId:").append(levelId).toString());
            } else if ("3001".equals(challenge.code)) {
                HourPickerScreen.addViewButton(this.screen, challenge.message);
            } else {
                Client.showMessage(challenge.message);
            }
        }
    }
}
