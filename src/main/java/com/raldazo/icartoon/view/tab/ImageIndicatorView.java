package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab indicator of TabPagerWidget: a fixed-length bar that can be redrawn under a given page.
 */
public class ImageIndicatorView extends ShapeIndicatorView {
    public ImageIndicatorView(Context context) {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the bar under this page. */
    public void initInvalidate(int pagerIndex) {
        initShapePaint();
        moveTo(pagerIndex);
    }
}
