/*
 * Wraps an inner PagerView and hides looping behind position mapping. The caller's adapter sits
 * inside a LoopAdapter whose count is multiplied while looping, and real() turns any inner
 * position back into the caller's by modulo. The page listener, getCurrentItem, the indicator and
 * auto scrolling all go through that mapping. onMeasure pads the inner pager and fixes its height
 * before RelativeLayout measures. Auto scrolling is a Runnable that reposts itself. Touch down,
 * detach and disableAutoScroll stop it; touch up, attach and setAutoScroll start it again.
 */
package com.raldazo.icartoon.view.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A ViewPager in a RelativeLayout that can page vertically (setScrollMode), loop (setInfiniteLoop), page by itself (setAutoScroll),
 * show several pages at once (setMultiScreen: the page is that share of the width, centred),
 * size itself from the page width (setItemRatio, setMaxHeight) and show dots for the pages
 * (initIndicator, getIndicator()...build()). Positions given and reported are the adapter's own.
 */
public class UltraViewPager extends RelativeLayout {
    public enum ScrollMode {HORIZONTAL, VERTICAL}

    public enum Orientation {HORIZONTAL}

    /** Pages of the looping adapter per page of the caller's adapter. */
    private static final int LOOP_MULTIPLE = 400;

    private final PagerView viewPager;
    private LoopAdapter loopAdapter;
    /**
     * computPageChange is only stored and read back through its accessors here.
     */
    private boolean infiniteLoop, computPageChange;
    /**
     * setMultiScreen keeps this in (0, 1].
     */
    private float multiScreen = 1f;
    /**
     * 0 or below means the height is not derived from the width.
     */
    private double itemRatio;
    /**
     * maxHeight 0 means no cap. An autoScrollInterval of 0 or below turns auto scrolling off.
     */
    private int maxHeight, autoScrollInterval;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Indicator indicator;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Counts the looping adapter's pages, so while looping it steps through the multiplied
            // range.
            int count = loopAdapter == null ? 0 : loopAdapter.getCount();
            // Stops the chain when auto scrolling is off or there is at most one page.
            if (autoScrollInterval <= 0 || count <= 1) return;
            int next = viewPager.getCurrentItem() + 1;
            // Past the last page it jumps to 0 without animation. For example, with 5 pages it
            // goes from 4 to 0 at once, but glides from 2 to 3.
            viewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            // Reposts itself, so only removeCallbacks ends the chain.
            postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new PagerView(context);
        // With clipping off, the side padding set in onMeasure shows the neighbouring pages beside
        // the centred one.
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Every callback reaches pageChangeListener with real() positions, and the indicator
        // redraws on each selection.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(real(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.invalidate();
                if (pageChangeListener != null) pageChangeListener.onPageSelected(real(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int realCount() {
        return loopAdapter == null ? 0 : loopAdapter.inner.getCount();
    }

    private int real(int position) {
        int count = realCount();
        // Example with 3 pages: looping position 601 gives 601 % 3 = 1. Without looping, positions
        // are already below the count, so they stay as they are.
        return count == 0 ? 0 : position % count;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** VERTICAL: pages follow each other from top to bottom and are swiped up and down. */
    public void setScrollMode(ScrollMode mode) {
        viewPager.vertical = mode == ScrollMode.VERTICAL;
        viewPager.setOverScrollMode(viewPager.vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Vertical mode works through the transformer, so the transformer is rebuilt when the mode
        // changes.
        viewPager.updateTransformer();
        requestLayout();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Detaches the old wrapper's observer, so the replaced adapter no longer reaches this
        // pager.
        if (loopAdapter != null) loopAdapter.inner.unregisterDataSetObserver(loopAdapter.observer);
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        viewPager.setAdapter(loopAdapter);
        // While looping, this starts in the middle of the repeated range so there is room to swipe
        // both ways.
        toLoopMiddle(0);
        if (indicator != null) indicator.requestLayout();
    }

    /** The adapter given to setAdapter. */
    public PagerAdapter getAdapter() {
        return loopAdapter == null ? null : loopAdapter.inner;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop == infiniteLoop) return;
        int current = getCurrentItem();
        this.infiniteLoop = infiniteLoop;
        if (loopAdapter != null) {
            // The count switches between count and count × 400, so the pager is told first, then
            // moved to the same real page in the new range.
            loopAdapter.notifyDataSetChanged();
            toLoopMiddle(current);
        }
    }

    private void toLoopMiddle(int item) {
        int count = realCount();
        if (loopAdapter == null || count == 0) return;
        // Example with 5 pages while looping: item 2 becomes 5 × 200 + 2 = 1002. A single page
        // never loops.
        viewPager.setCurrentItem(infiniteLoop && count > 1 ? count * (LOOP_MULTIPLE / 2) + item : item, false);
    }

    public int getCurrentItem() {
        return real(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Goes to the adapter's page item by the shortest way. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Moves by the difference between the wanted and the current real page, starting from the
        // inner position. For example, inner 1002 (real 2) with item 4 goes to 1004.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + item - getCurrentItem(), smoothScroll);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        // Kept on the pager so updateTransformer can chain it after the vertical transform.
        viewPager.reverseDrawingOrder = reverseDrawingOrder;
        viewPager.userTransformer = transformer;
        viewPager.updateTransformer();
    }

    /** The one listener told of page changes, with the adapter's positions. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Page width as a share of this view's width, e.g. 0.6; the current page is centred (horizontal mode). */
    public void setMultiScreen(float ratio) {
        // A value of 0 or below, or above 1, means full width.
        multiScreen = ratio <= 0 || ratio > 1 ? 1f : ratio;
        requestLayout();
    }

    /** Height over page width; 0 keeps the height of the layout. */
    public void setItemRatio(double ratio) {
        itemRatio = ratio;
        requestLayout();
    }

    /** true: without an exact height, the pager is as high as its highest page. */
    public void setAutoMeasureHeight(boolean autoMeasureHeight) {
        viewPager.autoMeasureHeight = autoMeasureHeight;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /** Turns to the next page every intervalInMillis while not touched. */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        removeCallbacks(autoScroll);
        // The first page turn comes after one full interval.
        if (intervalInMillis > 0) postDelayed(autoScroll, intervalInMillis);
    }

    public void disableAutoScroll() {
        autoScrollInterval = 0;
        removeCallbacks(autoScroll);
    }

    public boolean isComputPageChange() {
        return computPageChange;
    }

    /** Whether page changes are to be reported now (the row shows on screen). */
    public void setComputPageChange(boolean computPageChange) {
        this.computPageChange = computPageChange;
    }

    /** Creates the page dots; set them up with getIndicator() and show them with build(). */
    public Indicator initIndicator() {
        disableIndicator();
        indicator = new Indicator(getContext());
        return indicator;
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public void disableIndicator() {
        if (indicator != null) removeView(indicator);
        indicator = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Side padding leaves the page multiScreen of the width. For example, width 1000 with
            // 0.6 gives 200px on each side. Vertical mode uses none.
            int padding = viewPager.vertical ? 0 : (int) (width * (1 - multiScreen) / 2);
            // Set only on a change, since setPadding asks for another layout.
            if (viewPager.getPaddingLeft() != padding) viewPager.setPadding(padding, 0, padding, 0);
            if (itemRatio > 0) {
                // Example with width 1000, multiScreen 0.6 and itemRatio 0.5: exactly 300px high,
                // or maxHeight if that is smaller.
                int height = (int) (width * multiScreen * itemRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight > 0 ? Math.min(height, maxHeight) : height, MeasureSpec.EXACTLY);
            }
        }
        // Without a ratio, maxHeight only caps the height: AT_MOST the smaller of the given size
        // and the cap, or the cap alone when the height is unspecified.
        if (maxHeight > 0 && itemRatio <= 0) {
            int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down stops auto paging. Up or cancel restarts it with a full interval.
            removeCallbacks(autoScroll);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoScrollInterval > 0) {
            removeCallbacks(autoScroll);
            postDelayed(autoScroll, autoScrollInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain that was removed on detach.
        if (autoScrollInterval > 0) setAutoScroll(autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** ViewPager that can take the height of its highest page and can page vertically. */
    private static class PagerView extends ViewPager {
        boolean autoMeasureHeight, vertical, reverseDrawingOrder;
        ViewPager.PageTransformer userTransformer;

        PagerView(Context context) {
            super(context);
        }

        /** Vertical paging moves each page back under the pager and down by its position. */
        void updateTransformer() {
            // With neither vertical mode nor a user transformer, no transformer is set.
            if (!vertical && userTransformer == null) {
                setPageTransformer(false, null);
                return;
            }
            setPageTransformer(reverseDrawingOrder, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (vertical) {
                        // Undoes the pager's horizontal offset and shifts the page down by as many
                        // heights as its position, stacking the pages vertically.
                        page.setTranslationX(page.getWidth() * -position);
                        page.setTranslationY(position * page.getHeight());
                    }
                    if (userTransformer != null) userTransformer.transformPage(page, position);
                }
            });
        }

        /** Swaps the x and y of a touch (scaled to the other axis), so a vertical swipe pages. */
        private MotionEvent swapXY(MotionEvent ev) {
            float width = getWidth(), height = getHeight();
            // Scales each axis onto the other. In a 1000×500 pager, a touch at (100, 250) becomes
            // (500, 50).
            if (width > 0 && height > 0) ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
            return ev;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!vertical) return super.onInterceptTouchEvent(ev);
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // Applying the swap twice restores the original point, so later handlers see the real
            // coordinates.
            swapXY(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(vertical ? swapXY(ev) : ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures the children present now with no height limit and uses the tallest as the
            // exact height. Pages not yet created by the adapter do not count.
            if (autoMeasureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Repeats the caller's pages LOOP_MULTIPLE times while looping. */
    private class LoopAdapter extends PagerAdapter {
        final PagerAdapter inner;
        DataSetObserver observer;

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
            // Passes the caller's data changes to the pager and remeasures the indicator for the
            // new count.
            inner.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    if (indicator != null) indicator.requestLayout();
                }
            });
        }

        @Override
        public int getCount() {
            int count = inner.getCount();
            // Example with 5 pages while looping: 2000 inner pages. One page, or looping off,
            // leaves the count as it is.
            return infiniteLoop && count > 1 ? count * LOOP_MULTIPLE : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inner adapter only sees real positions, so one of its pages can stand for
            // several inner positions.
            return inner.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, real(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return inner.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, real(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(real(position));
        }
    }

    /** Dots for the pages, the current one in the focus color (or image). */
    public class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Defaults are a white focus dot, half-transparent white dots for the other pages, a 3dp
         * radius, a 6dp gap, at the bottom centre.
         */
        private int focusColor = 0xFFFFFFFF, normalColor = 0x80FFFFFF, radius, indicatorPadding, gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private int marginLeft, marginTop, marginRight, marginBottom;
        private Bitmap focusBitmap, normalBitmap;

        Indicator(Context context) {
            super(context);
            radius = (int) (3 * getResources().getDisplayMetrics().density);
            indicatorPadding = radius * 2;
        }

        public Indicator setOrientation(Orientation orientation) {
            // Only a horizontal row exists, so the value changes nothing.
            return this;
        }

        public Indicator setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public Indicator setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Indicator setFocusResId(int resId) {
            focusBitmap = BitmapFactory.decodeResource(getResources(), resId);
            return this;
        }

        public Indicator setNormalResId(int resId) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), resId);
            return this;
        }

        /** Space between two dots, in pixels. */
        public Indicator setIndicatorPadding(int padding) {
            indicatorPadding = padding;
            return this;
        }

        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Indicator setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        /** Shows the dots with the settings made so far. */
        public void build() {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Turned into absolute gravity so start and end follow the layout direction, then
            // mapped to RelativeLayout rules. Other horizontal values centre the dots, and other
            // vertical values put them at the bottom.
            int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
            int horizontal = absolute & Gravity.HORIZONTAL_GRAVITY_MASK, vertical = absolute & Gravity.VERTICAL_GRAVITY_MASK;
            params.addRule(horizontal == Gravity.LEFT ? ALIGN_PARENT_LEFT : horizontal == Gravity.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
            params.addRule(vertical == Gravity.TOP ? ALIGN_PARENT_TOP : vertical == Gravity.CENTER_VERTICAL ? CENTER_VERTICAL : ALIGN_PARENT_BOTTOM);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            // Re-added with new params, so build can be called again after changing the settings.
            if (getParent() != null) removeView(this);
            addView(this, params);
        }

        private int itemWidth() {
            // With a focus bitmap, each slot is as wide as the wider bitmap. Otherwise it is the
            // dot diameter.
            return focusBitmap != null ? Math.max(focusBitmap.getWidth(), normalBitmap != null ? normalBitmap.getWidth() : 0) : radius * 2;
        }

        private int itemHeight() {
            return focusBitmap != null ? Math.max(focusBitmap.getHeight(), normalBitmap != null ? normalBitmap.getHeight() : 0) : radius * 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = realCount();
            // Example with 4 pages and radius 3px: 4 × 6 + 3 × 6 = 42px.
            int width = count == 0 ? 0 : count * itemWidth() + (count - 1) * indicatorPadding;
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = realCount(), current = getCurrentItem(), w = itemWidth(), h = itemHeight();
            // With one page or none, nothing is drawn, though a single page still keeps a measured
            // width.
            if (count <= 1) return;
            for (int i = 0; i < count; i++) {
                float left = i * (w + indicatorPadding);
                // If only focusBitmap is set, the other pages are drawn as circles in normalColor.
                Bitmap bitmap = i == current ? focusBitmap : normalBitmap;
                if (bitmap != null) {
                    // Centres each bitmap in its slot.
                    canvas.drawBitmap(bitmap, left + (w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f, null);
                } else {
                    paint.setColor(i == current ? focusColor : normalColor);
                    canvas.drawCircle(left + w / 2f, h / 2f, radius, paint);
                }
            }
        }
    }
}
