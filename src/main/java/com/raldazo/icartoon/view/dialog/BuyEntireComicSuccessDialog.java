/*
 * Shows the bought comic's name in a dialog that closes when its content is tapped. timerDismiss
 * adds a second, automatic close that first checks that the dialog is still up and its screen is
 * not closing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

/** Tells that a whole comic was bought; closes on a tap or, after timerDismiss, by itself. */
public class BuyEntireComicSuccessDialog extends BaseAppCompatDialog {
    /**
     * timerDismiss waits this long, counted from the moment it is called and not from show(): 2000
     * ms, two seconds.
     */
    private static final long SHOW_MILLIS = 2000;

    @BindView(R.id.tv_comic_name)
    TextView tvComicName;
    private final View contentView;

    public BuyEntireComicSuccessDialog(Context context, String comicName) {
        super(context, R.style.readDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_entire_comic_success, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        tvComicName.setText(comicName);
        contentView.setOnClickListener(v -> dismiss());
    }

    /** Closes the dialog two seconds from now (unless it is gone or its screen is closing). */
    public void timerDismiss() {
        // Posted through the content view, so the check below runs later on the main thread and
        // not inside the caller.
        contentView.postDelayed(() -> {
            Activity activity = findActivity(getContext());
            boolean finishing = activity != null && activity.isFinishing();
            // isShowing skips a second dismiss when a tap already closed the dialog. The finishing
            // check leaves the window of a closing screen alone.
            if (isShowing() && !finishing) dismiss();
        }, SHOW_MILLIS);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up. Returns null for an application
     * context or any context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
