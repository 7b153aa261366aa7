/*
 * Connects NovelMineFragment to its inflated layout: the constructor looks up each annotated
 * field's view by id and assigns it, then gives the eight clickable areas a debouncing listener
 * that forwards to onViewClicked. unbind undoes both steps and must run exactly once, after which
 * the fragment's view fields are null.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelMineFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; null once unbind has run, which is how a
     * second unbind is detected.
     */
    private NovelMineFragment target;

    /**
     * Each clickable view is held so unbind can detach its listener; the listeners capture target,
     * so leaving them attached would keep the fragment reachable from the views.
     */
    private View viewUserInfo;
    private View viewMyWallet;
    private View viewRecentHistory;
    private View viewReport;
    private View viewNovelSetting;
    private View viewReadCoins;
    private View viewMonthTickets;
    private View viewBack;

    @UiThread
    public NovelMineFragment_ViewBinding(final NovelMineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is of another
        // type; the quoted text names the field in that error.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_login, "field 'ivHeadPortrait'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvReadCoins = Utils.findRequiredViewAsType(source, R.id.tv_read_coins, "field 'tvReadCoins'", TextView.class);
        target.tvMonthTickets = Utils.findRequiredViewAsType(source, R.id.tv_month_tickets, "field 'tvMonthTickets'", TextView.class);
        target.tvReadTime = Utils.findRequiredViewAsType(source, R.id.tv_read_time, "field 'tvReadTime'", TextView.class);
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", NovelProgressRefreshView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
        target.ivUserFlag = Utils.findRequiredViewAsType(source, R.id.iv_user_flag, "field 'ivUserFlag'", SimpleDraweeView.class);
        // Clickable views only need to exist, not to have a given type; the quoted text names the
        // handler in the error for a missing id.
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onViewClicked'");
        viewUserInfo = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not start a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener hands the clicked view to onViewClicked, which dispatches on its
                // id.
                target.onViewClicked(clickedView);
            }
        });
        // Wallet and read-coin rows have separate listeners but reach the same branch in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'onViewClicked'");
        viewMyWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recent_history, "method 'onViewClicked'");
        viewRecentHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_report, "method 'onViewClicked'");
        viewReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_novel_setting, "method 'onViewClicked'");
        viewNovelSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_read_coins, "method 'onViewClicked'");
        viewReadCoins = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month_tickets, "method 'onViewClicked'");
        viewMonthTickets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back area's click makes the fragment cast its host to NovelMainActivity and switch
        // to the mall.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NovelMineFragment target = this.target;
        // A second call, or a call on a binding whose target was cleared, fails fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so the guard above holds even if a later step throws.
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object lives on; code
        // in the fragment that runs after this sees null views.
        target.nestedScrollView = null;
        target.ivHeadPortrait = null;
        target.tvUserName = null;
        target.tvUserId = null;
        target.tvReadCoins = null;
        target.tvMonthTickets = null;
        target.tvReadTime = null;
        target.mCanRefreshHeader = null;
        target.mRefreshView = null;
        target.ivUserFlag = null;

        // Listeners are removed before dropping each reference, since the listener objects hold
        // the fragment through target.
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewMyWallet.setOnClickListener(null);
        viewMyWallet = null;
        viewRecentHistory.setOnClickListener(null);
        viewRecentHistory = null;
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewNovelSetting.setOnClickListener(null);
        viewNovelSetting = null;
        viewReadCoins.setOnClickListener(null);
        viewReadCoins = null;
        viewMonthTickets.setOnClickListener(null);
        viewMonthTickets = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
