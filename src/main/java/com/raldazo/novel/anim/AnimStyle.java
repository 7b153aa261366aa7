package com.raldazo.novel.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * A page-turn style of the reader's PageView. The page being left is in mCurPageBitmap and the page
 * turned to (next or previous) in mNextPageBitmap. The view feeds the finger (or, while animating,
 * the scroller) position through setTouchPoint; a turn is whole once that point has travelled
 * turnDistance() from the start point in the direction's sense, and undone when it is back at the
 * start point. A cancelled turn ends on the current page, any other on the target page.
 */
public abstract class AnimStyle {

    public enum Direction {none, next, pre}

    protected Bitmap mCurPageBitmap;
    protected Bitmap mNextPageBitmap;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mStartX, mStartY, mTouchX, mTouchY;
    protected Direction mDirection = Direction.none;
    private boolean isCancel;

    public AnimStyle(Bitmap curBitmap, Bitmap nextBitmap, int width, int height) {
        mCurPageBitmap = curBitmap;
        mNextPageBitmap = nextBitmap;
        mScreenWidth = width;
        mScreenHeight = height;
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public boolean getCancel() {
        return isCancel;
    }

    /** Travel along x, from the start point, that turns a whole page. */
    protected int turnDistance() {
        return mScreenWidth;
    }

    /** How far the turn has gone, 0 (nothing moved) to turnDistance() (page fully turned). */
    protected float progress() {
        float dx = mDirection == Direction.next ? mStartX - mTouchX : mTouchX - mStartX;
        return Math.max(0, Math.min(turnDistance(), dx));
    }

    /** Runs the scroller from the touch point to the end of the turn, or back to the start when cancelled. */
    public void startAnimation(Scroller scroller) {
        float endX = isCancel ? mStartX : mDirection == Direction.next ? mStartX - turnDistance() : mStartX + turnDistance();
        int dx = (int) (endX - mTouchX);
        int dy = (int) (mStartY - mTouchY);
        int duration = Math.max(120, 400 * Math.abs(dx) / Math.max(1, turnDistance()));
        scroller.startScroll((int) mTouchX, (int) mTouchY, dx, dy, duration);
    }

    public void drawStatic(Canvas canvas) {
        canvas.drawBitmap(isCancel ? mCurPageBitmap : mNextPageBitmap, 0, 0, null);
    }

    public abstract void drawMove(Canvas canvas);
}
