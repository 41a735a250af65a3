/*
 * Dialog callback that exits the MIDlet on confirm, does nothing on cancel, and does not keep the
 * screen it receives.
 */
package com.valroto.swim;

import unnamed.DialogListener;
import unnamed.MidletExit;

final class ExitListener implements DialogListener {
	ExitListener(GameScreen screen) {
	}

	public final void onConfirm() {
		MidletExit.exit();
	}

	public final void onCancel() {
	}
}
