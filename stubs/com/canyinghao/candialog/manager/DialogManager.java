// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// shows managed dialogs one at a time, in the order showManager was called; a dialog over an activity
// that has finished holds no place.
package com.canyinghao.candialog.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.View;

import com.canyinghao.candialog.CanManagerDialog;

import java.util.LinkedList;

public final class DialogManager {
    private static final LinkedList<CanManagerDialog> sQueue = new LinkedList<>();
    private static CanManagerDialog sCurrent;

    private DialogManager() {
    }

    public static synchronized void showManager(CanManagerDialog dialog) {
        if (sCurrent != null && sCurrent != dialog && (!sCurrent.isShowing() || gone(sCurrent))) sCurrent = null;
        sQueue.removeIf(DialogManager::gone);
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

    /** Whether the activity the dialog (a view or a dialog) shows over has finished. */
    private static boolean gone(CanManagerDialog dialog) {
        Context c = dialog instanceof View ? ((View) dialog).getContext()
                : dialog instanceof Dialog ? ((Dialog) dialog).getContext() : null;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
    }

    /** The dialog is gone: the next one waiting is shown. */
    public static synchronized void showNext(CanManagerDialog dialog) {
        sQueue.remove(dialog);
        if (dialog == sCurrent) {
            sCurrent = null;
            sQueue.removeIf(DialogManager::gone);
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
