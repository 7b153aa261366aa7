/*
 * Connects ChatObjSettingActivity's view fields to views looked up by ID and gives the
 * clear-history, blacklist and user-info views debounced click listeners that all call
 * onViewClicked. unbind nulls every bound field and detaches those three listeners, and it throws
 * if it is called a second time.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ChatObjSettingActivity_ViewBinding implements Unbinder {
    /**
     * target stays set until unbind; null means the bindings have already been cleared.
     */
    private ChatObjSettingActivity target;

    /**
     * These three views are held only so that unbind can remove the click listeners attached to
     * them.
     */
    private View viewRlClearMsg;
    private View viewRlBlackList;
    private View viewLlUserInfo;

    @UiThread
    public ChatObjSettingActivity_ViewBinding(ChatObjSettingActivity target) {
        // With no root given, the search starts from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatObjSettingActivity_ViewBinding(final ChatObjSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup finds the view by ID and casts it to the field type; the quoted
        // text names the field in the error raised when the view is missing from the layout.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
        target.psSetStrangerMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_stranger_msg, "field 'psSetStrangerMsg'", PureSwitchView.class);
        target.rlNotDisturbMsg = Utils.findRequiredViewAsType(source, R.id.rl_not_disturb_msg, "field 'rlNotDisturbMsg'", RelativeLayout.class);
        // Clickable views are first fetched as plain Views, because the listener needs a View, and
        // then cast onto the typed field.
        view = Utils.findRequiredView(source, R.id.rl_clear_msg, "field 'rlClearMsg' and method 'onViewClicked'");
        target.rlClearMsg = Utils.findOptionalViewAsType(view, R.id.rl_clear_msg, "field 'rlClearMsg'", RelativeLayout.class);
        viewRlClearMsg = view;
        // The clicked view is forwarded unchanged so onViewClicked can branch on its ID; the
        // debouncing listener ignores taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_black_list, "field 'rlBlackList' and method 'onViewClicked'");
        target.rlBlackList = Utils.findOptionalViewAsType(view, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
        viewRlBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The user-info row follows the same fetch, cast and listener steps but stores a
        // LinearLayout rather than a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
        target.llUserInfo = Utils.findOptionalViewAsType(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        viewLlUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // scrollview has no click handler, so a single typed lookup is enough.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatObjSettingActivity target = this.target;
        // A repeated unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten bound fields are nulled so the activity no longer holds its views.
        target.toolBar = null;
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvUserSign = null;
        target.psSetStrangerMsg = null;
        target.rlNotDisturbMsg = null;
        target.rlClearMsg = null;
        target.rlBlackList = null;
        target.llUserInfo = null;
        target.scrollview = null;

        // Each listener is removed while its view is still referenced here, since clearing the
        // reference first would leave no way to detach it.
        viewRlClearMsg.setOnClickListener(null);
        viewRlClearMsg = null;
        viewRlBlackList.setOnClickListener(null);
        viewRlBlackList = null;
        viewLlUserInfo.setOnClickListener(null);
        viewLlUserInfo = null;
    }
}
