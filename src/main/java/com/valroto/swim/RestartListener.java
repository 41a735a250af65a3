package com.valroto.swim;

import unnamed.DialogListener;

final class RestartListener implements DialogListener {
	private GameScreen canvas;

	RestartListener(GameScreen screen) {
		this.canvas = screen;
	}

	public final void onConfirm() {
		this.canvas.setPaused(false);
		this.canvas.setState((byte) 3);
	}

	public final void onCancel() {
	}
}
