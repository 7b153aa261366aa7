/*
 * Draws the view's text with an outline by painting it twice: first in stroke style with the
 * outline color, then in the default text color on top. Outline width comes from the XML
 * attributes or the setters, while bold mode switches to fixed dp-based widths and adds a thin
 * stroke pass to thicken the glyphs. setGravity reduces the requested gravity to left, right or
 * center, and onDraw uses it to place the text horizontally. When the measured text does not fit
 * the view width, getNewText builds a shortened string from the layout's ellipsis data.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.skin.SkinCompatTextView;

public class StrokeTextView extends SkinCompatTextView {
    private float strokeWidth;
    private int strokeColor;
    private float strokeWidthNew;
    private float boldWidthNew;
    private Rect mBound;
    private int gravity;
    private boolean isBold = false;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StrokeTextView, 0, 0
        );
        // getDimension returns pixels, so the fallback is 6 px, not 6 dp; the outline falls back
        // to white.
        strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidthMe, 6f);
        strokeColor = a.getColor(R.styleable.StrokeTextView_strokeColorMe, Color.WHITE);
        a.recycle();
        // Bold mode ignores strokeWidth and uses a 5 dp outline plus a 1.1 dp inner stroke in the
        // text color.
        strokeWidthNew = PhoneHelper.getInstance().dp2Px(5);
        boldWidthNew = PhoneHelper.getInstance().dp2Px(1.1f);
        noSkin();
        // Reused by every onDraw call to hold the text bounds, so drawing allocates no new Rect.
        mBound = new Rect();
    }

    /**
     * Nothing here invalidates the view, so the new color appears on the next redraw.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    @Override
    public void setGravity(int g) {
        // The raw value is kept for any combination not listed, such as CENTER_VERTICAL with
        // START; onDraw then matches no case and leaves x at 0.
        gravity = g;
        switch (g) {
            case Gravity.LEFT:
            case Gravity.START:
            // The vertical part is dropped because onDraw always centers the baseline vertically.
            case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                gravity = Gravity.LEFT;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
            case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                gravity = Gravity.RIGHT;
                break;
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER:
                gravity = Gravity.CENTER;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /** 先渲染外部 */
        try {
            ColorStateList states = this.getTextColors();
            TextPaint paint = this.getPaint();
            int textHeight = this.getHeight();
            int textWidth = this.getWidth();
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (isBold) {
                paint.setStrokeMiter(strokeWidthNew);
                paint.setStrokeWidth(strokeWidthNew);
            } else {
                paint.setStrokeMiter(strokeWidth);
                paint.setStrokeWidth(strokeWidth);
            }
            String text = getText().toString();
            /** 获取文字的高度 */
            paint.getTextBounds(text, 0, text.length(), mBound);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float x = 0;
            // Baseline that centers the measured bounds in the view; height 100, bound height 40
            // and font bottom 8 give (100 + 40) / 2 - 8 = 62.
            float y = (textHeight + mBound.height()) / 2f - fontMetrics.bottom;
            switch (gravity) {
                case Gravity.LEFT:
                    break;
                case Gravity.RIGHT:
                    // Right alignment; width 200 with bounds left 2 and right 102 gives x = 200 -
                    // 102 - 2 = 96.
                    x = textWidth - mBound.right - mBound.left;
                    break;
                case Gravity.CENTER:
                    // Width 200 with a 100-wide bound gives x = 100 - 50 = 50.
                    x = (textWidth / 2f) - (mBound.width() / 2f);
                    break;
            }
            // Text at least as wide as the view is swapped for the shortened text and drawn from
            // the left edge.
            if (textWidth <= (mBound.right + mBound.left)) {
                text = getNewText().toString();
                x = 0;
            }
            // The outline is drawn first so the later pass covers its inner half, leaving only the
            // outer edge in strokeColor.
            canvas.drawText(text, x, y, paint);
            // Only the default color is used, so state-specific text colors never show.
            paint.setColor(states.getDefaultColor());
            // In bold mode a thin stroke in the text color is drawn and then a fill, which widens
            // the glyphs; otherwise a single fill pass follows.
            if (isBold) {
                paint.setStrokeMiter(boldWidthNew);
                paint.setStrokeWidth(boldWidthNew);
                canvas.drawText(text, x, y, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, x, y, paint);
            }
            if (isBold) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, x, y, paint);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the last line of the current layout and, if that line was ellipsized, rebuilds the
     * text with three dots.
     */
    private CharSequence getNewText() {
        int lines = getLineCount();
        int lastLineCount = 0;
        int lastLineEllipsisCount = 0;
        Layout layout = this.getLayout();
        if (layout != null) {
            lastLineEllipsisCount = layout.getEllipsisCount(lines - 1);
            lastLineCount = layout.getLineVisibleEnd(lines - 1);
        }
        CharSequence text = getText();
        try {
            // Only ellipsized layouts with more than two visible characters on the last line are
            // shortened.
            if (lastLineEllipsisCount > 0 && lastLineCount > 2) {
                if (lastLineEllipsisCount == 1) {
                    // Visible end 10 gives the first 8 characters plus "...".
                    text = text.subSequence(0, lastLineCount - 2).toString();
                    return text + "...";
                } else {
                    // Length 20 with 5 ellipsized characters keeps 15, then drops 2 more, giving
                    // the first 13 plus "...".
                    text = text.subSequence(0, text.length() - lastLineEllipsisCount);
                    text = text.subSequence(0, text.length() - 2).toString();
                    return text + "...";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unchanged text is returned when there is no layout, nothing was ellipsized, or slicing
        // throws.
        return text;
    }
}
