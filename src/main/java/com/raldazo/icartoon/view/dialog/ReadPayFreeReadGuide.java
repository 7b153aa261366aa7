/*
 * Shows a full-screen, transparent buying guide over the page, and tapping anywhere on its root
 * closes it. The constructor inflates the layout, binds the annotated fields and, when showLeft is
 * false, hides the left-side hint, so that choice is fixed at creation. Every dismissal stores
 * false under the guide preference key. Callers can then set the pay-now text and call showPop.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.utils.PreferenceUtil;

public class ReadPayFreeReadGuide extends BaseAppCompatDialog {
    @BindView(R.id.rl_left_bottom)
    View rlLeftBottom;
    @BindView(R.id.tv_left_bottom_hint)
    View tvLeftBottomHint;
    @BindView(R.id.iv_left)
    View ivLeft;
    @BindView(R.id.ll_item_root)
    RelativeLayout ll_item_root;
    @BindView(R.id.tv_guide_pay_now)
    TextView tv_guide_pay_now;
    /**
     * Pay-now label text. The setter applies it at once whenever the label is bound, which it is
     * after construction.
     */
    private String textPayNow;

    public void setTextPayNow(String textPayNow) {
        this.textPayNow = textPayNow;
        if (tv_guide_pay_now != null) {
            tv_guide_pay_now.setText(textPayNow);
        }
    }

    public ReadPayFreeReadGuide(@NonNull final Activity context, boolean showLeft) {
        super(context, com.raldazo.icartoon.R.style.dynamicFull);
        // Inflated without a parent, so the window size comes from onCreate's setLayout and not
        // from the root's layout attributes.
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.guide_buy_comic, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        //不再提醒
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on each dismissal, whether by the root tap or any other close, so the guide
                // flag is cleared however it goes away.
                PreferenceUtil.putBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE", false,context);
            }
        });
        if (!showLeft) {
            // INVISIBLE keeps the arrow's and hint's space in the layout, while GONE below removes
            // the bottom-left block entirely.
            ivLeft.setVisibility(View.INVISIBLE);
            tvLeftBottomHint.setVisibility(View.INVISIBLE);
            rlLeftBottom.setVisibility(View.GONE);
        }
        ll_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(textPayNow)) {
            tv_guide_pay_now.setText(textPayNow);
        }
    }

    public void showPop() {
        // Skips show when the guide is already visible, so repeated calls do not re-show it.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            // -1 is MATCH_PARENT for width and height, so the window fills the screen, and the
            // transparent background lets the page below show through around the guide.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.drawable.transparent_bg);
        }
    }
}
