package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.widget.PopupWindow;

/**
 * Confirm button of a tip window; the window is passed so the caller can dismiss it.
 */
public interface OnDialogClickListener {
    void onClick(PopupWindow window);
}
