/*
 * Answers a game dialog: confirming unpauses the game screen and moves it to state 3, and
 * cancelling does nothing.
 */
package com.valroto.swim;

import unnamed.DialogListener;

final class MainMenuListener implements DialogListener {
	private GameScreen screen;

	MainMenuListener(GameScreen screen) {
		this.screen = screen;
	}

	public final void onConfirm() {
		this.screen.setPaused(false);
		this.screen.setState((byte) 3);
	}

	public final void onCancel() {
	}
}
