package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab indicator of TabPagerNewView: the bar of ShapeIndicatorView, set up with a fixed length.
 */
public class ShapeIndicatorNewView extends ShapeIndicatorView {
    public ShapeIndicatorNewView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIndicatorNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
