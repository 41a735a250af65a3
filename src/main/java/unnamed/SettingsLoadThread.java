/*
 * Loads the player's settings on a worker thread, then removes and deactivates whichever panels
 * exist. It shows the rebuilt settings panel as the active, focused one, clears the pending key
 * and hides the loading indicator.
 */
package unnamed;

final class SettingsLoadThread extends Thread {
 private SettingsPage owner;

 SettingsLoadThread(SettingsPage owner) {
  this.owner = owner;
 }

 public final void run() {
  // Loading comes first because buildSettingsPanel reads the userName and number it sets.
  SettingsPage.loadSettings(this.owner);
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
  SettingsPage.buildSettingsPanel(this.owner);
  this.owner.addComponent(this.owner.settingsPanel);
  this.owner.settingsPanel.active = true;
  this.owner.settingsPanel.updateFocus();
  SettingsPage.consumeKey();
  Client.hideLoading();
 }
}
