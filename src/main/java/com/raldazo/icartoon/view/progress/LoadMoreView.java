package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.raldazo.icartoon.R;

/**
 * List footer (attachTo the list): a spinner while more can load, the no-more message once setNoMore(true)
 * stops loading. fl holds both and can be hidden; footerLine is an optional divider above it.
 */
public class LoadMoreView extends CanRecyclerViewHeaderFooter {
    private final View footerLine;
    private final FrameLayout fl;
    private final ProgressBar pb;
    private final TextView tvLoadmore;
    private boolean isNoMore;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        footerLine = new View(context);
        footerLine.setBackgroundColor(getResources().getColor(R.color.themeBg));
        footerLine.setVisibility(GONE);
        addView(footerLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) dp), Gravity.TOP));
        fl = new FrameLayout(context);
        pb = new ProgressBar(context);
        int size = (int) (24 * dp);
        fl.addView(pb, new LayoutParams(size, size, Gravity.CENTER));
        tvLoadmore = new TextView(context);
        tvLoadmore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvLoadmore.setTextColor(getResources().getColor(R.color.colorBlack9));
        tvLoadmore.setGravity(Gravity.CENTER);
        tvLoadmore.setText(R.string.msg_no_more_data_available);
        tvLoadmore.setVisibility(GONE);
        fl.addView(tvLoadmore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(fl, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * dp)));
    }

    /** true: shows the no-more message and asks for no more loads; false: spinner, loading again. */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        tvLoadmore.setVisibility(noMore ? VISIBLE : GONE);
        pb.setVisibility(noMore ? GONE : VISIBLE);
        setLoadEnable(!noMore);
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    /** The no-more message. */
    public void setMessage(String message) {
        tvLoadmore.setText(message);
    }

    public void setMessage(@StringRes int message) {
        tvLoadmore.setText(message);
    }

    public TextView getTextView() {
        return tvLoadmore;
    }

    public void setTvLoadmoreHide() {
        tvLoadmore.setVisibility(GONE);
    }

    /** Hiding fl keeps the load state; the footer only takes no room. */
    public void hide() {
        fl.setVisibility(GONE);
    }

    public void hideInvisible() {
        fl.setVisibility(INVISIBLE);
    }

    public void show() {
        fl.setVisibility(VISIBLE);
    }

    public FrameLayout getFl() {
        return fl;
    }

    public View getFooterLine() {
        return footerLine;
    }

    public void showFooterLine() {
        footerLine.setVisibility(VISIBLE);
    }

    /** Needs layout params already set (in a layout or by attachTo). */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
