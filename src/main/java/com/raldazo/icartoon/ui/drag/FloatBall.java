/*
 * Keeps a draggable view in its own window over the screen and moves it by rewriting the x and y
 * of one shared WindowManager.LayoutParams. attachToWindow places and adds it, touches either drag
 * it or count as a tap, and a release after a drag, or a tap while asleep, glides it through
 * mRunner to the nearer side. onDone re-arms a delayed sleep task that may slide it half off that
 * side, and a new touch cancels both that task and any glide.
 */
package com.raldazo.icartoon.ui.drag;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;

/**
 * A ball floating over the activity that leads to the comic's circle. It can be dragged; let go,
 * it glides to the nearer side edge, and after a while untouched it may slide half behind it. A
 * tap on the ball goes to FloatBallManager.onFloatBallClick, a tap on its label opens the circle.
 */
public class FloatBall extends FrameLayout implements ICarrier {
    private static final int SLEEP_DELAY_MS = 3000;

    ImageView ivGotoStar;
    TextView tvGotoStar;
    LinearLayout llGotoStar;
    FrameLayout flStartWhite;

    private final FloatBallManager floatBallManager;
    private final FloatBallCfg cfg;
    private final WindowManager.LayoutParams mLayoutParams;
    private final ScrollRunner mRunner;
    private final int mTouchSlop;
    private WindowManager mWindowManager;
    private boolean isAdded;
    private boolean isSleeping;
    private boolean isDragging;
    /**
     * These are raw screen coordinates of the touch start and of the previous event; the last pair
     * turns each move into a delta.
     */
    private int mDownX, mDownY, mLastX, mLastY;
    private final OnceRunnable mSleepRunnable = new OnceRunnable() {
        @Override
        public void onRun() {
            // The task does nothing while the ball is detached, being dragged or already gliding,
            // so a sleep never fights a touch or another glide.
            if (isAdded && !isDragging && !mRunner.isRunning()) {
                isSleeping = true;
                int half = getMeasuredWidth() / 2;
                // Half the width ends outside the side picked by x alone. With width 100 on a 1080
                // px screen, endX is -50 at the left and 1030 at the right, a 50 px glide either
                // way. isSleeping is set first, so the onDone that follows posts no new sleep.
                int endX = mLayoutParams.x <= 0 ? -half : floatBallManager.mScreenWidth - half;
                mRunner.start(mLayoutParams.x, mLayoutParams.y, endX - mLayoutParams.x, 0);
            }
        }
    };

    public FloatBall(Activity activity, FloatBallManager manager, FloatBallCfg cfg) {
        super(activity);
        this.floatBallManager = manager;
        this.cfg = cfg;
        // bind must come after inflate, since it reads the inflated children.
        LayoutInflater.from(activity).inflate(R.layout.view_float_ball, this, true);
        ButterKnife.bind(this);
        if (cfg.mIcon != null) {
            ivGotoStar.setImageDrawable(cfg.mIcon);
        }
        // The window type is decided by FloatBallUtil.inSingleActivity at this point, so that flag
        // must be set before the ball is built.
        mLayoutParams = FloatBallUtil.getLayoutParams();
        mRunner = new ScrollRunner(this);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void attachToWindow(WindowManager windowManager) {
        // A second attach is ignored, so the view is never added twice.
        if (isAdded) {
            return;
        }
        mWindowManager = windowManager;
        CommunityStarBean starBean = floatBallManager.getStarBean();
        tvGotoStar.setText(starBean != null ? starBean.Name : "");
        // Measuring without limits gives the natural size before the view is in any window.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // cfg.mSize acts as a minimum: the larger of it and the measured size is used for
        // placement.
        int width = Math.max(getMeasuredWidth(), cfg.mSize);
        int height = Math.max(getMeasuredHeight(), cfg.mSize);
        int gravity = cfg.mGravity.mValue;
        // Every RIGHT gravity starts flush with the right edge, and every LEFT one starts at x 0.
        mLayoutParams.x = (gravity & android.view.Gravity.RIGHT) == android.view.Gravity.RIGHT ? floatBallManager.mScreenWidth - width : 0;
        if ((gravity & android.view.Gravity.BOTTOM) == android.view.Gravity.BOTTOM) {
            // Bottom gravities leave one ball height free below it: a 1920 px screen and height
            // 120 give y 1680.
            mLayoutParams.y = floatBallManager.mScreenHeight - height * 2;
        } else if ((gravity & android.view.Gravity.CENTER_VERTICAL) == android.view.Gravity.CENTER_VERTICAL) {
            mLayoutParams.y = (floatBallManager.mScreenHeight - height) / 2;
        } else {
            mLayoutParams.y = height;
        }
        windowManager.addView(this, mLayoutParams);
        isAdded = true;
        isSleeping = false;
        postSleepRunnable();
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (!isAdded) {
            return;
        }
        // The pending sleep and glide are dropped first, so neither runs against a view that has
        // left the window.
        mSleepRunnable.removeSelf(this);
        removeCallbacks(mRunner);
        windowManager.removeViewImmediate(this);
        isAdded = false;
    }

    /**
     * Puts the ball back inside the screen (after a size change), at its side edge.
     */
    public void onLayoutChange() {
        if (!isAdded) {
            return;
        }
        isSleeping = false;
        int width = getMeasuredWidth();
        // The ball snaps to the side that holds its center. With width 100 on a 1080 px screen, x
        // 400 (center 450) goes to 0 and x 500 (center 550) goes to 980.
        mLayoutParams.x = mLayoutParams.x + width / 2 < floatBallManager.mScreenWidth / 2 ? 0 : floatBallManager.mScreenWidth - width;
        // y is clamped to 0..screenHeight - height, so a smaller screen cannot leave the ball
        // below its bottom.
        mLayoutParams.y = Math.max(0, Math.min(mLayoutParams.y, floatBallManager.mScreenHeight - getMeasuredHeight()));
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /** Schedules sliding half behind the edge, when the configuration asks for it. */
    public void postSleepRunnable() {
        // Nothing is posted while the ball is asleep or detached, or when the configuration turns
        // hiding off.
        if (cfg.mHideHalfLater && isAdded && !isSleeping) {
            mSleepRunnable.postDelaySelf(this, SLEEP_DELAY_MS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are needed because the view itself moves with the finger, so coordinates
        // relative to it would shift on every move.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                isDragging = false;
                // A new touch cancels a pending sleep and stops a running glide.
                mSleepRunnable.removeSelf(this);
                removeCallbacks(mRunner);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only once it passes the touch slop on either axis;
                // until then the gesture may still be a tap.
                if (!isDragging && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    isDragging = true;
                }
                if (isDragging) {
                    onMove(mLastX, mLastY, x, y);
                }
                // The last position is updated on every move, so distance covered inside the slop
                // is never applied and the ball does not jump when dragging starts.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    moveToEdge();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on a half-hidden ball only brings it back out and skips the click
                    // action.
                    if (isSleeping) {
                        moveToEdge();
                    } else {
                        floatBallManager.onFloatBallClick();
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    private void moveToEdge() {
        isSleeping = false;
        int width = getMeasuredWidth();
        // This is the same center rule as onLayoutChange; isSleeping is cleared first so that
        // onDone can arm a new sleep.
        int endX = mLayoutParams.x + width / 2 < floatBallManager.mScreenWidth / 2 ? 0 : floatBallManager.mScreenWidth - width;
        mRunner.start(mLayoutParams.x, mLayoutParams.y, endX - mLayoutParams.x, 0);
    }

    public void onViewClicked(View view) {
        CommunityStarBean starBean = floatBallManager.getStarBean();
        // Only the label opens the circle, and only once a star bean is known; other views and a
        // null bean do nothing.
        if (view.getId() == R.id.tv_goto_star && starBean != null) {
            CircleDetailActivity.startActivity(getContext(), starBean.Id);
        }
    }

    @Override
    public void onMove(int lastX, int lastY, int toX, int toY) {
        // Moves after detach are ignored, because updateViewLayout fails for a view that is not in
        // the window.
        if (!isAdded) {
            return;
        }
        // x is left unclamped, so a drag can push the ball partly off either side. y stays inside
        // the screen: with a 1920 px screen and height 120, a target of 1850 becomes 1800.
        mLayoutParams.x += toX - lastX;
        mLayoutParams.y = Math.max(0, Math.min(mLayoutParams.y + toY - lastY, floatBallManager.mScreenHeight - getMeasuredHeight()));
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    @Override
    public void onDone() {
        // This re-arms the sleep countdown, which posts nothing while isSleeping is true, as it is
        // after a sleep glide.
        postSleepRunnable();
    }
}
