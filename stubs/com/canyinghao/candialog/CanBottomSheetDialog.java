// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// the bottom sheet base of the Can* sheets (see BaseBottomSheetDialog).
package com.canyinghao.candialog;

import android.content.Context;

public class CanBottomSheetDialog extends BaseBottomSheetDialog {
    public CanBottomSheetDialog(Context context) {
        super(context);
    }

    public CanBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CanBottomSheetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
