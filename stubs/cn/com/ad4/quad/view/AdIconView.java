// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): the icon of a native ad,
// an ImageView measured at the icon size set on it.
package cn.com.ad4.quad.view;

import android.content.Context;
import android.widget.ImageView;

public class AdIconView extends ImageView {
    private int iconWidth, iconHeight;

    public AdIconView(Context context) {
        super(context);
    }

    public void setIconWidth(int px) {
        iconWidth = px;
        requestLayout();
    }

    public void setIconHeight(int px) {
        iconHeight = px;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (iconWidth > 0 && iconHeight > 0) setMeasuredDimension(iconWidth, iconHeight);
    }
}
