// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// BottomSheetDialog that DialogManager can show in turn.
package com.canyinghao.candialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

import com.canyinghao.candialog.manager.DialogManager;

public class BaseBottomSheetDialog extends BottomSheetDialog implements CanManagerDialog {
    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BaseBottomSheetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.showNext(this);
    }
}
