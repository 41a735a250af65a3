/*
 * Answers the game's network prompt: confirming calls confirmNetwork on the screen, and cancelling
 * calls showNetworkPrompt(false).
 */
package com.valroto.swim;

import unnamed.DialogListener;

final class NetworkListener implements DialogListener {
	private GameScreen screen;

	NetworkListener(GameScreen screen) {
		this.screen = screen;
	}

	public final void onConfirm() {
		this.screen.confirmNetwork();
	}

	public final void onCancel() {
		this.screen.showNetworkPrompt(false);
	}
}
