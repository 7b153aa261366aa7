/*
 * Draws a blurred, downscaled copy of another view under a translucent overlay, then fills the
 * corners outside a 10dp rounded rectangle with the theme white, giving a rounded card look. On
 * each onDraw, prepare() sizes the buffers, the target view is drawn into a small bitmap through a
 * shrinking canvas, RenderScript's intrinsic blur processes it, and the result is drawn back
 * scaled up at the target's offset. Buffers and allocations are rebuilt only when the target's
 * size or the downsample factor changes. RenderScript is created only when a listed ABI is
 * reported, destroyed on detach and recreated on reattach; without it, only the background is
 * drawn.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;

import java.util.ArrayList;

public class RoundBlurringView extends View {


    /**
     * When true, the scaled size is exactly the size divided by the factor; when false, the
     * default, prepare() applies the multiple-of-4 adjustment.
     */
    private boolean isCanceLartifactsAtTheEdge;

    public RoundBlurringView(Context context) {
        this(context, null);
    }

    /**
     * mBitmapToBlur receives the downscaled drawing of the target and mBlurredBitmap the blur
     * output; both always share one scaled size.
     */
    private Bitmap mBitmapToBlur, mBlurredBitmap;

    // Blur算法
    private Canvas mBlurringCanvas;
    /**
     * Null when no listed ABI is found and after detach, which is what makes onDraw return early.
     */
    private RenderScript mRenderScript;
    private ScriptIntrinsicBlur mBlurScript;

    /**
     * Built from mBitmapToBlur's type, so they are recreated in prepare() whenever the buffers may
     * change.
     */
    private Allocation mBlurInput, mBlurOutput;

    /**
     * Forces prepare() to rebuild even when the target size is unchanged.
     */
    private boolean mDownsampleFactorChanged;
    /**
     * True only between a detach and the next attach, so reattaching recreates RenderScript only
     * if it was destroyed.
     */
    private boolean mRenderScriptReleased;
    private int mBlurRadius;
    private int mOverlayColor;
    private int mDownsampleFactor;
    private View mBlurredView;
    /**
     * Target size last seen by prepare(); onDraw also uses it for the corner mask rectangle.
     */
    private int mBlurredViewWidth, mBlurredViewHeight;

    public RoundBlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        // These resource defaults apply only when the XML attributes are absent.
        int defaultRadius = resources.getInteger(R.integer.default_blur_radius);
        int defaultSampling = resources.getInteger(R.integer.default_downsample_factor);
        int defaultColor = resources.getColor(R.color.default_overlay_color);

        // The fallback backgrounds below use this value; the later setOverlayColor call changes
        // only the field that onDraw paints.
        mOverlayColor = Color.parseColor("#99333333");
        ArrayList<String> mSupportedABIs = new ArrayList<>();
        // Below Lollipop only the primary ABI is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mSupportedABIs.add(Build.CPU_ABI);
        } else {
            //兼容处理android默认cpu类型问题，放到一个arrayList里，然后通过lib文件夹里面已经有的的cpu适配名做一个判断
            String[] abis = Build.SUPPORTED_ABIS;
            for (String abi : abis) {
                mSupportedABIs.add(abi);
            }
        }

        if (mSupportedABIs.contains("x86") || mSupportedABIs.contains("mips") || mSupportedABIs.contains("armeabi-v7a")) {
            //RenderScript confirmed!
            initializeRenderScript(context);
        } else {
            // With no RenderScript, mBlurScript stays null, so setBlurRadius below only stores the
            // radius.
            setBackgroundColor(mOverlayColor);
        }


        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);
        // Runs after RenderScript setup so the script receives the radius; a downsample factor of
        // 0 or less from XML throws here.
        setBlurRadius(a.getInt(R.styleable.PxBlurringView_blurRadius, defaultRadius));
        setDownsampleFactor(a.getInt(R.styleable.PxBlurringView_downsampleFactor, defaultSampling));
        setOverlayColor(a.getColor(R.styleable.PxBlurringView_overlayColor, defaultColor));
        a.recycle();
    }




    /////////////////////////////////////////////////////////////////////////////////////
    // View overrides
    /////////////////////////////////////////////////////////////////////////////////////
    public void setBlurredView(View view){
        // Does not invalidate; the new target is used at the next onDraw.
        mBlurredView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView != null) {
            if (mRenderScript == null) {
                return;
            }

            if (prepare()) {
                // draw view to bitmap
                if(mBlurredView.getBackground()!=null&&mBlurredView.getBackground() instanceof ColorDrawable) {
                    ColorDrawable drawable = (ColorDrawable) mBlurredView.getBackground();
                    // Clears the previous frame; pixels the target does not cover keep its
                    // background color instead of staying transparent.
                    mBitmapToBlur.eraseColor(drawable.getColor());

                }else{
                    mBitmapToBlur.eraseColor(Color.TRANSPARENT);
                }
                mBlurredView.draw(mBlurringCanvas);

                // blur
                blur();

                // draw bitmap to canvas
                canvas.save();
                // getX/getY are parent-relative, so this offset places the blur over the target
                // when both share a parent.
                canvas.translate(mBlurredView.getX() - getX(), mBlurredView.getY() - getY());
                // Undoes the downscale. Example: a 1080x600 target with factor 8 gives 135x75,
                // rounded to 136x76, drawn back as 1088x608.
                canvas.scale(mDownsampleFactor, mDownsampleFactor);
                canvas.drawBitmap(mBlurredBitmap, 0, 0, null);
                canvas.restore();
                canvas.drawColor(mOverlayColor);

                // Corner radius of 10dp; 1dp is trimmed from the mask width.
                int round = PhoneHelper.getInstance().dp2Px(10);
                int TX = PhoneHelper.getInstance().dp2Px(1);


                Paint backPaint = new Paint();
                backPaint.setStyle(Paint.Style.FILL);
                backPaint.setAntiAlias(true);


                backPaint.setColor(App.getInstance().getResources().getColor(R.color.themeWhite));

                Path path=new Path();
                //矩形区域
                RectF rect0=new RectF(0,0,mBlurredViewWidth-TX,mBlurredViewHeight);
                //矩形
                path.addRect(rect0, Path.Direction.CCW);
                //圆角矩形
                path.addRoundRect(rect0, round,round, Path.Direction.CCW);
                // Even-odd fill leaves points inside both shapes unfilled, so only the four corner
                // slivers outside the rounded rectangle get the white paint. The rightmost 1dp
                // column is not covered.
                path.setFillType(Path.FillType.EVEN_ODD);

                canvas.drawPath(path,backPaint);



            }
        }

    }


    /**
     *
     * Set the radius of the blur: 0 < radius <= 25.
     */
    public void setBlurRadius(int radius) {
        // The radius is stored even without a script so onAttachedToWindow can reapply it after
        // recreating RenderScript.
        mBlurRadius = radius;
        if (mBlurScript == null) {
            return;
        }
        mBlurScript.setRadius(radius);
    }

    /**
     * Set the scale by which the source view will be scaled down.
     * Must be greater than 0.
     */
    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }

        // Setting the same factor again does not trigger a rebuild.
        if (mDownsampleFactor != factor) {
            mDownsampleFactor = factor;
            mDownsampleFactorChanged = true; // rebuild at next draw
        }
    }

    /**
     *Sets the color of the overlay atop the blurred view.
     */
    public void setOverlayColor(int color) {
        mOverlayColor = color;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // internal methods
    /////////////////////////////////////////////////////////////////////////////////////


    private void initializeRenderScript(Context context) {
        try {
            mRenderScript = RenderScript.create(context);
            // U8_4 matches the ARGB_8888 bitmaps used in prepare(). If only this line fails,
            // mRenderScript stays set, so onDraw proceeds and prepare() returns false.
            mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
        } catch (Exception e) {
            e.printStackTrace();
            setBackgroundColor(mOverlayColor);
        }

    }



    /**
     * prepare() manages allocations and initializes the classes.
     * @return true if all allocations and instances got created without a problem
     */
    protected boolean prepare() {
        if (mBlurScript == null) {
            return false;
        }

        final int width = mBlurredView.getWidth();
        final int height = mBlurredView.getHeight();

        // Rebuilds on first use, after a factor change, or when the target's size changes.
        if (mBlurringCanvas == null || mDownsampleFactorChanged
                || mBlurredViewWidth != width || mBlurredViewHeight != height) {
            mDownsampleFactorChanged = false;

            mBlurredViewWidth = width;
            mBlurredViewHeight = height;

            // Integer division truncates, so 1080 / 8 gives 135.
            int scaledWidth = width / mDownsampleFactor;
            int scaledHeight = height / mDownsampleFactor;
            if(!isCanceLartifactsAtTheEdge){
                // 135 becomes 135 - 3 + 4 = 136; an exact multiple also grows, so 136 becomes 140.
                scaledWidth = scaledWidth - scaledWidth % 4 + 4;
                scaledHeight = scaledHeight - scaledHeight % 4 + 4;
            }

            // Bitmaps are reallocated only if the scaled size differs, so a factor change that
            // lands on the same size reuses them.
            if (mBlurredBitmap == null
                    || mBlurredBitmap.getWidth() != scaledWidth
                    || mBlurredBitmap.getHeight() != scaledHeight) {
                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (mBitmapToBlur == null) {
                    return false;
                }
                mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                if (mBlurredBitmap == null) {
                    return false;
                }
            }

            // The 1/factor scale lets the target draw at full size into the small bitmap.
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            mBlurringCanvas.scale(1f / mDownsampleFactor, 1f / mDownsampleFactor);

            if (mBlurInput != null) {
                mBlurInput.destroy();
            }
            if (mBlurOutput != null) {
                mBlurOutput.destroy();
            }
            // The allocations are recreated on every rebuild, even when the bitmaps are reused,
            // and the old ones are destroyed first.
            mBlurInput = Allocation.createFromBitmap(
                    mRenderScript,
                    mBitmapToBlur,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            mBlurOutput = Allocation.createTyped(mRenderScript, mBlurInput.getType());
        }
        return true;
    }

    /**
     * Render a blurred version of mBitmapToBlur into mBlurredBitmap..
     */
    protected void blur() {
        if (mBlurScript == null) {
            return;
        }
        // Copy in, blur, copy out; this relies on prepare() having returned true for the current
        // sizes.
        mBlurInput.copyFrom(mBitmapToBlur);
        mBlurScript.setInput(mBlurInput);
        mBlurScript.forEach(mBlurOutput);
        mBlurOutput.copyTo(mBlurredBitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mRenderScript != null) {
            // release RenderScript resources
            mRenderScript.destroy();
            // Nulling these makes onDraw return early; the bitmaps are kept. A null
            // mBlurringCanvas forces prepare() to rebuild after reattach.
            mRenderScript = null;
            mBlurScript = null;
            mBlurInput = null;
            mBlurOutput = null;
            mBlurringCanvas = null;
            mRenderScriptReleased = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mRenderScriptReleased) {
            mRenderScriptReleased = false;
            initializeRenderScript(getContext());
            // Reapplies the stored radius to the new script.
            setBlurRadius(mBlurRadius);
        }
    }

    /**
     * if set to false the scaled bitmap size is rounded up to a multiple of 4
     */
    public void setCanceLartifactsAtTheEdge(boolean isCanceLartifactsAtTheEdge) {
        this.isCanceLartifactsAtTheEdge = isCanceLartifactsAtTheEdge;
    }
}
