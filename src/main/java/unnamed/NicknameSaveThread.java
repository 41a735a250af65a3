/*
 * Sends the edited nickname on a worker thread and, if the server took it, reloads the settings
 * tab; the loading indicator is hidden before that reload shows its own.
 */
package unnamed;

final class NicknameSaveThread extends Thread {
 private SettingsPage owner;

 NicknameSaveThread(SettingsPage owner) {
  this.owner = owner;
 }

 public final void run() {
  String settingName = SettingsPage.getSettingName(this.owner);
  this.owner.changed = SettingsPage.saveUserSetting(settingName,
    this.owner.nameField.text, this.owner.userName,
    SettingsPage.getNumber(this.owner), SettingsPage.getUserId(this.owner));
  Client.hideLoading();
  if (this.owner.changed)
   SettingsPage.refreshSettings(this.owner);
 }
}
