package com.valroto.swim;

import unnamed.DialogListener;
import unnamed.MidletExit;

final class ExitListener implements DialogListener {
	ExitListener(GameScreen screen) {
	}

	public final void onConfirm() {
		MidletExit.exitApp();
	}

	public final void onCancel() {
	}
}
