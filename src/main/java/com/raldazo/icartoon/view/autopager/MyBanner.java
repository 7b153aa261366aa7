package com.raldazo.icartoon.view.autopager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Frame of the rank page's banner: holds the AutoScrollViewPager and its LoopCircleIndicator.
 */
public class MyBanner extends RelativeLayout {
    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
