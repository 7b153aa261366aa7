/*
 * Builds a numeric entry form for a 次元币 amount. On confirm it closes the dialog and then hands a
 * positive count to the registered listener.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/** Asks how many 次元币 to buy (1 to 9999999); confirm closes it and passes the number on. */
public class CustomBuyDialog extends BaseAppCompatDialog {

    public interface CustomBuyClickListener {
        void onCustomBuyClick(int ciyuan);
    }

    private CustomBuyClickListener mListener;

    public CustomBuyDialog(Context context) {
        super(context);
        final EditText edit = new EditText(context);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Seven digits cap the value at 9999999, which fits in an int, so parseInt below does not
        // overflow.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        setContentView(InputContactDialog.form(this, context.getString(R.string.dialog_custom_buy_custom), edit, v -> {
            String text = edit.getText().toString().trim();
            // Empty input counts as 0. With 0, for example typed as 000, the check below returns
            // and the dialog stays open. An input of 0012 gives 12.
            int ciyuan = text.isEmpty() ? 0 : Integer.parseInt(text);
            if (ciyuan <= 0) return;
            // Dismisses before the callback. With no listener set, confirm only closes the dialog.
            dismiss();
            if (mListener != null) mListener.onCustomBuyClick(ciyuan);
        }));
    }

    /**
     * Returns this so that the call can be chained after the constructor.
     */
    public CustomBuyDialog setOnCustomBuyClickListener(CustomBuyClickListener listener) {
        mListener = listener;
        return this;
    }
}
