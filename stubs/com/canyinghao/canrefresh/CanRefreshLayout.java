// Stand-in for the CanRefresh library (com.canyinghao:canrefresh, not served on Maven Central):
// pull-to-refresh / pull-to-load-more layout. Its children are a header (a CanRefresh view before the
// content), the content (the first other child) and optionally a footer (a CanRefresh view after the
// content). Pulling the content down past the header (past the footer when pulling up) and releasing
// calls OnRefreshListener.onRefresh (OnLoadMoreListener.onLoadMore) until refreshComplete (loadMoreComplete).
package com.canyinghao.canrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Every touch runs through down on ACTION_DOWN and then startDrag on each move. startDrag begins a
 * pull only past the touch slop, only when the move is mostly vertical, only toward a side whose
 * scroll target cannot scroll further, and only while neither refreshing nor loading. During a
 * pull the finger distance times the friction becomes mOffset, the one shared state that apply
 * turns into translations of header, content and footer and into onPositionChange calls. On
 * release, an offset of at least the trigger (view height times the refresh ratio) animates to
 * that side's height and calls its listener; a shorter one animates back to 0, after which reset
 * tells both sides onReset. Header, content and footer are looked up again by id or child order on
 * each use, and new pulls wait until refreshComplete or loadMoreComplete clears the flag.
 */
public class CanRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnStartUpListener {
        /** The finger left the screen during a pull. */
        void onUp();

        /** The header or footer is back at rest. */
        void onReset();
    }

    /** Header/footer styles: both move; only the header moves over the content; only the content moves
     * off the header; the content moves and the header stays centred in the gap. */
    public static final int CLASSIC = 0, UPPER = 1, LOWER = 2, MID = 3;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnStartUpListener mStartUpListener;
    private boolean mRefreshEnabled = true, mLoadMoreEnabled, mRefreshing, mLoading, mDragging;
    private int mHeaderStyle = CLASSIC, mFooterStyle = CLASSIC, mDuration = 300;
    private float mFriction = 0.5f, mRefreshRatio = 1f, mDownX, mDownY, mStartY, mOffset;
    private final int mTouchSlop, mContentId, mHeaderId, mFooterId, mScrollId;
    private View mScrollTarget;
    private ValueAnimator mAnimator;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContentId = id("can_content_view");
        mHeaderId = id("can_refresh_header");
        mFooterId = id("can_refresh_footer");
        mScrollId = id("can_scroll_view");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnStartUpListener(OnStartUpListener listener) {
        mStartUpListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setStyle(int headerStyle, int footerStyle) {
        mHeaderStyle = headerStyle;
        mFooterStyle = footerStyle;
        if (headerStyle == UPPER && header() != null) header().bringToFront();
        if (footerStyle == UPPER && footer() != null) footer().bringToFront();
        apply();
    }

    /** Share of the finger movement the content follows. */
    public void setFriction(float friction) {
        mFriction = friction;
    }

    /** Pull distance that triggers, in header (footer) heights. */
    public void setRefreshRatio(float ratio) {
        mRefreshRatio = ratio;
    }

    /** Milliseconds of the move back to rest or to the refreshing position. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /** The direct child that is or holds the view with this id. */
    private View child(int id) {
        for (int i = 0; id != 0 && i < getChildCount(); i++) if (getChildAt(i).findViewById(id) != null) return getChildAt(i);
        return null;
    }

    private View content() {
        View content = child(mContentId);
        if (content != null && !(content instanceof CanRefresh)) return content;
        for (int i = 0; i < getChildCount(); i++) if (!(getChildAt(i) instanceof CanRefresh)) return getChildAt(i);
        return null;
    }

    private View header() {
        View header = child(mHeaderId);
        if (header instanceof CanRefresh) return header;
        for (int i = 0; i < getChildCount() && getChildAt(i) != content(); i++) if (getChildAt(i) instanceof CanRefresh) return getChildAt(i);
        return null;
    }

    private View footer() {
        View footer = child(mFooterId), header = header();
        if (footer instanceof CanRefresh && footer != header) return footer;
        for (int i = indexOfChild(content()) + 1; i > 0 && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CanRefresh && getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (header() != null) ((CanRefresh) header()).setIsHeaderOrFooter(true);
        if (footer() != null) ((CanRefresh) footer()).setIsHeaderOrFooter(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        apply();
    }

    /** Moves header, content and footer for the current offset (positive: header pulled, negative: footer). */
    private void apply() {
        View header = header(), content = content(), footer = footer();
        if (content == null) return;
        float headerOffset = Math.max(0, mOffset), footerOffset = Math.min(0, mOffset);
        boolean headerMovesContent = mHeaderStyle != UPPER, footerMovesContent = mFooterStyle != UPPER;
        content.setTranslationY((headerMovesContent ? headerOffset : 0) + (footerMovesContent ? footerOffset : 0));
        if (header != null) {
            int h = header.getHeight();
            header.setTranslationY(headerOffset == 0 ? -h : mHeaderStyle == LOWER ? 0 : mHeaderStyle == MID ? (headerOffset - h) / 2 : headerOffset - h);
        }
        if (footer != null) {
            int h = footer.getHeight(), height = getHeight();
            footer.setTranslationY(footerOffset == 0 ? height : mFooterStyle == LOWER ? height - h
                    : mFooterStyle == MID ? height + (footerOffset - h) / 2 : height + footerOffset);
        }
        if (header != null && headerOffset > 0) ((CanRefresh) header).onPositionChange(headerOffset / trigger(header));
        if (footer != null && footerOffset < 0) ((CanRefresh) footer).onPositionChange(-footerOffset / trigger(footer));
    }

    private float trigger(View view) {
        return Math.max(1, view.getHeight() * mRefreshRatio);
    }

    private View scrollTarget(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        View target = mScrollTarget != null ? mScrollTarget : content();
        if (dy > 0) {
            return mRefreshEnabled && header() != null && !mLoading && (target == null || !target.canScrollVertically(-1));
        }
        return mLoadMoreEnabled && footer() != null && !mRefreshing && (target == null || !target.canScrollVertically(1));
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        View byId = mScrollId == 0 ? null : findViewById(mScrollId);
        mScrollTarget = byId != null ? byId : scrollTarget(content());
    }

    /** Starts a pull once the finger has moved far enough along y toward a side that can be pulled. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY, dx = ev.getX() - mDownX;
        if (!mDragging && !mRefreshing && !mLoading && isEnabled() && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && canPull(dy)) {
            mDragging = true;
            mStartY = ev.getY() - mOffset / mFriction;
            if (mAnimator != null) mAnimator.cancel();
            View side = dy > 0 ? header() : footer();
            ((CanRefresh) side).onPrepare();
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    boolean header = mDownY < ev.getY() || mOffset > 0;
                    float offset = (ev.getY() - mStartY) * mFriction;
                    mOffset = header ? Math.max(0, offset) : Math.min(0, offset);
                    apply();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mStartUpListener != null) mStartUpListener.onUp();
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        final View side = mOffset > 0 ? header() : footer();
        if (side == null || mOffset == 0) {
            animateTo(0);
            return;
        }
        final CanRefresh refresh = (CanRefresh) side;
        if (Math.abs(mOffset) >= trigger(side)) {
            final boolean isHeader = mOffset > 0;
            if (isHeader) mRefreshing = true;
            else mLoading = true;
            refresh.onRelease();
            animateTo(isHeader ? side.getHeight() : -side.getHeight());
            if (isHeader && mRefreshListener != null) mRefreshListener.onRefresh();
            if (!isHeader && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
        } else {
            refresh.onReleaseNoEnough(Math.abs(mOffset));
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        if (mDuration <= 0 || mOffset == target) {
            mOffset = target;
            apply();
            if (target == 0) reset();
            return;
        }
        final boolean toRest = target == 0;
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                apply();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (toRest && !mCancelled) reset();
            }
        });
        mAnimator.start();
    }

    private void reset() {
        if (header() != null) ((CanRefresh) header()).onReset();
        if (footer() != null) ((CanRefresh) footer()).onReset();
        if (mStartUpListener != null) mStartUpListener.onReset();
    }

    /** Ends a refresh: the header shows it is done and goes back. */
    public void refreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        if (header() != null) ((CanRefresh) header()).onComplete();
        animateTo(0);
    }

    /** Ends a load: the footer shows it is done and goes back. */
    public void loadMoreComplete() {
        if (!mLoading) return;
        mLoading = false;
        if (footer() != null) ((CanRefresh) footer()).onComplete();
        animateTo(0);
    }
}
