/*
 * Draws a white rounded panel with a soft grey shadow behind its children, inset by the padding so
 * the shadow falls into that margin.
 */
package com.raldazo.novel.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: its children on a white rounded panel that casts a soft grey shadow into the layout's
 * padding (6dp on each side unless padding is set).
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panel = new RectF();
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        // FrameLayout skips onDraw by default, so without this no panel would be drawn.
        setWillNotDraw(false);
        // The paint's shadow layer is drawn on a software layer, which shadows on shapes rely on.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(4 * density, 0, density, 0x33000000);
        // Default padding is applied only when all four sides are zero. At density 2 the pad is
        // 12px, enough for the 8px blur plus the 2px downward offset.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int pad = (int) (6 * density);
            setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The panel is recomputed on every draw, so it follows size changes.
        panel.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(panel, radius, radius, paint);
    }
}
