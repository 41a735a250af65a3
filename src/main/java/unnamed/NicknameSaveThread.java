package unnamed;

final class NicknameSaveThread extends Thread {
 private SettingsPage owner;

 NicknameSaveThread(SettingsPage owner) {
  this.owner = owner;
 }

 public final void run() {
  NicknameSaveThread loader = this;
  String itemTitle = SettingsPage.getItemTitle(loader.owner);
  this.owner.changed = SettingsPage.saveUserSetting(itemTitle,
    this.owner.nameField.text, this.owner.userName,
    SettingsPage.getSourceValue(this.owner), SettingsPage.getConfigId(this.owner));
  Client.hideLoading();
  if (this.owner.changed)
   SettingsPage.refreshSettings(this.owner);
 }
}
