// Stand-in for the CanGuide library (com.canyinghao:canguide, not served on Maven Central):
// a one-time guide layer over an activity: a dimmed screen with see-through holes around the marked
// views and a guide layout whose views are placed next to those holes; a tap anywhere closes it. A guide
// built with a key is shown once only (remembered in the preferences named by initConfig).
package com.canyinghao.canguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CanGuide extends FrameLayout {
    /** Hole shapes. */
    public static final int CIRCLE = 0, RECT = 1, OVAL = 2, ROUND_RECT = 3;
    /** Sides of a hole a guide view is placed on. */
    public static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;
    private static String sPreferenceName = "CanGuide";

    private static class Hole {
        View view;
        int shape, radius, left, top, right, bottom;
    }

    private static class Placement {
        View anchor;
        int id, side, left, top, right, bottom;
    }

    private final Activity mActivity;
    private final String mKey;
    private final List<Hole> mHoles = new ArrayList<>();
    private final List<Placement> mPlacements = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStatusBarHeight = true, mHideNavigationBarHeight;
    private OnCanGuideListener mListener;

    private CanGuide(Activity activity, String key) {
        super(activity);
        mActivity = activity;
        mKey = key;
        mPaint.setColor(0xB3000000);
        setWillNotDraw(false);
    }

    public static void initConfig(String preferenceName) {
        sPreferenceName = preferenceName;
    }

    private Rect holeRect(View view, int left, int top, int right, int bottom) {
        int[] at = new int[2], self = new int[2];
        view.getLocationInWindow(at);
        getLocationInWindow(self);
        int x = at[0] - self[0], y = at[1] - self[1];
        return new Rect(x + left, y + top, x + view.getWidth() + right, y + view.getHeight() + bottom);
    }

    private Rect anchorRect(View anchor) {
        for (Hole hole : mHoles) {
            if (hole.view == anchor) return holeRect(anchor, hole.left, hole.top, hole.right, hole.bottom);
        }
        return holeRect(anchor, 0, 0, 0, 0);
    }

    /** The guide layout keeps clear of the status bar and the navigation bar unless told otherwise. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        setPadding(0, mStatusBarHeight ? at[1] : 0, 0, mHideNavigationBarHeight ? 0 : Math.max(0, decor.getHeight() - at[1] - content.getHeight()));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Placement placement : mPlacements) {
            View view = findViewById(placement.id);
            if (view == null) continue;
            Rect anchor = anchorRect(placement.anchor), now = holeRect(view, 0, 0, 0, 0);
            int x, y;
            if (placement.side == LEFT || placement.side == RIGHT) {
                x = placement.side == LEFT ? anchor.left - now.width() : anchor.right;
                y = anchor.centerY() - now.height() / 2;
            } else {
                x = Math.max(0, Math.min(getWidth() - now.width(), anchor.centerX() - now.width() / 2));
                y = placement.side == TOP ? anchor.top - now.height() : anchor.bottom;
            }
            view.setTranslationX(view.getTranslationX() + x + placement.left - placement.right - now.left);
            view.setTranslationY(view.getTranslationY() + y + placement.top - placement.bottom - now.top);
        }
    }

    /** Dims everything but the holes. */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        for (Hole hole : mHoles) {
            RectF r = new RectF(holeRect(hole.view, hole.left, hole.top, hole.right, hole.bottom));
            if (hole.shape == CIRCLE) {
                path.addCircle(r.centerX(), r.centerY(), (float) Math.hypot(r.width(), r.height()) / 2, Path.Direction.CW);
            } else if (hole.shape == OVAL) {
                path.addOval(r, Path.Direction.CW);
            } else {
                float radius = hole.shape == ROUND_RECT ? hole.radius : 0;
                path.addRoundRect(r, radius, radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) dismiss();
        return true;
    }

    private void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (mListener != null) mListener.onDismiss(this);
    }

    public static class Builder {
        private final CanGuide mGuide;

        /** Shown every time. */
        public Builder(Activity activity) {
            this(activity, null);
        }

        /** Shown once for this key. */
        public Builder(Activity activity, String key) {
            mGuide = new CanGuide(activity, key);
        }

        public Builder setLayoutId(int layoutId) {
            LayoutInflater.from(mGuide.mActivity).inflate(layoutId, mGuide, true);
            return this;
        }

        public Builder addGuideView(View view, int shape) {
            return addGuideView(view, shape, 0);
        }

        public Builder addGuideView(View view, int shape, int radius) {
            return addGuideView(view, shape, radius, 0, 0, 0, 0);
        }

        /** left, top, right, bottom move the edges of the hole (pixels, + is right/down). */
        public Builder addGuideView(View view, int shape, int radius, int left, int top, int right, int bottom) {
            Hole hole = new Hole();
            hole.view = view;
            hole.shape = shape;
            hole.radius = radius;
            hole.left = left;
            hole.top = top;
            hole.right = right;
            hole.bottom = bottom;
            mGuide.mHoles.add(hole);
            return this;
        }

        /** Places the guide layout's view id on a side (LEFT, TOP, RIGHT, BOTTOM) of anchor's hole. */
        public Builder setViewPosition(View anchor, int id, int side) {
            return setViewPosition(anchor, id, side, 0, 0, 0, 0);
        }

        /** As above, then moved by left - right and top - bottom pixels. */
        public Builder setViewPosition(View anchor, int id, int side, int left, int top, int right, int bottom) {
            Placement placement = new Placement();
            placement.anchor = anchor;
            placement.id = id;
            placement.side = side;
            placement.left = left;
            placement.top = top;
            placement.right = right;
            placement.bottom = bottom;
            mGuide.mPlacements.add(placement);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mGuide.mPaint.setColor(color);
            return this;
        }

        /** true (the default): the guide layout starts below the status bar. */
        public Builder setIsStatusBarHeight(boolean statusBarHeight) {
            mGuide.mStatusBarHeight = statusBarHeight;
            return this;
        }

        /** true: the guide layout reaches down over a navigation bar area too. */
        public Builder setHideNavigationBarHeight(boolean hide) {
            mGuide.mHideNavigationBarHeight = hide;
            return this;
        }

        public Builder setOnCanGuideListener(OnCanGuideListener listener) {
            mGuide.mListener = listener;
            return this;
        }

        /** Shows the guide unless its key was shown before. */
        public CanGuide show() {
            CanGuide guide = mGuide;
            if (guide.mKey != null) {
                android.content.SharedPreferences preferences = guide.mActivity.getSharedPreferences(sPreferenceName, Context.MODE_PRIVATE);
                if (preferences.getBoolean(guide.mKey, false)) return guide;
                preferences.edit().putBoolean(guide.mKey, true).apply();
            }
            ((ViewGroup) guide.mActivity.getWindow().getDecorView()).addView(guide,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (guide.mListener != null) guide.mListener.onShow(guide);
            return guide;
        }
    }
}
