/*
 * Toolbar base class that replaces the framework title with its own centered TextView and adds a
 * second text view placed the same way. Titles are kept in fields, and their views are created
 * lazily on the first non-empty text. The views are attached with centered layout params, detached
 * on empty text and reused later. Appearance and colors are stored so that views created
 * afterwards pick them up. Subclasses call reSetToolbarHeight after setting a navigation icon to
 * enlarge the back button, and override isWhiteToolbar to switch the title to an inflated layout.
 */
package com.raldazo.icartoon.view.toolbar;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;

import java.lang.reflect.Field;

import skin.support.widget.SkinCompatToolbar;

public class MToolbar extends SkinCompatToolbar {

    /**
     * Null until first needed; once created they are kept even while detached.
     */
    private TextView mTitleTextView, mRightTitleTextView;
    private CharSequence mTitleText,mRightTitleText;
    /**
     * Zero means unset: the creation paths skip a zero appearance or color, so a color value of 0
     * (fully transparent) is never applied to a new view.
     */
    private int mTitleTextAppearance,mRightTitleTextAppearance;
    private int mTitleTextColor,mRightTitleTextColor;


    public MToolbar(Context context) {
        super(context);
        resolveAttribute(context, null, R.attr.toolbarStyle);
    }

    public MToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        resolveAttribute(context, attrs, R.attr.toolbarStyle);
    }

    public MToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolveAttribute(context, attrs, defStyleAttr);
    }

    private void resolveAttribute(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        Context themeContext = getContext();
        try{
            // Reads the standard Toolbar titleTextAppearance from the style so the custom title
            // view uses it; any failure while reading is only printed, leaving the defaults.
            TintTypedArray colorAttrs = TintTypedArray.obtainStyledAttributes(themeContext, attrs, R.styleable.Toolbar, defStyleAttr, 0);
            int titleTextAppearance=colorAttrs.getResourceId(R.styleable.Toolbar_titleTextAppearance,0);
            if(titleTextAppearance!=0){
                setTitleTextAppearance(themeContext, titleTextAppearance);
            }

            // Reapplies a color already stored in mTitleTextColor; when none is stored it is 0 and
            // nothing is applied.
            if(mTitleTextColor!=0){
                setTitleTextColor(mTitleTextColor);
            }
            colorAttrs.recycle();
        }catch (Throwable e) {
            e.printStackTrace();
        }

        // Posted so it runs once this view has layout params from a parent: inside another Toolbar
        // this toolbar is centered, and any other parent's params are left alone.
        post(new Runnable() {
            @Override
            public void run() {
                if(getLayoutParams() instanceof LayoutParams) {
                    ((LayoutParams) getLayoutParams()).gravity = Gravity.CENTER;
                }
            }
        });
    }



    /**
     * 中间文字
     */
    @Override
    public CharSequence getTitle() {
        // Returns the stored text, not the framework title, which the setTitle override never
        // sets.
        return mTitleText;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Non-empty text creates or reattaches the view; empty or null text only detaches it, so
        // the same instance comes back with the next title.
        if(!TextUtils.isEmpty(title)){
            getTitleView();
        }else{
            //No title to show: remove texview if ib in view hierarchy.
            if(mTitleTextView!=null && mTitleTextView.getParent()==this){
                removeView(mTitleTextView);
            }
        }

        // Text is pushed even to a detached view, so getTitleTextView shows the last value.
        if(mTitleTextView!=null) {
            mTitleTextView.setText(title);
        }

        mTitleText = title;
    }

    private void getTitleView(){
        if(mTitleTextView==null){
            Context context = getContext();
            // The white variant comes from a layout and skips the stored appearance and color;
            // this choice is made once, at first creation, and is not revisited.
            if (isWhiteToolbar()){
                mTitleTextView=(TextView) LayoutInflater.from(context).inflate(R.layout.view_mytoolbar_title, null);
            }else{
                mTitleTextView=new TextView(context);
                if(mTitleTextAppearance!=0) {
                    mTitleTextView.setTextAppearance(context, mTitleTextAppearance);
                }
                if(mTitleTextColor!=0) {
                    mTitleTextView.setTextColor(mTitleTextColor);
                }
            }

            mTitleTextView.setSingleLine();
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Covers both a fresh view and one detached earlier by an empty title.
        if(mTitleTextView.getParent()!=this){
            addCenterView(mTitleTextView);
        }
    }

    private void addCenterView(View view){
        // No params gives wrap-content centered defaults, foreign params are converted with
        // gravity forced to center, and existing Toolbar params are reused with whatever gravity
        // they carry.
        ViewGroup.LayoutParams vlp=view.getLayoutParams();
        final LayoutParams lp;
        if(vlp==null){
            lp=generateDefaultLayoutParams();
        }else if(!checkLayoutParams(vlp)){
            lp=generateLayoutParams(vlp);
        }else{
            lp = (LayoutParams) vlp;
        }
        addView(view, lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gravity is forced to center after reading attrs, overriding any layout_gravity given to
        // a child in XML.
        LayoutParams lp=new LayoutParams(getContext(), attrs);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp;
        if (p instanceof LayoutParams) {
            // Copies by the most specific known type so margins and other fields carry over, then
            // gravity is overwritten with center regardless.
            lp = new LayoutParams((LayoutParams) p);
        } else if (p instanceof ActionBar.LayoutParams) {
            lp = new LayoutParams((ActionBar.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            lp = new LayoutParams((MarginLayoutParams) p);
        } else {
            lp = new LayoutParams(p);
        }
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        LayoutParams lp= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        // One appearance is stored for both titles and applied to whichever views exist; the two
        // colors are stored separately.
        this.mTitleTextAppearance=resId;
        this.mRightTitleTextAppearance=resId;
        if(mTitleTextView!=null) {
            mTitleTextView.setTextAppearance(context, resId);
        }
        if(mRightTitleTextView!=null) {
            mRightTitleTextView.setTextAppearance(context, resId);
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        this.mTitleTextColor=color;
        if(mTitleTextView!=null) {
            mTitleTextView.setTextColor(color);
        }
    }

    /**
     * Creates and attaches the view on the first call even when there is no text.
     */
    public TextView getTitleTextView(){
        if(mTitleTextView==null) {
            getTitleView();
        }
        return mTitleTextView;
    }

    public void setRightTitleTextColor(@ColorInt int color) {
        this.mRightTitleTextColor=color;
        if(mRightTitleTextView!=null) {
            mRightTitleTextView.setTextColor(color);
        }
    }

    public TextView getRightTitleTextView(){
        if(mRightTitleTextView==null) {
            getRightTitleView();
        }
        return mRightTitleTextView;
    }

    /**
     * 右边文字
     */
    public void setRightTitle(CharSequence title) {
        // Follows the same attach and detach rules as setTitle; a new right view has no params, so
        // addCenterView gives it centered defaults.
        if(!TextUtils.isEmpty(title)){
            getRightTitleView();
        }else{
            //No title to show: remove texview if ib in view hierarchy.
            if(mRightTitleTextView!=null && mRightTitleTextView.getParent()==this){
                removeView(mRightTitleTextView);
            }
        }

        if(mRightTitleTextView!=null) {
            mRightTitleTextView.setText(title);
        }

        mRightTitleText = title;
    }

    private void getRightTitleView(){
        if(mRightTitleTextView==null){
            Context context = getContext();
            mRightTitleTextView = new TextView(context);
            mRightTitleTextView.setSingleLine();
            mRightTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            if(mRightTitleTextAppearance!=0) {
                mRightTitleTextView.setTextAppearance(context, mRightTitleTextAppearance);
            }

            if(mRightTitleTextColor!=0) {
                mRightTitleTextView.setTextColor(mRightTitleTextColor);
            }
        }

        if(mRightTitleTextView.getParent()!=this){
            addCenterView(mRightTitleTextView);
        }
    }

    public void reSetToolbarHeight() {
        Field field;
        try {
            // Toolbar keeps its navigation button in this private field and it is read
            // reflectively; a missing field or denied access is printed and leaves the button
            // unchanged.
            field = Toolbar.class.getDeclaredField("mNavButtonView");
            field.setAccessible(true);
            ImageButton mNavButtonView = (ImageButton) field.get(this);
            if (mNavButtonView != null) {
                // The button becomes a centered square with equal padding on every side and FIT_XY
                // scaling, so the icon fills the square minus twice the padding, on a transparent
                // background.
                LayoutParams layoutParams = (LayoutParams) mNavButtonView.getLayoutParams();
                layoutParams.gravity=Gravity.CENTER;
                layoutParams.height=(int) getResources().getDimension(R.dimen.dimen_88);
                layoutParams.width=(int) getResources().getDimension(R.dimen.dimen_88);
                int pass= (int) getResources().getDimension(R.dimen.dimen_25);
                mNavButtonView.setBackgroundColor(0x00000000);
                mNavButtonView.setPadding(pass,pass,pass,pass);
                mNavButtonView.setLayoutParams(layoutParams);
                mNavButtonView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses; the base value false keeps the plain TextView title path.
     */
    public boolean isWhiteToolbar(){
        return false;
    }
}
