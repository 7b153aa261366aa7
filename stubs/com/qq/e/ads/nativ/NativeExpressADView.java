// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): the view of an express ad
// (none is ever loaded by the stand-in): an empty FrameLayout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private ADSize adSize;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void destroy() {
        removeAllViews();
    }
}
