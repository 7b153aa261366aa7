/*
 * Dims the whole view with a translucent color and then erases a rounded rectangle near its top,
 * which leaves a see-through strip as the guide highlight. The strip starts at y 0, is 40dp tall
 * and spans the screen width less 6dp on each side. The paint's CLEAR mode is what turns the
 * rectangle into a hole rather than a filled shape.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class CanGuideView1 extends FrameLayout {
    protected SparseArray<View> mViews;
    /**
     * Alpha 0x7F (127 of 255) over black, so the dim is roughly half opaque.
     */
    protected int mBackgroundColor = 0x7F000000;
    protected Paint mPaint;
    protected RectF rectF;

    public CanGuideView1(Context context) {
        this(context, null);
    }

    public CanGuideView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanGuideView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mViews = new SparseArray<View>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint.setXfermode(porterDuffXfermode);
        // A software layer gives the view its own bitmap, so CLEAR erases to transparency inside
        // that layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default, and without this neither the dim nor the hole would
        // be drawn.
        setWillNotDraw(false);
        rectF = new RectF();
        rectF.top = 0;
        rectF.bottom = PhoneHelper.getInstance().dp2Px(40);
        rectF.left = PhoneHelper.getInstance().dp2Px(6);
        rectF.right = AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The color must come first so that the CLEAR round rect has something to erase.
        canvas.drawColor(mBackgroundColor);
        canvas.drawRoundRect(rectF, PhoneHelper.getInstance().dp2Px(30), PhoneHelper.getInstance().dp2Px(30), mPaint);
    }

    public void setFilter(MaskFilter filter) {
        mPaint.setMaskFilter(filter);
    }

    /**
     * 设置引导窗的背景色，默认#7F000000
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        // The color is kept only for onDraw and never set as the View background; there is no
        // invalidate, so it appears at the next redraw.
        mBackgroundColor = bgColor;
    }

}
