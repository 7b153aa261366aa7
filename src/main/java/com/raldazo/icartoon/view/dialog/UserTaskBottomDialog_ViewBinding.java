/*
 * Wires the dialog's views and click handling. The constructor looks up each view by id under the
 * source view, assigns it to the matching dialog field and routes clicks on four of them to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling every field and
 * removing those listeners, and it can succeed only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.LevelProgressBar;

public class UserTaskBottomDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private UserTaskBottomDialog target;

    /**
     * The four clickable views are kept here so their listeners can still be removed after the
     * dialog's fields are cleared.
     */
    private View llRootView;
    private View ivCloseView;
    private View tvTaskNameView;
    private View ivAwardsView;

    @UiThread
    public UserTaskBottomDialog_ViewBinding(UserTaskBottomDialog target) {
        // Uses the window's decor view, so the dialog's content view must already be set; init
        // calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserTaskBottomDialog_ViewBinding(final UserTaskBottomDialog target, View source) {
        this.target = target;

        // findRequiredView throws, quoting the given description, when the id is missing, so the
        // layout must contain every id bound here.
        target.cover = Utils.findRequiredView(source, R.id.cover_view, "field 'cover'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
        target.llRoot = view;
        llRootView = view;
        // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        // castView checks the found view's type; llRoot and the other plain View fields need no
        // cast.
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName' and method 'onViewClicked'");
        target.tvTaskName = Utils.castView(view, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
        tvTaskNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        target.rlFinishAwards = Utils.findRequiredViewAsType(source, R.id.rl_finish_awards, "field 'rlFinishAwards'", RelativeLayout.class);
        target.mRecyclerAwards = Utils.findRequiredViewAsType(source, R.id.recycler_awards, "field 'mRecyclerAwards'", RecyclerViewEmpty.class);
        view = Utils.findRequiredView(source, R.id.iv_awards, "field 'ivAwards' and method 'onViewClicked'");
        target.ivAwards = Utils.castView(view, R.id.iv_awards, "field 'ivAwards'", ImageView.class);
        ivAwardsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.lpbProgress = Utils.findRequiredViewAsType(source, R.id.lpb_progress, "field 'lpbProgress'", LevelProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTaskBottomDialog target = this.target;
        // A second call fails here instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.llRoot = null;
        target.viewLine = null;
        target.ivClose = null;
        target.tvTaskName = null;
        target.canContentView = null;
        target.rlFinishAwards = null;
        target.mRecyclerAwards = null;
        target.ivAwards = null;
        target.viewBg = null;
        target.lpbProgress = null;

        // Listeners are detached through the stored references, since the dialog's fields were
        // already nulled above.
        llRootView.setOnClickListener(null);
        llRootView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvTaskNameView.setOnClickListener(null);
        tvTaskNameView = null;
        ivAwardsView.setOnClickListener(null);
        ivAwardsView = null;
    }
}
