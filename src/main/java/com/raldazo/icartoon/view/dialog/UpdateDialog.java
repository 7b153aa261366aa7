/*
 * An app-update prompt showing the new and current version, a message, a Wi-Fi hint and a close
 * icon. The constructor inflates the layout and caches the views right away, so every chained
 * setter can be called straight after construction. The dialog cannot be cancelled by back or an
 * outside touch, so it closes only through listeners the caller attaches to the buttons or the
 * close icon. show() swallows any failure so callers never get an exception from it.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;

public class UpdateDialog extends CanAppCompatDialog {
    private Activity activity;

    private TextView tvVersionNew;
    private TextView tvVersionCurrent;
    private TextView tvMsg;
    private TextView tvOther;
    private TextView tvUpdate;
    private ImageView ivCancel;


    /**
     * The context must be an Activity: the cast throws otherwise, and it becomes the owner
     * activity.
     */
    public UpdateDialog(Context context) {
        super(context, R.style.Transparent);
        activity = (Activity) context;
        setOwnerActivity(activity);
        initView();
    }

    /**
     * Runs once from the constructor. The view lookups go through the dialog, so they work only
     * after setContentView.
     */
    public void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.view_update_new, null));

        tvVersionNew = (TextView) findViewById(R.id.tv_version_new);
        tvVersionCurrent = (TextView) findViewById(R.id.tv_version_current);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        tvOther = (TextView) findViewById(R.id.tv_other);
        TextView tv_wifi_hint = (TextView) findViewById(R.id.tv_wifi_hint);
        // Any failure while building the HTML hint is printed and ignored, leaving the layout's
        // own text.
        try {
            tv_wifi_hint.setText(Html.fromHtml(getContext().getString(R.string.update_hint_wifi)));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // The close icon's parent must be a FrameLayout for this cast to hold. When
        // Utils.isMaxLOLLIPOP() is true, the icon is pushed below the status bar plus 16dp. For
        // example, a 72px status bar at density 3 gives 72 + 48 = 120px.
        FrameLayout.LayoutParams resetRightParams = (FrameLayout.LayoutParams) ivCancel.getLayoutParams();
        if (Utils.isMaxLOLLIPOP()) {
            resetRightParams.topMargin = PhoneHelper.getInstance().getStatusBarHeight() + PhoneHelper.getInstance().dp2Px(16);
        }
        // The icon is always forced to a 24dp square, whatever size the layout gives it.
        resetRightParams.width = PhoneHelper.getInstance().dp2Px(24);
        resetRightParams.height = PhoneHelper.getInstance().dp2Px(24);
        ivCancel.setLayoutParams(resetRightParams);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


    public UpdateDialog setImageCancelVisibility(boolean show) {
        ivCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setImageCancelListener(View.OnClickListener listener) {
        ivCancel.setOnClickListener(listener);
        return this;
    }

    public UpdateDialog setMessage(CharSequence msg) {
        tvMsg.setText(msg);
        return this;
    }

    public UpdateDialog setVersion(String versionNew, String versionCurrent) {
        tvVersionNew.setText(getContext().getString(R.string.update_new_version, versionNew));
        tvVersionCurrent.setText(getContext().getString(R.string.update_current_version, versionCurrent));
        return this;
    }


    /**
     * The negative button is the tvOther view and the positive button is tvUpdate. These setters
     * only change text, color or listener.
     */
    public UpdateDialog setNegativeButtonText(@StringRes int textId) {
        tvOther.setText(textId);

        return this;
    }

    /**
     * Resolves the color resource to a color value through the context's resources before applying
     * it.
     */
    public UpdateDialog setNegativeButtonTextColor(@ColorRes int textColorId) {
        tvOther.setTextColor(getContext().getResources().getColor(textColorId));

        return this;
    }


    public UpdateDialog setNegativeButtonListener(View.OnClickListener listener) {
        tvOther.setOnClickListener(listener);
        return this;
    }


    /**
     * Sets text and listener in one call. A null listener removes click handling.
     */
    public UpdateDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        tvOther.setText(text);
        tvOther.setOnClickListener(listener);

        return this;
    }


    public UpdateDialog setNegativeButton(@StringRes int id, final View.OnClickListener listener) {
        tvOther.setText(id);
        tvOther.setOnClickListener(listener);

        return this;
    }


    public UpdateDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        tvUpdate.setText(text);
        tvUpdate.setOnClickListener(listener);

        return this;
    }


    public UpdateDialog setPositiveButton(@StringRes int id, final View.OnClickListener listener) {
        tvUpdate.setText(id);
        tvUpdate.setOnClickListener(listener);

        return this;
    }


    /**
     * Any Throwable from showing is printed and dropped, so a failed show leaves the dialog hidden
     * without crashing the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }







}
