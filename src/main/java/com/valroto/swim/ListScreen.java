package com.valroto.swim;

import unnamed.DialogListener;

final class ListScreen implements DialogListener {
	private GameScreen canvas;

	ListScreen(GameScreen screen) {
		this.canvas = screen;
	}

	public final void onConfirm() {
		this.canvas.setState((byte) 13);
	}

	public final void onCancel() {

	}
}
