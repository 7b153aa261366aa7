// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// anything DialogManager can show one after another (dialogs, dialog-like views, dialog activities).
package com.canyinghao.candialog;

import com.canyinghao.candialog.manager.DialogManager;

public interface CanManagerDialog {
    void show();

    boolean isShowing();

    /** Shows now, or after the dialogs DialogManager is already showing or holding. */
    default void showManager() {
        DialogManager.showManager(this);
    }
}
