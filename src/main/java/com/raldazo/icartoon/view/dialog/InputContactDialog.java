/*
 * Builds its layout in code through form, with an EditText set up for e-mail entry. On confirm the
 * trimmed text is checked against Android's e-mail address pattern: a mismatch shows a toast and
 * leaves the dialog open, a match goes to the listener. With no listener set, a valid confirm does
 * nothing and the dialog stays open. form is package-visible and takes any Dialog, so it builds
 * the same box for other dialogs.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/** Asks for the e-mail address a network report is answered at; confirm passes a valid one on. */
public class InputContactDialog extends BaseAppCompatDialog {

    public interface OnSureListener {
        /** input is a valid address; the listener closes the dialog. */
        void onSure(Dialog dialog, String input);
    }

    private final EditText mEdit;
    private OnSureListener mListener;

    public InputContactDialog(Context context) {
        super(context);
        mEdit = new EditText(context);
        mEdit.setHint(R.string.msg_input_mail);
        // Text class with the e-mail variation, so the keyboard offers e-mail keys.
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setContentView(form(this, context.getString(R.string.str_feedback_contact), mEdit, v -> {
            // Trimmed so leading or trailing spaces neither fail the pattern nor reach the
            // listener.
            String input = mEdit.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
                Toast.makeText(context, R.string.str_feedback_mail_error, Toast.LENGTH_SHORT).show();
            } else if (mListener != null) {
                mListener.onSure(this, input);
            }
        }));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public InputContactDialog setOnSureListener(OnSureListener listener) {
        mListener = listener;
        return this;
    }

    /** A white box with a title, the input, and cancel / confirm buttons (confirm runs sure). */
    static View form(Dialog dialog, String title, EditText edit, View.OnClickListener sure) {
        Context context = dialog.getContext();
        // 16 dp converted to pixels; at density 2.0 this gives 32 px, so the bottom padding is 16
        // px and the corner radius 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        // The box is at least four fifths of the screen width; on a 1080 px wide screen that is
        // 864 px.
        box.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        box.addView(tvTitle);
        box.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // i == 0 builds the grey cancel button and i == 1 the confirm button, so with gravity END
        // both sit at the right with cancel to the left of confirm.
        for (int i = 0; i < 2; i++) {
            TextView button = new TextView(context);
            button.setText(i == 0 ? R.string.opr_cancel : R.string.opr_confirm);
            button.setTextSize(15);
            button.setTextColor(i == 0 ? Color.GRAY : 0xFFFF5A5F);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            // Cancel dismisses directly; confirm only runs sure, which decides whether the dialog
            // closes.
            button.setOnClickListener(i == 0 ? v -> dialog.dismiss() : sure);
            buttons.addView(button);
        }
        box.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return box;
    }
}
