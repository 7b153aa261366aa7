/*
 * Detects the soft keyboard from height changes of this skinnable RelativeLayout. A drop of more
 * than 200 px reports the keyboard shown, and a rise of more than 200 px reports it hidden; each
 * call passes the height difference to the one optional listener.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatRelativeLayout;

public class AdjustSizeRelativeLayout extends SkinCompatRelativeLayout {
    private int mChangeSize = 200;
    SoftkeyBoardListener boardListener;

    public AdjustSizeRelativeLayout(Context context) {
        super(context);
    }

    public AdjustSizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero old size means this is the first layout, not a keyboard change, so it is ignored.
        if (0 == oldw || 0 == oldh) {
            return;
        }
        if (boardListener != null) {
            // Example: a height going from 1920 to 1200 gives -720, which is below -200, so
            // keyBoardVisable(720) is called; changes of 200 px or less report nothing.
            if (0 != oldw && h - oldh < -mChangeSize) {
                boardListener.keyBoardVisable(Math.abs(h - oldh));
            }
            if (0 != oldw && h - oldh > mChangeSize) {
                boardListener.keyBoardInvisable(Math.abs(h - oldh));
            }
        }
    }

    public void setSoftKeyBoardListener(SoftkeyBoardListener listener) {
        boardListener = listener;
    }

    public interface SoftkeyBoardListener {
        void keyBoardVisable(int height);

        void keyBoardInvisable(int height);

    }
}
