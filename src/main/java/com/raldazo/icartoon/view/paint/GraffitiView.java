/*
 * Shows a bitmap scaled to fit and centred, then zoomed and shifted by setScale and setTrans, and
 * draws a stack of items over it in picture pixels through the same transform. A touch first looks
 * for an item under the finger, top first, to select and drag. Failing that, the HAND pen starts a
 * freehand stroke, and any other pen asks the listener to create an item, which grows with the
 * drag. Undo moves the top item to a redo list that any new item or stroke empties, and save()
 * draws the items onto a full-size copy.
 */
package com.raldazo.icartoon.view.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws on a picture: freehand strokes with the HAND pen; rectangles, arrows, mosaics and text
 * with the other pens (the listener creates those items). Items can be selected, moved, deleted,
 * undone and redone; save() hands the picture with everything on it to the listener. The picture
 * is fitted in the view, then scaled and moved by setScale/setTrans; items use picture pixels.
 */
public class GraffitiView extends View {

    public enum Pen {
        HAND, TEXT, RECT, ARROW, MOS
    }

    private final GraffitiListener mListener;
    private Bitmap mBitmap;
    private Pen mPen = Pen.HAND;
    private float mPaintSize;
    private int mColor = Color.RED;
    /**
     * mFitScale and mCentreX/Y fit the picture in the view, and mScale and mTransX/Y apply on top:
     * view point = centre + trans + picture point × fitScale × scale.
     */
    private float mScale = 1, mTransX, mTransY, mFitScale = 1, mCentreX, mCentreY;
    private boolean mDrawableOutside = true, mReady;
    /**
     * mItems is drawn in order with the last on top; mUndone holds undone items, and the last of
     * them is redone first.
     */
    private final List<GraffitiSelectableItem> mItems = new ArrayList<>(), mUndone = new ArrayList<>();
    /**
     * mTouched is the item the current touch drags, creates or extends, while mSelected is the one
     * that gets the dashed outline.
     */
    private GraffitiSelectableItem mSelected, mTouched;
    private boolean mCreating;
    /**
     * These hold the offset from the touched item's move start to the finger, kept through a drag.
     */
    private float mGrabX, mGrabY;
    private final Paint mOutline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraffitiView(Context context, Bitmap bitmap, GraffitiListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mOutline.setStyle(Paint.Style.STROKE);
        mOutline.setColor(Color.WHITE);
    }

    /** A freehand stroke of the HAND pen; not selectable. */
    private static class Stroke extends GraffitiSelectableItem {
        final Path path = new Path();

        Stroke(float size, int color, float x, float y) {
            super(Pen.HAND, size, color, 0, 0, x, y, 0, 0);
            mPaint.setStyle(Paint.Style.STROKE);
            path.moveTo(x, y);
        }

        /**
         * With empty bounds and no hit test, strokes are never selected or outlined, and a touch
         * on one falls through to the items below.
         */
        @Override
        void updateBounds(Rect bounds) {
            bounds.setEmpty();
        }

        @Override
        boolean contains(float x, float y, float slop) {
            return false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mBitmap == null) {
            mListener.onError(-1, "bitmap is null");
            return;
        }
        initCanvas();
        // The default pen is 4 dp on screen, expressed in picture pixels; density 2 and fit scale
        // 0.5 give 16.
        if (mPaintSize <= 0) mPaintSize = 4 * getResources().getDisplayMetrics().density / mFitScale;
        // onReady fires only once, on the first size.
        if (!mReady) {
            mReady = true;
            mListener.onReady();
        }
    }

    /** Fits the picture in the view again (after setBitmap); the items stay. */
    public void initCanvas() {
        if (mBitmap == null || getWidth() == 0) return;
        // A 2160 by 1440 picture in a 1080 by 1920 view gives fit scale 0.5, shown at 1080 by 720,
        // with centreY 600.
        mFitScale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        mCentreX = (getWidth() - mBitmap.getWidth() * mFitScale) / 2;
        mCentreY = (getHeight() - mBitmap.getHeight() * mFitScale) / 2;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Pen getPen() {
        return mPen;
    }

    public void setPen(Pen pen) {
        mPen = pen;
        select(null);
    }

    public float getPaintSize() {
        return mPaintSize;
    }

    public void setPaintSize(float paintSize) {
        mPaintSize = paintSize;
    }

    public int getColor() {
        return mColor;
    }

    /** The picture is never turned here, so items start unrotated. */
    public int getGraffitiRotateDegree() {
        return 0;
    }

    public float getOriginalPivotX() {
        return mBitmap == null ? 0 : mBitmap.getWidth() / 2f;
    }

    public float getOriginalPivotY() {
        return mBitmap == null ? 0 : mBitmap.getHeight() / 2f;
    }

    /** false: nothing is drawn or started outside the picture. */
    public void setIsDrawableOutside(boolean drawableOutside) {
        mDrawableOutside = drawableOutside;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
        invalidate();
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    public void setTrans(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        invalidate();
    }

    /** Picture x under view x. */
    public float toX(float touchX) {
        // This inverts the onDraw transform.
        return (touchX - mCentreX - mTransX) / (mFitScale * mScale);
    }

    public float toY(float touchY) {
        return (touchY - mCentreY - mTransY) / (mFitScale * mScale);
    }

    /** The translation that puts picture x graffitiX under view x touchX. */
    public float toTransX(float touchX, float graffitiX) {
        // This solves centre + trans + picture × fitScale × scale = touch for trans.
        return touchX - graffitiX * mFitScale * mScale - mCentreX;
    }

    public float toTransY(float touchY, float graffitiY) {
        return touchY - graffitiY * mFitScale * mScale - mCentreY;
    }

    /** Adds an item on top and selects it; what was undone can no longer be redone. */
    public void addSelectableItem(GraffitiSelectableItem item) {
        mItems.add(item);
        mUndone.clear();
        // Making the new item the touched one lets the ongoing drag size it, which is how an item
        // from onCreateSelectableItem grows.
        mTouched = item;
        select(item);
    }

    public GraffitiSelectableItem getSelectedItem() {
        return mSelected;
    }

    public List<GraffitiSelectableItem> getSelectedItemStack() {
        // This returns the live list, not a copy.
        return mItems;
    }

    public List<GraffitiSelectableItem> getTmpSelectedItemStack() {
        return mUndone;
    }

    public void removeSelectedItem() {
        if (mSelected == null) return;
        // A removed item does not go to mUndone, so it cannot be redone.
        mItems.remove(mSelected);
        select(null);
        invalidate();
    }

    public void undo() {
        if (mItems.isEmpty()) return;
        GraffitiSelectableItem item = mItems.remove(mItems.size() - 1);
        mUndone.add(item);
        // An undone item is deselected so the outline is not drawn around something no longer
        // shown.
        if (item == mSelected) select(null);
        invalidate();
    }

    /** Redoes the last undone item. */
    public void stepNext() {
        if (mUndone.isEmpty()) return;
        mItems.add(mUndone.remove(mUndone.size() - 1));
        invalidate();
    }

    /** Renders the picture with all items at its own size and hands it to onSaved. */
    public void save() {
        if (mBitmap == null) {
            mListener.onError(-1, "bitmap is null");
            return;
        }
        select(null);
        // Items draw onto a mutable ARGB_8888 copy in picture pixels with no view transform, so
        // the shown bitmap gets no marks.
        Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (GraffitiSelectableItem item : mItems) item.draw(canvas);
        mListener.onSaved(out, null);
    }

    private void select(GraffitiSelectableItem item) {
        // Selecting the same item again sends no callbacks; otherwise the old item is reported
        // deselected before the new one is reported selected.
        if (mSelected == item) return;
        GraffitiSelectableItem old = mSelected;
        mSelected = item;
        if (old != null) mListener.onSelectedItem(old, false);
        if (item != null) mListener.onSelectedItem(item, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        int count = canvas.save();
        canvas.translate(mCentreX + mTransX, mCentreY + mTransY);
        float scale = mFitScale * mScale;
        canvas.scale(scale, scale);
        // The clip hides any part of the picture's items that lies outside the picture.
        if (!mDrawableOutside) canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (GraffitiSelectableItem item : mItems) item.draw(canvas);
        if (mSelected != null) {
            // px is one view pixel in picture units, so the outline stays 2 px wide with 8 px
            // dashes and a 4 px margin at any zoom.
            float px = 1 / scale;
            mOutline.setStrokeWidth(2 * px);
            mOutline.setPathEffect(new DashPathEffect(new float[]{8 * px, 6 * px}, 0));
            // These bounds were just refreshed by item.draw above.
            Rect b = mSelected.getBounds();
            canvas.drawRect(b.left - 4 * px, b.top - 4 * px, b.right + 4 * px, b.bottom + 4 * px, mOutline);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        float x = toX(event.getX()), y = toY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = null;
                mCreating = false;
                // A touch that starts outside leaves mTouched null, so its moves do nothing.
                if (!mDrawableOutside && (x < 0 || y < 0 || x > mBitmap.getWidth() || y > mBitmap.getHeight())) return true;
                // The slop is 8 dp in view pixels, turned into picture pixels.
                float slop = 8 * getResources().getDisplayMetrics().density / (mFitScale * mScale);
                // The search runs from the top of the stack, so the item drawn last wins.
                for (int i = mItems.size() - 1; i >= 0 && mTouched == null; i--) {
                    if (mItems.get(i).contains(x, y, slop)) mTouched = mItems.get(i);
                }
                if (mTouched != null) {
                    select(mTouched);
                    mGrabX = x - mTouched.getMoveStartX();
                    mGrabY = y - mTouched.getMoveStartY();
                } else if (mPen == Pen.HAND) {
                    select(null);
                    mTouched = new Stroke(mPaintSize, mColor, x, y);
                    mItems.add(mTouched);
                    // A new stroke empties the redo list.
                    mUndone.clear();
                } else {
                    select(null);
                    mListener.onCreateSelectableItem(mPen, x, y);
                    // mCreating is true only if the listener added an item during the call, since
                    // addSelectableItem sets mTouched.
                    mCreating = mTouched != null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouched instanceof Stroke) {
                    ((Stroke) mTouched).path.lineTo(x, y);
                } else if (mCreating && mPen != Pen.TEXT) {
                    // The end point follows the finger relative to the start; a new text item
                    // matches no branch, so it stays put until the next touch.
                    mTouched.eX = x - mTouched.souX;
                    mTouched.eY = y - mTouched.souY;
                } else if (mTouched != null && !mCreating) {
                    // The grab offset is kept: move start 10,10 touched at 15,12 gives a grab of
                    // 5,2, and the finger at 40,30 puts the move start at 35,28.
                    mTouched.moveTo(x - mGrabX, y - mGrabY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Strokes are not reported on release.
                if (mTouched != null && !(mTouched instanceof Stroke)) mListener.onActionUp(mTouched, x, y);
                mTouched = null;
                mCreating = false;
                break;
            default:
                // Other actions, such as extra fingers, are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }
}
