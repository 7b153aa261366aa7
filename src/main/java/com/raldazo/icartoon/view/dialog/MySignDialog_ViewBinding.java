/*
 * Connects MySignDialog's view fields to the views with matching ids and later releases them. The
 * constructor looks up each id under a source view and assigns the result straight into the
 * dialog's package-private fields. unbind clears those fields again and may be called only once.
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

public class MySignDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private MySignDialog target;

    @UiThread
    public MySignDialog_ViewBinding(MySignDialog target) {
        // Searches the dialog itself for the ids, which works because the dialog type is accepted
        // where a View is expected.
        this(target, target);
    }

    @UiThread
    public MySignDialog_ViewBinding(MySignDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field text only feeds that error message. All eleven fields are filled in one
        // pass, so a layout missing any one id aborts the whole binding.
        target.mTvSignSuccessExp = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_exp, "field 'mTvSignSuccessExp'", TextView.class);
        target.mLlSignSuccessExp = Utils.findRequiredViewAsType(source, R.id.ll_sign_success_exp, "field 'mLlSignSuccessExp'", LinearLayout.class);
        target.mTvSignSuccessGold = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_gold, "field 'mTvSignSuccessGold'", TextView.class);
        target.mLlSignSuccessGold = Utils.findRequiredViewAsType(source, R.id.ll_sign_success_gold, "field 'mLlSignSuccessGold'", LinearLayout.class);
        target.mTvSignSuccessCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_coin, "field 'mTvSignSuccessCoin'", TextView.class);
        target.mLlSignSuccessCoin = Utils.findRequiredViewAsType(source, R.id.ll_sign_success_coin, "field 'mLlSignSuccessCoin'", LinearLayout.class);
        target.mTvSignSuccessVip = Utils.findRequiredViewAsType(source, R.id.tv_sign_success_vip, "field 'mTvSignSuccessVip'", TextView.class);
        target.mLlSignSuccessVip = Utils.findRequiredViewAsType(source, R.id.ll_sign_success_vip, "field 'mLlSignSuccessVip'", LinearLayout.class);
        target.mParentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
        target.mTvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'mTvSignType'", TextView.class);
        target.mIvSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'mIvSignSuccess'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySignDialog target = this.target;
        // Blocks a second unbind: target is nulled right after this check, so a repeated call
        // throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references; after this, any MySignDialog setter that touches these fields
        // will hit null.
        target.mTvSignSuccessExp = null;
        target.mLlSignSuccessExp = null;
        target.mTvSignSuccessGold = null;
        target.mLlSignSuccessGold = null;
        target.mTvSignSuccessCoin = null;
        target.mLlSignSuccessCoin = null;
        target.mTvSignSuccessVip = null;
        target.mLlSignSuccessVip = null;
        target.mParentPanel = null;
        target.mTvSignType = null;
        target.mIvSignSuccess = null;
    }
}
