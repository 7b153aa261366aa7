/*
 * The constructor binds the views and installs an adapter. setFreeCardDetailBeans then feeds that
 * adapter and sizes the list by item count, and the Builder chains these steps before show. A tap
 * on get dismisses the dialog first and only then starts the request through DetailDataHelper,
 * with failures reported through PhoneHelper. show refuses to open over a finishing activity.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.FreeCardDialogBean;
import com.raldazo.icartoon.ui.adapter.FreeCardDialogAdapter;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailDataHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Non-cancelable dialog listing free coupons. "Get" closes it and takes the comic's coupons
 * (achievecomicfreecoupon); once taken it posts an ACTION_ACHIEVE_FREE_COUPON_SUCCESS Intent.
 */
public class FreeCardGetDialog extends BaseAppCompatDialog {

    /**
     * Holds the constructor's context cast to BaseActivity, so passing any other context throws
     * ClassCastException.
     */
    private final BaseActivity    mContext;
    @BindView(R.id.recycler_cards)
    RecyclerViewEmpty             recyclerCards;
    @BindView(R.id.btn_get)
    Button                        btn_get;
    private List<FreeCardDialogBean.CouponsBean> freeCards;
    private String                comicId;//漫画id
    private FreeCardDialogAdapter mFreeCardDialogAdapter;

    public FreeCardGetDialog(Context context, String comicId) {
        super(context);
        mContext = (BaseActivity) context;
        this.comicId = comicId;
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_free_card_get, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // Back presses are ignored, leaving btn_close and btn_get as the only ways to close the
        // dialog.
        setCancelable(false);
        // The adapter is attached here, before any list arrives, so setList can be called at any
        // later time.
        mFreeCardDialogAdapter = new FreeCardDialogAdapter(recyclerCards);
        recyclerCards.setLayoutManager(new LinearLayoutManagerFix(mContext));
        recyclerCards.setAdapter(mFreeCardDialogAdapter);
    }

    public void setFreeCardDetailBeans(List<FreeCardDialogBean.CouponsBean> freeCards) {
        this.freeCards = freeCards;
        setList();
    }

    @OnClick({R.id.btn_close, R.id.btn_get})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.btn_close) {
            dismiss();
        } else if (id == com.raldazo.icartoon.R.id.btn_get) {
            dismiss();
            // The third constructor argument is null. The callback runs after the dialog is
            // already gone, so it touches no dialog views.
            new DetailDataHelper(mContext, comicId, null).getAchieveComicFreeCoupon(new DetailDataHelper.AchieveFreeCouponCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Subscribers on the default EventBus receive an Intent with this action
                    // string. Nothing from o is passed along.
                    EventBus.getDefault().post(new Intent("ACTION_ACHIEVE_FREE_COUPON_SUCCESS"));
                }

                @Override
                public void onFailed(int networkCode, int errorCode, String errorMsg) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.task_new_award_error);
                }
            });
        }
    }

    @Override
    public void show() {
        // Opening a window over a finishing activity would fail, so show does nothing in that
        // case.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismisses while the activity finishes too, so the window is not left attached. The
        // isShowing check makes a dismiss on a hidden dialog do nothing.
        if (mContext == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void setList() {
        mFreeCardDialogAdapter.setList(freeCards);
        // More than one coupon sets the height to 170dp, while zero, one or a null list set 96dp.
        // For example, three coupons give 170dp and a single coupon gives 96dp. The height is
        // changed in place on the existing layout params.
        if (freeCards != null && freeCards.size() > 1) {
            recyclerCards.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(170);
        } else {
            recyclerCards.getLayoutParams().height = PhoneHelper.getInstance().dp2Px(96);
        }
    }

    public static class Builder {

        /**
         * Each Builder makes one dialog, in its constructor. The Builder has no create method, so
         * show is the only way it displays the dialog.
         */
        private FreeCardGetDialog dialog;

        public Builder(Activity activity, String comicId) {
            dialog = new FreeCardGetDialog(activity, comicId);

        }


        public Builder setFreeCardDetailBeans(List<FreeCardDialogBean.CouponsBean> freeCards) {
            dialog.setFreeCardDetailBeans(freeCards);
            return this;
        }

        /**
         * Returns the Builder, not the dialog, so the caller gets no direct handle on the dialog.
         */
        public Builder show() {
            dialog.show();
            return this;
        }
    }
}
