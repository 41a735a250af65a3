/*
 * Switches SettingsPage to its nickname tab off the UI thread. It removes and deactivates
 * whichever of the three panels exist, builds the nickname form, and adds it as the only active
 * panel with focus.
 */
package unnamed;

final class NicknameFormThread extends Thread {
 private SettingsPage owner;

 NicknameFormThread(SettingsPage owner) {
  this.owner = owner;
 }

 public final void run() {
  // Each panel may still be null if its tab was never built.
  if (this.owner.settingsPanel != null) {
   this.owner.components.removeElement(this.owner.settingsPanel);
   this.owner.settingsPanel.active = false;
  }
  if (this.owner.listPanel != null) {
   this.owner.components.removeElement(this.owner.listPanel);
   this.owner.listPanel.active = false;
  }
  if (this.owner.formPanel != null) {
   this.owner.components.removeElement(this.owner.formPanel);
   this.owner.formPanel.active = false;
  }
  SettingsPage.buildNicknameForm(this.owner);
  this.owner.addComponent(this.owner.formPanel);
  this.owner.formPanel.active = true;
  this.owner.formPanel.updateFocus();
  SettingsPage.consumeKey();
  Client.hideLoading();
 }
}
