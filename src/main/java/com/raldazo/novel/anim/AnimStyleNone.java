/*
 * Page-turn style without animation: startAnimation starts nothing, and drawStatic and drawMove
 * each paint one whole bitmap at the origin. The inherited getCancel picks the current page when
 * true and the next page otherwise.
 */
package com.raldazo.novel.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

public class AnimStyleNone extends AnimStyle {


    public AnimStyleNone(Bitmap curBitmap, Bitmap nextBitmap,int mWidth,int mHeight) {
        super(curBitmap, nextBitmap, mWidth, mHeight);

    }

    @Override
    public void startAnimation(Scroller scroller) {
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (getCancel()) {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
        }
    }

    /**
     * Makes the same choice as drawStatic, so a drag shows no partly turned page.
     */
    @Override
    public void drawMove(Canvas canvas) {
        if (getCancel()) {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
        }
    }

}
