/*
 * Each onDraw redraws the blurred view into a bitmap 1/downsampleFactor its size and runs
 * RenderScript's intrinsic blur on it into a second bitmap. That bitmap is then drawn scaled back
 * up at the blurred view's place and covered with the overlay color. prepare keeps the two
 * bitmaps, their canvas and the two Allocations for as long as the blurred view's size stays the
 * same. Detaching destroys the RenderScript context and drops the canvas, so attaching again
 * rebuilds the script and the next draw rebuilds the buffers.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.R;

/**
 * Draws a downsampled, blurred copy of the view given to setBlurredView (a sibling under the same
 * parent) under the overlay color (PxBlurringView attributes blurRadius, downsampleFactor,
 * overlayColor). Without RenderScript it shows the overlay color only.
 */
public class BlurringView extends View {
    private final int downsampleFactor, overlayColor;
    private boolean cancelArtifactsAtTheEdge;
    private View blurredView;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Bitmap bitmapToBlur, blurredBitmap;
    private Canvas blurringCanvas;
    private Allocation blurInput, blurOutput;
    private int blurredViewWidth, blurredViewHeight, blurRadius;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        blurRadius = a.getInt(R.styleable.PxBlurringView_blurRadius, getResources().getInteger(R.integer.default_blur_radius));
        // At least 1, so the division in prepare and the canvas scales stay defined.
        downsampleFactor = Math.max(1, a.getInt(R.styleable.PxBlurringView_downsampleFactor, getResources().getInteger(R.integer.default_downsample_factor)));
        overlayColor = a.getColor(R.styleable.PxBlurringView_overlayColor, getResources().getColor(R.color.default_overlay_color));
        a.recycle();
        createBlurScript();
    }

    private void createBlurScript() {
        try {
            renderScript = RenderScript.create(getContext());
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // The intrinsic blur takes radii up to 25, so the attribute is clamped to 1..25.
            blurScript.setRadius(Math.max(1, Math.min(25, blurRadius)));
        } catch (Throwable e) {
            // Any failure, native libraries included, leaves blurScript null. onDraw then skips
            // the blur, and only the overlay-colored background shows.
            renderScript = null;
            blurScript = null;
            setBackgroundColor(overlayColor);
        }
    }

    public void setBlurredView(View view) {
        blurredView = view;
        invalidate();
    }

    /** true: the scaled bitmap keeps the exact size; false: it is rounded up to a multiple of 4. */
    public void setCanceLartifactsAtTheEdge(boolean cancel) {
        cancelArtifactsAtTheEdge = cancel;
    }

    /** At wrap_content it takes the blurred view's size (its minimum size before one is set), not all the room it is offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = blurredView == null ? getSuggestedMinimumWidth() : blurredView.getMeasuredWidth();
        int height = blurredView == null ? getSuggestedMinimumHeight() : blurredView.getMeasuredHeight();
        // resolveSize lets an exact spec win and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurScript == null || !prepare()) return;
        // Erasing clears the last frame: to the view's color when its background is a plain color,
        // otherwise to transparent.
        int background = blurredView.getBackground() instanceof ColorDrawable ? ((ColorDrawable) blurredView.getBackground()).getColor() : 0;
        bitmapToBlur.eraseColor(background);
        // The canvas is pre-scaled, so the full-size view lands at reduced size.
        blurredView.draw(blurringCanvas);
        blurInput.copyFrom(bitmapToBlur);
        blurScript.setInput(blurInput);
        blurScript.forEach(blurOutput);
        blurOutput.copyTo(blurredBitmap);
        canvas.save();
        // getX and getY are relative to each view's own parent, which is why both views must share
        // one. The offset lines the blurred copy up with what lies under this view.
        canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
        // Scaling by the factor undoes the downsampling.
        canvas.scale(downsampleFactor, downsampleFactor);
        canvas.drawBitmap(blurredBitmap, 0, 0, null);
        canvas.restore();
        canvas.drawColor(overlayColor);
    }

    /** (Re)creates the bitmaps and allocations for the blurred view's size; false when it has none. */
    private boolean prepare() {
        int width = blurredView.getWidth(), height = blurredView.getHeight();
        // Before layout the view has no size, and a zero-sized bitmap can't be made, so nothing is
        // drawn.
        if (width == 0 || height == 0) return false;
        if (blurringCanvas == null || width != blurredViewWidth || height != blurredViewHeight) {
            blurredViewWidth = width;
            blurredViewHeight = height;
            // E.g. width 1080 with factor 8 gives 135.
            int scaledWidth = Math.max(1, width / downsampleFactor), scaledHeight = Math.max(1, height / downsampleFactor);
            if (!cancelArtifactsAtTheEdge) {
                // Rounds up past the next multiple of 4: 135 becomes 136, and 136, already a
                // multiple, becomes 140.
                scaledWidth = scaledWidth - scaledWidth % 4 + 4;
                scaledHeight = scaledHeight - scaledHeight % 4 + 4;
            }
            bitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            blurringCanvas = new Canvas(bitmapToBlur);
            // Scales the canvas down so that drawing the full-size view fills the small bitmap.
            blurringCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
            // The input is backed by bitmapToBlur; the output has the same size and element type.
            blurInput = Allocation.createFromBitmap(renderScript, bitmapToBlur, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            blurOutput = Allocation.createTyped(renderScript, blurInput.getType());
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds what onDetachedFromWindow destroyed, or tries again after a failed creation.
        if (renderScript == null) createBlurScript();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) renderScript.destroy();
        renderScript = null;
        blurScript = null;
        // Nulling the canvas makes the next prepare rebuild the bitmaps and Allocations for the
        // new context.
        blurringCanvas = null;
    }
}
