/*
 * Reward popup filled from a ChristmasLotteryBean. onCrate inflates a layout chosen by platform
 * and finds the title, icon, description and button views. setBean copies the bean's text and
 * picture into those views. Tapping the button closes the popup and, when a bean is set, opens its
 * buttonlink in WebActivity.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.CanBaseDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ChristmasLotteryBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;

public class DialogChristmasAct extends CanBaseDialog {
    /**
     * Read when the button is clicked, so a later setBean changes which link is opened.
     */
    ChristmasLotteryBean bean;
    TextView tvChristmasGiftTitle, tvChristmasGiftDes;
    SimpleDraweeView ivChristmasGiftIcon;
    TextView ivChristmasGiftBtn;

    public DialogChristmasAct(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layoutId = R.layout.dialog_christmas_act;
        // isKmh is checked before isIym, so if both are true the Kmh layout wins. If neither is
        // true, the default layout stays.
        if (PlatformBean.isKmh()) {
            layoutId = R.layout.dialog_christmas_act_kmh;
        } else if (PlatformBean.isIym()) {
            layoutId = R.layout.dialog_christmas_act_iym;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        setContentView(view);
        tvChristmasGiftTitle = (TextView) view.findViewById(R.id.tv_christmas_gift_title);
        ivChristmasGiftIcon = (SimpleDraweeView) view.findViewById(R.id.iv_christmas_gift_icon);
        tvChristmasGiftDes = (TextView) view.findViewById(R.id.tv_christmas_gift_des);
        ivChristmasGiftBtn = (TextView) view.findViewById(R.id.iv_christmas_gift_btn);
        ivChristmasGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs before the bean check, so the button always closes the popup,
                // even with no bean.
                dismiss();
                if (bean != null) {
                    WebActivity.startActivity(mContext, view, bean.buttonlink);
                }
            }
        });
    }


    /**
     * Always stores the bean, but fills the views only when all four exist, which is after
     * onCrate. onCrate does not read the bean back, so calling this earlier leaves the layout's
     * default content.
     */
    public void setBean(ChristmasLotteryBean bean) {
        this.bean = bean;
        if (bean != null && tvChristmasGiftTitle != null && tvChristmasGiftDes != null && ivChristmasGiftBtn != null && ivChristmasGiftIcon != null) {
            if (!TextUtils.isEmpty(bean.rewardname)) {
                tvChristmasGiftTitle.setText(bean.rewardname);
                tvChristmasGiftTitle.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the title's space, whereas the icon and description below use
                // GONE and collapse.
                tvChristmasGiftTitle.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.rewardpic)) {
                ivChristmasGiftIcon.setVisibility(View.VISIBLE);
                // Both size arguments are passed as 0 to Utils.setDraweeImage.
                Utils.setDraweeImage(ivChristmasGiftIcon, bean.rewardpic, 0, 0);
            } else {
                ivChristmasGiftIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.rewarddesc)) {
                tvChristmasGiftDes.setText(bean.rewarddesc);
                tvChristmasGiftDes.setVisibility(View.VISIBLE);
            } else {
                tvChristmasGiftDes.setVisibility(View.GONE);
            }
            // With an empty buttontxt the button keeps the text from the layout.
            if (!TextUtils.isEmpty(bean.buttontxt)) {
                ivChristmasGiftBtn.setText(bean.buttontxt);
            }
        }
    }
}
