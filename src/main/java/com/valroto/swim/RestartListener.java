/*
 * Dialog callback that sets the stored GameScreen to state 13 on confirm and leaves it unchanged
 * on cancel.
 */
package com.valroto.swim;

import unnamed.DialogListener;

final class RestartListener implements DialogListener {
	private GameScreen screen;

	RestartListener(GameScreen screen) {
		this.screen = screen;
	}

	public final void onConfirm() {
		this.screen.setState((byte) 13);
	}

	public final void onCancel() {

	}
}
