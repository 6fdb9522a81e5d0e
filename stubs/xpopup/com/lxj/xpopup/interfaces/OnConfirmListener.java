// Stand-in for XPopup's OnConfirmListener: called when a confirm popup's OK button is pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
