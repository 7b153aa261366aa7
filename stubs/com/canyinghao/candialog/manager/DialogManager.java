// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// shows managed dialogs one at a time, in the order showManager was called.
package com.canyinghao.candialog.manager;

import android.util.Log;

import com.canyinghao.candialog.CanManagerDialog;

import java.util.LinkedList;

public final class DialogManager {
    private static final LinkedList<CanManagerDialog> sQueue = new LinkedList<>();
    private static CanManagerDialog sCurrent;

    private DialogManager() {
    }

    public static synchronized void showManager(CanManagerDialog dialog) {
        if (sCurrent != null && sCurrent != dialog && !sCurrent.isShowing()) sCurrent = null;
        if (sCurrent == null || sCurrent == dialog) {
            sCurrent = dialog;
            try {
                dialog.show();
            } catch (RuntimeException e) {
                Log.w("DialogManager", "dialog could not be shown", e);
                showNext(dialog);
            }
        } else if (!sQueue.contains(dialog)) {
            sQueue.add(dialog);
        }
    }

    /** The dialog is gone: the next one waiting is shown. */
    public static synchronized void showNext(CanManagerDialog dialog) {
        sQueue.remove(dialog);
        if (dialog == sCurrent) {
            sCurrent = null;
            CanManagerDialog next = sQueue.poll();
            if (next != null) showManager(next);
        }
    }

    /** Called by an activity opened through DialogActivityAgent when it is destroyed. */
    public static synchronized void activityDestroy() {
        if (sCurrent instanceof DialogActivityAgent) {
            ((DialogActivityAgent) sCurrent).finished();
            showNext(sCurrent);
        }
    }
}
