package com.raldazo.icartoon.view.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A shape drawn on the picture, in picture pixels: it starts at souX, souY and reaches
 * souX + eX, souY + eY. It can be selected, moved and deleted; the move start is a point that
 * travels with it (the screen puts it on the top-left corner).
 */
public abstract class GraffitiSelectableItem {
    public float souX, souY, eX, eY;
    protected final GraffitiView.Pen mPen;
    protected final float mSize;
    protected final int mColor, mTextRotate, mRotateDegree;
    protected final float mPivotX, mPivotY;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private float mMoveStartX, mMoveStartY;

    /**
     * pen, pen size and colour; textRotate and rotateDegree turn the item about pivotX, pivotY;
     * x, y is where it starts.
     */
    public GraffitiSelectableItem(GraffitiView.Pen pen, float size, int color, int textRotate, int rotateDegree,
                                  float x, float y, float pivotX, float pivotY) {
        mPen = pen;
        mSize = size;
        mColor = color;
        mTextRotate = textRotate;
        mRotateDegree = rotateDegree;
        souX = mMoveStartX = x;
        souY = mMoveStartY = y;
        mPivotX = pivotX;
        mPivotY = pivotY;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public GraffitiView.Pen getPen() {
        return mPen;
    }

    public void setMoveStart(float x, float y) {
        mMoveStartX = x;
        mMoveStartY = y;
    }

    /** Moves the item so that its move start lands on x, y. */
    void moveTo(float x, float y) {
        souX += x - mMoveStartX;
        souY += y - mMoveStartY;
        mMoveStartX = x;
        mMoveStartY = y;
    }

    float getMoveStartX() {
        return mMoveStartX;
    }

    float getMoveStartY() {
        return mMoveStartY;
    }

    /** The picture area the item covers (kept up to date as it is drawn). */
    public Rect getBounds() {
        return mBounds;
    }

    /** Whether a touch at picture point x, y (give or take slop) is on the item. */
    boolean contains(float x, float y, float slop) {
        return x >= mBounds.left - slop && x <= mBounds.right + slop && y >= mBounds.top - slop && y <= mBounds.bottom + slop;
    }

    final void draw(Canvas canvas) {
        updateBounds(mBounds);
        int count = canvas.save();
        canvas.rotate(mRotateDegree + mTextRotate, mPivotX, mPivotY);
        onDraw(canvas);
        canvas.restoreToCount(count);
    }

    /** The box from the start to the end point, corners in any order. */
    void updateBounds(Rect bounds) {
        bounds.set((int) Math.min(souX, souX + eX), (int) Math.min(souY, souY + eY),
                (int) Math.ceil(Math.max(souX, souX + eX)), (int) Math.ceil(Math.max(souY, souY + eY)));
    }

    protected abstract void onDraw(Canvas canvas);
}
