/*
 * Load-more footer with a spinner, a "no more data" text, a wrapper layout and a divider line.
 * After inflating and binding, it records the last end state so callers can query isNoMore. Its
 * setters switch between loading (spinner shown, loading enabled) and ended (spinner hidden,
 * loading disabled, text shown or hidden). The wrapper and divider can be shown or hidden on their
 * own, and getters hand out the text view, wrapper and divider for further styling.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.utils.Utils;

/**
 * 加载更多
 */

public class LoadMoreViewMargin extends CanRecyclerViewHeaderFooter {

    @BindView(R.id.footer_line)
    View footerLine;// 增加一个footerLine

    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_loadmore)
    TextView tvLoadmore;
    @BindView(R.id.rl)
    RelativeLayout rl;

    /**
     * Written by both setNoVisibleMore and setNoMore, so it reflects whichever was called last,
     * not whether the text is visible.
     */
    private boolean isNoMore;

    public LoadMoreViewMargin(Context context) {
        this(context, null);
    }

    public LoadMoreViewMargin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreViewMargin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_loadmore_margin, this);
        ButterKnife.bind(this, this);
        // The text is set once at construction. Callers can change it later through getTextView.
        tvLoadmore.setText(com.raldazo.icartoon.R.string.msg_no_more_data_available);
    }

    public void setHeight(int height) {
        // Needs layout params to exist already; before the view is attached or given params,
        // getLayoutParams returns null and this throws.
        ViewGroup.LayoutParams mLayoutParams = getLayoutParams();
        mLayoutParams.height = height;
        setLayoutParams(mLayoutParams);
    }

    public TextView getTextView() {
        return tvLoadmore;
    }

    /**
     * 设置是否可用显示，不可见的话连刷新也不用在调用了
     */
    public void setNoVisibleMore(boolean noMore) {
        // Same as setNoMore, except that the ended state keeps the text hidden, giving a blank
        // footer that still reports isNoMore as true.
        isNoMore = noMore;
        if (noMore) {
            tvLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        } else {
            tvLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    /**
     * 设置是否没有更多数据
     */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        if (noMore) {
            tvLoadmore.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        } else {
            tvLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    public void setProgressColor(int colorResource) {
        Utils.setProgressColor(pb, colorResource);
    }

    public void hide() {
        // Hides only the wrapper and never calls setLoadEnable, so the loading-enabled state and
        // isNoMore stay as they were.
        rl.setVisibility(GONE);
    }

    public void show() {
        rl.setVisibility(VISIBLE);
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    public RelativeLayout getFl() {
        return rl;
    }

    public View getFooterLine() {
        return footerLine;
    }

    public void showFooterLine() {
        // The check guards use before binding or after unbinding, when the field is null.
        if (footerLine != null) {
            footerLine.setVisibility(VISIBLE);
        }
    }

    public void hideFooterLine() {
        if (footerLine != null) {
            footerLine.setVisibility(GONE);
        }
    }
}
