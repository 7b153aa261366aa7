// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// CanBaseDialog with the built-in content, made through its Builder.
package com.canyinghao.candialog;

import android.app.Activity;

public class CanDialog extends CanBaseDialog {
    public CanDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setContentView(getDefaultContent());
    }

    public static class Builder {
        private final CanDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new CanDialog(activity);
        }

        /** A spinner with the hint. */
        public Builder setProgress(String hint) {
            mDialog.setProgress(hint);
            return this;
        }

        /** Shows the dialog at once, without waiting for DialogManager. */
        public CanDialog show() {
            mDialog.show();
            return mDialog;
        }
    }
}
