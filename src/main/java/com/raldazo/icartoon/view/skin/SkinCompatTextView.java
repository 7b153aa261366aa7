/*
 * Keeps a TextView's text color as a resource id, taken from attributes or from the last text
 * appearance. It also passes the background to SkinCompatBackgroundHelper. On applySkin it
 * resolves both through the loaded skin's resources, and after noSkin it does nothing for this
 * view.
 */
package com.raldazo.icartoon.view.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * TextView whose text color and background follow the loaded skin, unless noSkin() was called.
 */
public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper;
    /**
     * 0 when the text color was not a resource reference or was unset; applySkin then leaves the
     * text color alone.
     */
    private int textColorResId;
    private boolean noSkin;

    public SkinCompatTextView(Context context) {
        this(context, null);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        // Uses the theme's textViewStyle as default style, so theme text styling still applies as
        // with a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor}, defStyleAttr, 0);
        textColorResId = a.getResourceId(0, 0);
        a.recycle();
        // Applied at once only when a skin is loaded; otherwise the default resources already gave
        // the colors.
        if (SkinCompatResources.hasSkin()) applySkin();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        TypedArray a = context.obtainStyledAttributes(resId, new int[]{android.R.attr.textColor});
        // Keeps the previous id when the appearance has no text color.
        textColorResId = a.getResourceId(0, textColorResId);
        a.recycle();
        if (SkinCompatResources.hasSkin()) applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The field is assigned only after the superclass constructor returns, so a call made
        // during that constructor would see it null.
        if (backgroundHelper != null) backgroundHelper.onSetBackgroundResource(resId);
    }

    /** Keeps this view's own colors and background whatever skin is loaded. */
    public void noSkin() {
        noSkin = true;
    }

    @Override
    public void applySkin() {
        // Both background and text color are skipped, whatever skin is loaded.
        if (noSkin) return;
        backgroundHelper.applySkin();
        // ColorStateList.valueOf gives one color for every state, so a state-dependent color list
        // becomes a single skin color.
        if (textColorResId != 0) setTextColor(ColorStateList.valueOf(SkinCompatResources.getInstance().getColor(textColorResId)));
    }
}
