/*
 * Dialog callback whose confirm and cancel both do nothing; the screen argument is not kept.
 */
package com.valroto.swim;

import unnamed.DialogListener;

final class NullListener implements DialogListener {
    NullListener(GameScreen screen) {
    }

    public final void onConfirm() {
    }

    public final void onCancel() {
    }
}
