/*
 * A landscape version of the buying guide: a full-screen transparent layer that any tap on its
 * root dismisses. The constructor inflates the horizontal layout and binds the annotated fields.
 * When showLeft is false it hides the left arrow, the left hint and the VIP hint. A dismiss
 * listener stores false under the same preference key the portrait guide uses. Callers may set the
 * pay-now text and then call showPop.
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

/**
 * 横屏模式下的购买引导弹框
 */
public class ReadPayFreeReadGuideHorizontalGuide extends BaseAppCompatDialog {
    @BindView(R.id.ll_open_vip_hint)
    View llOpenVipHint;
    @BindView(R.id.tv_left_hint)
    View tvLeftHint;
    @BindView(R.id.iv_left)
    View ivLeft;
    @BindView(R.id.ll_item_root)
    RelativeLayout ll_item_root;
    @BindView(R.id.tv_guide_pay_now)
    TextView tv_guide_pay_now;
    /**
     * Pay-now label text. The setter updates the bound label at once, and after construction the
     * label is always bound.
     */
    private String textPayNow;

    public void setTextPayNow(String textPayNow) {
        this.textPayNow = textPayNow;
        if (tv_guide_pay_now != null) {
            tv_guide_pay_now.setText(textPayNow);
        }
    }

    public ReadPayFreeReadGuideHorizontalGuide(@NonNull final Activity context, boolean showLeft) {
        super(context, com.raldazo.icartoon.R.style.dynamicFull);
        // Inflated without a parent, so its size comes from the MATCH_PARENT layout set in
        // onCreate.
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.guide_buy_comic_horizontal, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        //不再提醒
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the same key as the portrait guide, so closing either one clears the flag
                // for both.
                PreferenceUtil.putBoolean("ACTION_IS_SHOW_NEW_BUY_GUIDE", false,context);
            }
        });
        if (!showLeft) {
            // All three views become INVISIBLE rather than GONE, so they keep their space and the
            // other guide items do not shift.
            ivLeft.setVisibility(View.INVISIBLE);
            tvLeftHint.setVisibility(View.INVISIBLE);
            llOpenVipHint.setVisibility(View.INVISIBLE);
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
        // Guard stops a second show on an already visible guide.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            // Both -1 values are MATCH_PARENT, so the window covers the whole screen, and the
            // transparent drawable keeps the page visible behind the guide.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.drawable.transparent_bg);
        }
    }
}
