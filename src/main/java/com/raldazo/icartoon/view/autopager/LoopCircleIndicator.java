package com.raldazo.icartoon.view.autopager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Dot indicator of the rank banner (AutoScrollViewPager): a CircleIndicator.
 */
public class LoopCircleIndicator extends CircleIndicator {
    public LoopCircleIndicator(Context context) {
        this(context, null);
    }

    public LoopCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
