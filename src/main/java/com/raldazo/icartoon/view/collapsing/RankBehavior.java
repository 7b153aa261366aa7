/*
 * Extends the app bar scrolling behavior so that, as the app bar moves, a sort-type bar grows and
 * a top view fades in. Both changes are in proportion to how far the dependency has scrolled
 * relative to the sort-type list's height. setTopMargin must be called before setLlSortType, which
 * reads the margin only once.
 */
package com.raldazo.icartoon.view.collapsing;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldazo.icartoon.helper.PhoneHelper;

public class RankBehavior extends AppBarLayout.ScrollingViewBehavior {
    private LinearLayout llSortType;//需要改变的view
    private RelativeLayout.LayoutParams llSortTypeLp;//需要改变的view的尺寸
    private int llSortTypeHight;//llSortType原来的高
    private int topMargin;
    private View topView, sortTypeList;
    private int bottomMargin;

    public RankBehavior() {
    }

    public RankBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Skipped until both views are set and the list is measured, which also avoids dividing by
        // 0.
        if (sortTypeList != null && llSortType != null && sortTypeList.getHeight() != 0) {
            float abs = Math.abs(dependency.getY());
            // For example, an app bar at y = -60 over a 120 px list gives 0.5, so the bar gets
            // half of its 20 dp height and half of bottomMargin.
            float percent = abs / Float.valueOf(sortTypeList.getHeight());
            llSortTypeLp.height = (int) (llSortTypeHight * percent);
            llSortTypeLp.bottomMargin = (int) (bottomMargin * percent);
            if (topView != null) {
                topView.setAlpha(percent);
                // The top view is made visible only at exactly 1 and is never hidden here.
                if (percent == 1) {
                    topView.setVisibility(View.VISIBLE);
                }
            }
            llSortType.setLayoutParams(llSortTypeLp);
        }
        // The super call still places the child below the app bar, and its result is returned.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setLlSortType(LinearLayout llSortType) {
        this.llSortType = llSortType;
        llSortTypeLp = (RelativeLayout.LayoutParams) llSortType.getLayoutParams();
        // A topMargin of 0 falls back to 31 dp; the layout params must be RelativeLayout ones.
        llSortTypeLp.topMargin = (topMargin == 0) ? PhoneHelper.getInstance().dp2Px(31) : topMargin;
        llSortTypeHight = PhoneHelper.getInstance().dp2Px(20);
    }

    public void setSortTypeList(View sortTypeList) {
        this.sortTypeList = sortTypeList;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }
}
