/*
 * Binds the fourteen views MySignUpDialog uses. It looks up each id under a source view, writes
 * the result into the dialog's fields, and unbind releases them again. After unbind the fields are
 * null; setExp, setCoin and setType then do nothing because they check for null before use.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MySignUpDialog_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is how a repeated unbind is detected.
     */
    private MySignUpDialog target;

    @UiThread
    public MySignUpDialog_ViewBinding(MySignUpDialog target) {
        // Searches the dialog itself for the ids.
        this(target, target);
    }

    @UiThread
    public MySignUpDialog_ViewBinding(MySignUpDialog target, View source) {
        this.target = target;

        // Every lookup throws if its id is missing from the layout or the view is of another
        // class, so all fourteen ids must exist in the inflated layout. The quoted text is used
        // only in that error message.
        target.tvSignSuccessExp = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_exp, "field 'tvSignSuccessExp'", TextView.class);
        target.tvSignSuccessCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_coin, "field 'tvSignSuccessCoin'", TextView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        target.tvSignSuccessCardExp = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_card_exp, "field 'tvSignSuccessCardExp'", TextView.class);
        target.tvSignSuccessCardCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_card_coin, "field 'tvSignSuccessCardCoin'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.ivSignSuccessExp = Utils.findRequiredViewAsType(source, R.id.iv_sign_success_exp, "field 'ivSignSuccessExp'", ImageView.class);
        target.ivSignSuccessCoin = Utils.findRequiredViewAsType(source, R.id.iv_sign_success_coin, "field 'ivSignSuccessCoin'", ImageView.class);
        target.ivSignSuccessCardExp = Utils.findRequiredViewAsType(source, R.id.iv_sign_success_card_exp, "field 'ivSignSuccessCardExp'", ImageView.class);
        target.ivSignSuccessCardCoin = Utils.findRequiredViewAsType(source, R.id.iv_sign_success_card_coin, "field 'ivSignSuccessCardCoin'", ImageView.class);
        target.iconRepairSignHeader = Utils.findRequiredViewAsType(source, R.id.icon_repair_sign_header, "field 'iconRepairSignHeader'", ImageView.class);
        target.tvRepairSign = Utils.findRequiredViewAsType(source, R.id.tv_repair_sign, "field 'tvRepairSign'", TextView.class);
        target.tvSignFullGift = Utils.findRequiredViewAsType(source, R.id.tv_sign_full_gift, "field 'tvSignFullGift'", TextView.class);
        target.llSignFullGift = Utils.findRequiredViewAsType(source, R.id.ll_sign_full_gift, "field 'llSignFullGift'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySignUpDialog target = this.target;
        // Throws on a second call, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field releases the views; the dialog's null checks then turn later setExp
        // or setCoin calls into no-ops.
        target.tvSignSuccessExp = null;
        target.tvSignSuccessCoin = null;
        target.tvCardTitle = null;
        target.tvSignSuccessCardExp = null;
        target.tvSignSuccessCardCoin = null;
        target.tvConfirm = null;
        target.ivSignSuccessExp = null;
        target.ivSignSuccessCoin = null;
        target.ivSignSuccessCardExp = null;
        target.ivSignSuccessCardCoin = null;
        target.iconRepairSignHeader = null;
        target.tvRepairSign = null;
        target.tvSignFullGift = null;
        target.llSignFullGift = null;
    }
}
