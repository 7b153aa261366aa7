// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// the callbacks of CanBaseDialog.
package com.canyinghao.candialog;

import android.view.KeyEvent;

public interface CanDialogInterface {
    int BUTTON_POSITIVE = -1, BUTTON_NEGATIVE = -2, BUTTON_NEUTRAL = -3;

    interface OnClickListener {
        /** which: a BUTTON_ value or the index of a list item; text: the button's (or item's, or the edit box's) text. */
        void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedItems);
    }

    interface OnMultiChoiceClickListener {
        void onClick(CanBaseDialog dialog, int which, boolean isChecked);
    }

    interface OnDismissListener {
        void onDismiss(CanManagerDialog dialog);
    }

    interface OnKeyListener {
        /** Returning true consumes the key. */
        boolean onKey(CanBaseDialog dialog, int keyCode, KeyEvent event);
    }
}
