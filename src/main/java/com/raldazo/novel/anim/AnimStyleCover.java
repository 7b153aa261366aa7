package com.raldazo.novel.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;

/**
 * Cover turn: going forward the current page slides off to the left over the next one; going back
 * the previous page slides in from the left over the current one. The moving page casts a shadow
 * on its right edge.
 */
public class AnimStyleCover extends AnimStyle {

    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public AnimStyleCover(Bitmap curBitmap, Bitmap nextBitmap, int mWidth, int mHeight) {
        super(curBitmap, nextBitmap, mWidth, mHeight);
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (mDirection == Direction.none) {
            drawStatic(canvas);
            return;
        }
        float p = progress();
        boolean next = mDirection == Direction.next;
        Bitmap under = next ? mNextPageBitmap : mCurPageBitmap;
        Bitmap moving = next ? mCurPageBitmap : mNextPageBitmap;
        float left = next ? -p : p - mScreenWidth;
        canvas.drawBitmap(under, 0, 0, null);
        canvas.drawBitmap(moving, left, 0, null);
        int edge = (int) (left + mScreenWidth);
        mShadow.setBounds(edge, 0, edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }
}
