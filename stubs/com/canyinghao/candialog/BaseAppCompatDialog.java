// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// AppCompatDialog without a title bar or window background that DialogManager can show in turn, and
// that opens in the window type set with setWindowType (-1: the default type).
package com.canyinghao.candialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.canyinghao.candialog.manager.DialogManager;

public class BaseAppCompatDialog extends AppCompatDialog implements CanManagerDialog {
    private static int sWindowType = -1;

    public BaseAppCompatDialog(Context context) {
        super(context);
        init();
    }

    public BaseAppCompatDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected BaseAppCompatDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Window type for dialogs shown from now on; -1 keeps the default. */
    public static void setWindowType(int windowType) {
        sWindowType = windowType;
    }

    @Override
    public void show() {
        if (sWindowType != -1 && getWindow() != null) getWindow().setType(sWindowType);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.showNext(this);
    }
}
