package com.valroto.swim;

import unnamed.DialogListener;

final class PauseListener implements DialogListener {
	private GameScreen canvas;

	PauseListener(GameScreen gamecanvas) {
		this.canvas = gamecanvas;
	}

	public final void onConfirm() {
		this.canvas.confirmPause();
	}

	public final void onCancel() {
		this.canvas.showPauseDialog(false);
	}
}
