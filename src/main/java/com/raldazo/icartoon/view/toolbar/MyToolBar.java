/*
 * General-purpose toolbar on MToolbar with a right text action, a group of three right image slots
 * and a second right text, plus platform-dependent colors and icons. The constructor reads the
 * isIymPic attribute, builds the views in init, then hides and wires them in defultSet. Text and
 * image setters flip visibility so a text and its paired image share a slot. isWhiteToolbar
 * decides how the centered title is created and styled. onAttachedToWindow may resize the bar and
 * swap its background when PlatformBean.isIym() is true.
 */
package com.raldazo.icartoon.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.TouchHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.utils.Utils;

public class MyToolBar extends MToolbar {

    public TextView tv_right;
    public ImageView iv_right;
    public TextView tv_right2;

    public ImageView iv_right2;
    public ImageView iv_right3;

    /**
     * Defaults to true; the isIymPic attribute can turn off the resizing and background swap in
     * onAttachedToWindow.
     */
    public boolean isIymPic=true;
    /**
     * When set, setTitleSet skips title size and color, though the title view is still created.
     */
    private boolean isCanHideTitle;

    public MyToolBar(Context context) {
        this(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the super constructor and the field initializers, so a value from XML
        // overrides the default true; read errors are ignored and the array is always recycled.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar, defStyleAttr, 0);
        try {
            int n = t.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = t.getIndex(i);
                if (attr== R.styleable.MyToolBar_isIymPic) {
                    isIymPic= t.getBoolean(attr,true);
                }
            }
        } catch (Throwable e) {

        } finally {
            t.recycle();
        }
        // init must run first because defultSet hides and wires the views it creates.
        init();
        defultSet();
    }

    private void init() {
        //右边1
        tv_right = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_mytoolbar, null);
        // Each piece is inflated without a parent, so these Toolbar params set its end placement
        // and vertical centering.
        Toolbar.LayoutParams  lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        tv_right.setLayoutParams(lp2);
        addView(tv_right);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_mytoolbar_image, null);
        iv_right = view.findViewById(R.id.iv_1);
        iv_right2 = view.findViewById(R.id.iv_2);
        iv_right3 = view.findViewById(R.id.iv_3);
        Toolbar.LayoutParams  lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp3.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp3);
        addView(view);
        // iv_right gets a search icon here, but defultSet hides it until setImageRight shows it.
        iv_right.setImageResource(R.drawable.svg_white_button_search);

        //右边2
        tv_right2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_mytoolbar2, null);
        // The second text starts hidden and sits in from the end by rightMargin.
        tv_right2.setVisibility(GONE);
        Toolbar.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.rightMargin = (int) getResources().getDimension(R.dimen.dimen_18);
        tv_right2.setLayoutParams(lp);
        addView(tv_right2);

        // onAttachedToWindow may later replace this background with the image one.
        if(PlatformBean.isWhiteApp()){
            setBackgroundResource(R.color.themeWhite);
        }else {
            setBackgroundResource(R.color.colorPrimary);
        }
    }

    public void defultSet() {
        tv_right.setVisibility(GONE);
        iv_right.setVisibility(GONE);
        TouchHelper.getInstance().setOnTouchAlphaListener(tv_right);
        setNavigationIcon(R.mipmap.svg_new_back);//默认返回箭头
        // A white app inside a BaseActivity reporting isNoWhiteStatusBar gets the white arrow in
        // place of the default.
        if(PlatformBean.isWhiteApp() && getContext() instanceof BaseActivity && ((BaseActivity)getContext()).isNoWhiteStatusBar()){
            setNavigationIcon(R.mipmap.svg_new_back_white);//白色返回箭头
        }
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).onBackPressed();
                }

            }
        });
        // Runs after the icon is set so the navigation button exists to be resized.
        reSetToolbarHeight();
    }

    public void setBackGone(){
        setNavigationIcon(null);
        setNavigationOnClickListener(null);
    }

    public void setRightTextCenter(CharSequence title) {
        setRightTitle(title);
        setRightTitleSet();
    }

    /**
     * The right title is styled at text size 10 in white after being set.
     */
    private void setRightTitleSet(){
        TextView textView=getRightTitleTextView();
        if(textView!=null) {
            textView.setTextSize(10);
            setRightTitleTextColor(0xFFFFFFFF);
        }
    }

    public void setTextCenter(CharSequence title) {
        setTitle(title);
        setTitleSet();
    }

    private void setTitleSet() {
        TextView textView = getTitleTextView();
        if (textView != null) {
            // Returns after getTitleTextView, so the view already exists and is attached but keeps
            // its current style.
            if (isCanHideTitle) {
                return;
            }
            // Only the plain title view gets size 16 and white; the white toolbar's inflated view
            // keeps its layout's styling.
            if (!isWhiteToolbar()) {
                textView.setTextSize(16);
                setTitleTextColor(0xFFFFFFFF);
            }
        }
    }

    public void setTextCenter(int strRes) {
        // Resolves the string first so the CharSequence overload, and with it MToolbar's title
        // view, is used.
        setTitle(getResources().getString(strRes));
        setTitleSet();
    }

    public void setTextRight(CharSequence title) {
        // This text and iv_right share a slot: showing one hides the other, as setImageRight does
        // in reverse.
        tv_right.setVisibility(VISIBLE);
        iv_right.setVisibility(GONE);
        tv_right.setText(title);
        if(PlatformBean.isWhiteApp()){
            tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else {
            tv_right.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * id is a color resource, applied in place of the platform-based color.
     */
    public void setTextRight(CharSequence title,int id) {
        tv_right.setVisibility(VISIBLE);
        iv_right.setVisibility(GONE);
        tv_right.setText(title);
        tv_right.setTextColor(getResources().getColor(id));
    }
    public void setTextRightOnClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public void setTextRight2(CharSequence title) {
        tv_right2.setVisibility(VISIBLE);
        // Pairs tv_right2 with iv_right2 from the image group; setImageRight2 reverses this.
        iv_right2.setVisibility(GONE);
        tv_right2.setText(title);
    }

    public void setTextRight2OnClickListener(OnClickListener listener) {
        tv_right2.setOnClickListener(listener);
    }

    public TextView getTextRight2() {
        return tv_right2;
    }

    public void setTextRightVisibility(int visibility){
        tv_right.setVisibility(visibility);
    }

    public void setImageRight(Drawable img) {
        tv_right.setVisibility(GONE);
        iv_right.setVisibility(VISIBLE);
        iv_right.setImageDrawable(img);
    }

    public void setImageRight(@DrawableRes int id) {
        tv_right.setVisibility(GONE);
        iv_right.setVisibility(VISIBLE);
        iv_right.setImageResource(id);
    }

    public void setImageRight2(@DrawableRes int id) {
        tv_right2.setVisibility(GONE);
        iv_right2.setVisibility(VISIBLE);
        iv_right2.setImageResource(id);
    }

    public void setCanHideTitle(boolean canHideTitle) {
        isCanHideTitle = canHideTitle;
    }

    @Override
    public boolean isWhiteToolbar(){
        if(getContext() instanceof BaseActivity && ((BaseActivity)getContext()).isNoWhiteStatusBar()){
            return super.isWhiteToolbar();
        }else if(PlatformBean.isWhiteApp()){
            return true;
        }else{
            return super.isWhiteToolbar();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The height is recomputed from scratch on each attach, so repeated attaches never add the
        // status bar height twice.
        if(PlatformBean.isIym()){
            if(!isIymPic){
                return;
            }
            try {
                ViewGroup.LayoutParams lp= getLayoutParams();
                // On this branch the bar extends under the status bar: with dp2Px(44) giving 132
                // and getStatusBarHeight() giving 63, the height becomes 195 and the top padding
                // of 63 keeps the content below it.
                if(Utils.isMaxLOLLIPOP()){
                    int height= PhoneHelper.getInstance().getStatusBarHeight();
                    lp.height= PhoneHelper.getInstance().dp2Px(44)+height;
                    setPadding(0,height,0,0);
                }else {
                    lp.height=PhoneHelper.getInstance().dp2Px(44);
                }
                this.setLayoutParams(lp);
                setBackgroundResource(R.mipmap.pic_iym_toolbar_bg);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
}
