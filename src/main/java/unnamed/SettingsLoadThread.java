package unnamed;

final class SettingsLoadThread extends Thread {
 private SettingsPage owner;

 SettingsLoadThread(SettingsPage owner) {
  this.owner = owner;
 }

 public final void run() {
  SettingsPage.loadSettings(this.owner);
  if (this.owner.confirmPanel != null) {
   this.owner.components.removeElement(this.owner.confirmPanel);
   this.owner.confirmPanel.active = false;
  }
  if (this.owner.listPanel != null) {
   this.owner.components.removeElement(this.owner.listPanel);
   this.owner.listPanel.active = false;
  }
  if (this.owner.formPanel != null) {
   this.owner.components.removeElement(this.owner.formPanel);
   this.owner.formPanel.active = false;
  }
  SettingsPage.buildConfirmPanel(this.owner);
  this.owner.addComponent(this.owner.confirmPanel);
  this.owner.confirmPanel.active = true;
  this.owner.confirmPanel.updateFocus();
  SettingsPage.markReset();
  Client.hideLoading();
 }
}
