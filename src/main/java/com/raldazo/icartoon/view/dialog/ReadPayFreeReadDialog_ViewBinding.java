/*
 * Wires the views of a ReadPayFreeReadDialog layout into the dialog's fields and sends clicks on
 * three of them to the dialog's onClick. The constructor does every lookup at once from one root
 * view. It stores the recharge, task and VIP layouts both on the dialog and in this binding, so
 * their listeners can still be removed later. unbind reverses the work once: it clears each field
 * it set and then detaches the three click listeners, and a second call throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ReadPayFreeReadDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private ReadPayFreeReadDialog target;

    /**
     * The binding's own references to the clickable views, so unbind can detach their listeners
     * after the dialog's matching fields are already nulled.
     */
    private View goRechargeClickView;
    private View doTaskClickView;
    private View openVipClickView;

    @UiThread
    public ReadPayFreeReadDialog_ViewBinding(ReadPayFreeReadDialog dialog) {
        // Searches from the window's decor view, so the dialog's content must already be set, or
        // the required lookups below throw.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public ReadPayFreeReadDialog_ViewBinding(final ReadPayFreeReadDialog target, View view) {
        this.target = target;

        // Each required lookup throws IllegalStateException, with the quoted field text in its
        // message, if the id is missing under the root or the view is not of the given class; none
        // of these views are optional.
        target.mIvBuyStatus = Utils.findRequiredViewAsType(view, R.id.iv_buy_status, "field 'mIvBuyStatus'", SimpleDraweeView.class);
        target.mIvCloseDialog = Utils.findRequiredViewAsType(view, R.id.iv_close_dialog, "field 'mIvCloseDialog'", ImageView.class);
        target.mTvComicChapter = Utils.findRequiredViewAsType(view, R.id.tv_comic_chapter, "field 'mTvComicChapter'", TextView.class);
        target.mTvNeedDiamond = Utils.findRequiredViewAsType(view, R.id.tv_need_diamond, "field 'mTvNeedDiamond'", TextView.class);
        target.mTvPayNow = Utils.findRequiredViewAsType(view, R.id.tv_pay_now, "field 'mTvPayNow'", TextView.class);
        target.mCbAutoBuy = Utils.findRequiredViewAsType(view, R.id.cb_auto_buy, "field 'mCbAutoBuy'", AppCompatCheckBox.class);
        target.mTvUserDiamond = Utils.findRequiredViewAsType(view, R.id.tv_user_diamond, "field 'mTvUserDiamond'", TextView.class);
        // findRequiredView keeps the plain View type because this layout is only needed as a click
        // source.
        View goRechargeView = Utils.findRequiredView(view, R.id.ll_go_recharge, "field 'mLlGoRecharge' and method 'onClick'");
        target.mLlGoRecharge = goRechargeView;
        goRechargeClickView = goRechargeView;
        // DebouncingOnClickListener drops a click that follows an earlier debounced click before
        // the main thread has moved on, so a fast double tap reaches onClick once; all three
        // sources share target.onClick, which receives the clicked view.
        goRechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvUserCoin = Utils.findRequiredViewAsType(view, R.id.tv_user_coin, "field 'mTvUserCoin'", TextView.class);
        target.tvOpenVip = Utils.findRequiredViewAsType(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
        View doTaskView = Utils.findRequiredView(view, R.id.ll_do_task, "field 'mLlDoTask' and method 'onClick'");
        target.mLlDoTask = doTaskView;
        doTaskClickView = doTaskView;
        doTaskView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View openVipView = Utils.findRequiredView(view, R.id.ll_open_vip, "field 'llOpenVip' and method 'onClick'");
        target.llOpenVip = openVipView;
        openVipClickView = openVipView;
        openVipView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as an untyped View, with no class check.
        target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then clearing this.target first means any later unbind hits the null check
        // and throws, rather than clearing fields twice.
        ReadPayFreeReadDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the dialog's references to every bound view, in the same set the constructor
        // filled.
        target.mIvBuyStatus = null;
        target.mIvCloseDialog = null;
        target.mTvComicChapter = null;
        target.mTvNeedDiamond = null;
        target.mTvPayNow = null;
        target.mCbAutoBuy = null;
        target.mTvUserDiamond = null;
        target.mLlGoRecharge = null;
        target.mTvUserCoin = null;
        target.tvOpenVip = null;
        target.mLlDoTask = null;
        target.llOpenVip = null;
        target.line = null;

        // Listeners are removed through the binding's own references, because the dialog's
        // matching fields were set to null just above.
        goRechargeClickView.setOnClickListener(null);
        goRechargeClickView = null;
        doTaskClickView.setOnClickListener(null);
        doTaskClickView = null;
        openVipClickView.setOnClickListener(null);
        openVipClickView = null;
    }
}
