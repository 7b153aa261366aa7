/*
 * Shows a confirmation that a gift was given, with the gift's picture, name, count and total cost,
 * in a full-width centered window. The constructor picks a layout by platform, binds it, styles
 * the window and fills the views from the GivingGiftsBean and the count string. Callers then use
 * showDialog and, if wanted, timerDismiss to close it after three seconds.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.GivingGiftsBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class GiftSuccessDialog extends BaseAppCompatDialog {
    @BindView(R.id.iv_gift_icon)
    SimpleDraweeView mIvGiftIcon;
    @BindView(R.id.ll_gift_info)
    LinearLayout mLlGiftInfo;
    @BindView(R.id.tv_gift_cast)
    TextView mTvGiftCast;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_number)
    TextView mTvGiftNumber;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    private Context mContext;
    private GivingGiftsBean mGivingGiftsBean;
    private String mGiftNum;

    /**
     * 打赏成功弹窗
     */
    public GiftSuccessDialog(@NonNull Activity context, GivingGiftsBean bean, String giftNum) {
        super(context);
        this.mContext = context;
        this.mGivingGiftsBean = bean;
        this.mGiftNum = giftNum;

        int layoutid = R.layout.tip_give_gift_success;
        // The kmh check comes first, then iym; any other platform keeps the default layout.
        if (PlatformBean.isKmh()) {
            layoutid = R.layout.tip_give_gift_success_kmh;
        } else if (PlatformBean.isIym()) {
            layoutid = R.layout.tip_give_gift_success_iym;
        }
        View contentView = LayoutInflater.from(mContext).inflate(layoutid, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // Window styling errors are caught and printed, so the dialog is still built with its
        // content.
        try {
            final Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawableResource(R.color.colorTransparent);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Full width, and height that fits the content.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setGravity(Gravity.CENTER);
                lp.windowAnimations = R.style.DialogAnimation;
                dialogWindow.setAttributes(lp);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mGivingGiftsBean != null) {
            setSdvGiftImage(mGivingGiftsBean.Gid);
            setTvGiftName(mGiftNum, mGivingGiftsBean.Gname);
            // Total cost is the parsed count times Gprice; for example, giftNum "3" and Gprice 10
            // give "30". giftNum must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException out of the constructor.
            setTvGiftCast(String.valueOf((Integer.valueOf(mGiftNum) * mGivingGiftsBean.Gprice)));
        }
    }

    private void setSdvGiftImage(int mGiftId) {
        // The bean's own images address is used only on the kmh platform and only when it is
        // non-empty. Otherwise a gif address is built from the gift id, but only if
        // Constants.gift_cover is non-empty; if not, the icon is left unset.
        if (mGivingGiftsBean == null || TextUtils.isEmpty(mGivingGiftsBean.images) || !PlatformBean.isKmh()) {
            if (!TextUtils.isEmpty(Constants.gift_cover)) {
                Utils.setDraweeImage(mIvGiftIcon, Utils.replaceGifUrl(Utils.getUrlById(String.valueOf(mGiftId))), 0, 0);
            }
        } else {
            Utils.setDraweeImage(mIvGiftIcon, mGivingGiftsBean.images, 0, 0);
        }
    }

    private void setTvGiftName(String giftnum, String name) {
        mTvGiftName.setText(name);
        mTvGiftNumber.setText("X" + giftnum);
    }

    public void timerDismiss() {
        // Each call starts a new Timer thread; after 3000 ms its task calls dismiss on that thread
        // and then cancels the timer so the thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, 3000);
    }

    private void setTvGiftCast(String cast) {
        mTvGiftCast.setText(mContext.getString(R.string.give_gift_cast, cast));
    }

    public GiftSuccessDialog showDialog() {
        // Does nothing when already showing, so repeated calls do not show twice; returns this for
        // chaining.
        if (!isShowing()) {
            show();
        }
        return this;
    }
}
