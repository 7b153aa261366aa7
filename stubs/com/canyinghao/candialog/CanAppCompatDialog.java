// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// the dialog base of the Can* dialogs made from a layout (see BaseAppCompatDialog).
package com.canyinghao.candialog;

import android.content.Context;

public class CanAppCompatDialog extends BaseAppCompatDialog {
    public CanAppCompatDialog(Context context) {
        super(context);
    }

    public CanAppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
