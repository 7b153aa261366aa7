/*
 * A load-more footer for a CanRecyclerView list that switches between a progress bar and a "no
 * more" row. The switch also turns the inherited loading flag on or off. The layout is inflated
 * directly into this view and then bound. State is kept in isNoMore, while hide and show only
 * toggle the outer frame and leave that state as it is.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.comic.shenmanhua.R;

public class UpdateLoadMoreView extends CanRecyclerViewHeaderFooter {
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rl_loadmore)
    RelativeLayout llLoadmore;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_nomore)
    TextView tvNomore;
    @BindView(R.id.footer_line)
    View footerLine;

    private boolean isNoMore;

    public UpdateLoadMoreView(Context context) {
        this(context, null);
    }

    public UpdateLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the children right away, so the binding on the next
        // line can find them.
        LayoutInflater.from(getContext()).inflate(com.raldazo.icartoon.R.layout.view_update_loadmore, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Requires layout params to exist already, which means the view must already be added to a
     * parent; otherwise getLayoutParams() returns null.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void changeText(){
        tvNomore.setText(com.raldazo.icartoon.R.string.msg_update_comic_no_more1);
    }
    /**
     * Unlike setNoMore, true hides the "no more" row as well, so the footer shows nothing and
     * stops loading; false is the same as setNoMore(false).
     */
    public void setNoVisibleMore(boolean visibleMore) {
        isNoMore = visibleMore;
        if (visibleMore) {
            llLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        } else {
            llLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    /**
     * true shows the "no more" row, hides the progress bar and disables loading; false restores
     * the progress bar and re-enables loading.
     */
    public void setNoMore(boolean visibleMore) {
        isNoMore = visibleMore;
        if (visibleMore) {
            llLoadmore.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        } else {
            llLoadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    /**
     * Only the frame changes; the no-more state and the load-enable flag stay as they are.
     */
    public void hide() {
        fl.setVisibility(View.GONE);
    }

    public void show() {
        fl.setVisibility(View.VISIBLE);
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    public void setNoMoreClickListener(OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener == null) return;
        llLoadmore.setOnClickListener(listener);
    }
}
