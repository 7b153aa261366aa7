/*
 * Binds fifteen views of TopicDetailActivity's layout to its fields and routes clicks on the topic
 * description and focus text views to the activity's onViewClicked. The one-argument constructor
 * binds against the activity window's decor view, and the two-argument one does the lookups. The
 * two clickable views are also kept in this binding, so unbind can detach their listeners after
 * nulling every field on the activity.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.DetailToolBar;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;

    /**
     * Held apart from the activity's fields so unbind can still reach these views after those
     * fields are nulled.
     */
    private View tvTopicDescriptionView;
    private View tvTopicFocusView;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across all
        // of the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception with the field name in its message if the id is
        // missing or the view has another type.
        target.canRefreshHeader= Utils.findRequiredViewAsType(source,R.id.can_refresh_header,"field 'canRefreshHeader'", ProgressRefreshView.class);
        target.coverBg= Utils.findRequiredViewAsType(source,R.id.cover_bg,"field 'coverBg'", SimpleDraweeView.class);
        target.toolbar= Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'", Toolbar.class);
        target.toolbarlayout= Utils.findRequiredViewAsType(source,R.id.toolbarlayout,"field 'toolbarlayout'", CollapsingToolbarLayout.class);
        target.appbar= Utils.findRequiredViewAsType(source,R.id.appbar,"field 'appbar'", AppBarLayout.class);
        target.tabPager= Utils.findRequiredViewAsType(source,R.id.tab_pager,"field 'tabPager'", TabPagerView.class);
        target.canScrollView= Utils.findRequiredViewAsType(source,R.id.can_scroll_view,"field 'canScrollView'", ViewPagerFixed.class);
        target.mDetailToolBar= Utils.findRequiredViewAsType(source,R.id.tool_bar,"field 'mDetailToolBar'", DetailToolBar.class);
        target.refresh= Utils.findRequiredViewAsType(source,R.id.refresh,"field 'refresh'", CanRefreshLayout.class);
        target.tvTopicTitle= Utils.findRequiredViewAsType(source,R.id.tv_topic_title,"field 'tvTopicTitle'", TextView.class);

        View view;
        // Found first as a plain View because it serves both a field and a click method; castView
        // then checks the type for the field.
        view = Utils.findRequiredView(source, R.id.tv_topic_description, "field 'tvTopicDescription' and method 'onViewClicked'");
        target.tvTopicDescription = Utils.castView(view, R.id.tv_topic_description, "field 'tvTopicDescription'", TextView.class);
        tvTopicDescriptionView = view;
        // The debouncing listener drops near-simultaneous repeat clicks. Both clickable views
        // share the one onViewClicked handler, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvReadCount= Utils.findRequiredViewAsType(source,R.id.tv_read_count,"field 'tvReadCount'", TextView.class);
        target.tvDiscussCount= Utils.findRequiredViewAsType(source,R.id.tv_discuss_count,"field 'tvDiscussCount'", TextView.class);

        // Uses the same pattern as the description view and the same onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.tv_topic_focus, "field 'tvTopicFocus' and method 'onViewClicked'");
        target.tvTopicFocus = Utils.castView(view, R.id.tv_topic_focus, "field 'tvTopicFocus'", TextView.class);
        tvTopicFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.menu= Utils.findRequiredViewAsType(source,R.id.menu,"field 'menu'", CircleMenuView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");}
        // The target is cleared before the fields, so a second unbind hits the exception above.
        this.target = null;

        target.canRefreshHeader = null;
        target.coverBg = null;
        target.toolbar = null;
        target.toolbarlayout = null;
        target.appbar = null;
        target.tabPager = null;
        target.canScrollView = null;
        target.mDetailToolBar = null;
        target.refresh = null;
        target.tvTopicTitle = null;
        target.tvTopicDescription = null;
        target.tvReadCount = null;
        target.tvDiscussCount = null;
        target.tvTopicFocus = null;
        target.menu = null;

        // The listeners are removed through the views held here, so the view tree stops holding
        // the anonymous listeners that reference the activity.
        tvTopicDescriptionView.setOnClickListener(null);
        tvTopicDescriptionView = null;
        tvTopicFocusView.setOnClickListener(null);
        tvTopicFocusView = null;
    }
}
