/*
 * Connects IMMsgSettingActivity's annotated view fields and its click handler to the views under a
 * root view, and undoes that in unbind. The constructor looks up each view by id and casts it to
 * the field's type. The seven clickable rows also get a debouncing click listener that forwards to
 * onViewClicked, and each row is kept in a private field so unbind can detach it. unbind clears
 * the activity's view fields and those listeners, and it can run only once.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class IMMsgSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private IMMsgSettingActivity target;
    /**
     * Row views kept only so unbind can remove their click listeners, since the activity's own
     * fields are nulled first.
     */
    private View rlPushMsgView;
    private View rlStrangerMsgView;
    private View rlSetPrivateMsgView;
    private View rlSetFollowMsgView;
    private View rlSetCommentMsgView;
    private View rlSetAtMeMsgView;
    private View rlNotificationMsgView;

    @UiThread
    public IMMsgSettingActivity_ViewBinding(IMMsgSettingActivity target) {
        // The activity form binds against the window's decor view, so every id is searched across
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMMsgSettingActivity_ViewBinding(final IMMsgSettingActivity target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has another type, and the
        // quoted field name appears in the error text.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.tvPushMsg = Utils.findRequiredViewAsType(source, R.id.tv_push_msg, "field 'tvPushMsg'", TextView.class);
        View view;
        // Clickable rows are first found as plain views, then cast to the field type from that
        // same view. The quoted text names both the field and the click method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.rl_push_msg, "field 'rlPushMsg' and method 'onViewClicked'");
        target.rlPushMsg = Utils.findOptionalViewAsType(view, R.id.rl_push_msg, "field 'rlPushMsg'", RelativeLayout.class);
        rlPushMsgView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the rest to
        // onViewClicked, which tells the rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.psSetPrivateMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_private_msg, "field 'psSetPrivateMsg'", PureSwitchView.class);
        target.psSetFollowMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_follow_msg, "field 'psSetFollowMsg'", PureSwitchView.class);
        target.psSetCommentMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_comment_msg, "field 'psSetCommentMsg'", PureSwitchView.class);
        target.psSetAtMeMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_at_me_msg, "field 'psSetAtMeMsg'", PureSwitchView.class);
        target.psNotificationMsg = Utils.findRequiredViewAsType(source, R.id.ps_notification_msg, "field 'psNotificationMsg'", PureSwitchView.class);
        view = Utils.findRequiredView(source, R.id.rl_stranger_msg, "field 'rlStrangerMsg' and method 'onViewClicked'");
        target.rlStrangerMsg = Utils.findOptionalViewAsType(view, R.id.rl_stranger_msg, "field 'rlStrangerMsg'", RelativeLayout.class);
        rlStrangerMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.rl_set_private_msg, "field 'rlSetPrivateMsg' and method 'onViewClicked'");
        target.rlSetPrivateMsg = Utils.findOptionalViewAsType(view, R.id.rl_set_private_msg, "field 'rlSetPrivateMsg'", RelativeLayout.class);
        rlSetPrivateMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_follow_msg, "field 'rlSetFollowMsg' and method 'onViewClicked'");
        target.rlSetFollowMsg = Utils.findOptionalViewAsType(view, R.id.rl_set_follow_msg, "field 'rlSetFollowMsg'", RelativeLayout.class);
        rlSetFollowMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_comment_msg, "field 'rlSetCommentMsg' and method 'onViewClicked'");
        target.rlSetCommentMsg = Utils.findOptionalViewAsType(view, R.id.rl_set_comment_msg, "field 'rlSetCommentMsg'", RelativeLayout.class);
        rlSetCommentMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_at_me_msg, "field 'rlSetAtMeMsg' and method 'onViewClicked'");
        target.rlSetAtMeMsg = Utils.findOptionalViewAsType(view, R.id.rl_set_at_me_msg, "field 'rlSetAtMeMsg'", RelativeLayout.class);
        rlSetAtMeMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The notification-detail row is wired like the other rows, although onViewClicked takes
        // no action for its id.
        view = Utils.findRequiredView(source, R.id.rl_notification_msg, "field 'rlNotificationMsg' and method 'onViewClicked'");
        target.rlNotificationMsg = Utils.findOptionalViewAsType(view, R.id.rl_notification_msg, "field 'rlNotificationMsg'", RelativeLayout.class);
        rlNotificationMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The push-row arrow icon is a plain required lookup with no click listener, and onResume
        // toggles its visibility.
        target.ivPushMsg = Utils.findRequiredViewAsType(source, R.id.iv_push_msg, "field 'ivPushMsg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMMsgSettingActivity target = this.target;
        // A second unbind throws here instead of failing later on listener fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are nulled so it holds no views after unbinding.
        target.toolBar = null;
        target.tvPushMsg = null;
        target.rlPushMsg = null;
        target.psSetPrivateMsg = null;
        target.psSetFollowMsg = null;
        target.psSetCommentMsg = null;
        target.psSetAtMeMsg = null;
        target.psNotificationMsg = null;
        target.rlStrangerMsg = null;
        target.scrollview = null;
        target.rlSetPrivateMsg = null;
        target.rlSetFollowMsg = null;
        target.rlSetCommentMsg = null;
        target.rlSetAtMeMsg = null;
        target.rlNotificationMsg = null;
        target.ivPushMsg = null;

        // Each listener is removed before its field is nulled, so the row views no longer refer
        // back to the activity.
        rlPushMsgView.setOnClickListener(null);
        rlPushMsgView = null;
        rlStrangerMsgView.setOnClickListener(null);
        rlStrangerMsgView = null;
        rlSetPrivateMsgView.setOnClickListener(null);
        rlSetPrivateMsgView = null;
        rlSetFollowMsgView.setOnClickListener(null);
        rlSetFollowMsgView = null;
        rlSetCommentMsgView.setOnClickListener(null);
        rlSetCommentMsgView = null;
        rlSetAtMeMsgView.setOnClickListener(null);
        rlSetAtMeMsgView = null;
        rlNotificationMsgView.setOnClickListener(null);
        rlNotificationMsgView = null;
    }
}
