// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): the container a self-rendered
// ad is bound to; a plain FrameLayout (layouts use it).
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
