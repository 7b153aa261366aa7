/*
 * Detail-screen toolbar built on MToolbar. It adds one inflated block at the end holding two image
 * slots and a count label, and installs a back arrow that forwards to the hosting BaseActivity's
 * back handling. Its helpers style the centered title white at size 16. Construction always
 * inflates the block before the default navigation setup, and callers reach the slots through the
 * public fields.
 */
package com.raldazo.icartoon.view.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.utils.Utils;

public class DetailToolBar extends MToolbar {

    //右边1
    public View right_1;
    public ImageView iv_1;
    //右边2
    public View right_2;
    public ImageView iv_2;

    public TextView tv_count;


    public DetailToolBar(Context context) {
        this(context,null);
    }

    public DetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        defultSet();
    }

    private void init() {

        //右边
        Toolbar.LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.END;
        // The block is inflated without a parent, so the Toolbar params set below decide its
        // placement: pinned to the end and spanning the full toolbar height.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_detailtoolbar, null);
        right_1=layout.findViewById(R.id.right_1);
        right_2=layout.findViewById(R.id.right_2);

        iv_1=layout.findViewById(R.id.iv_1);
        iv_2=layout.findViewById(R.id.iv_2);

        tv_count=layout.findViewById(R.id.tv_count);
        layout.setLayoutParams(lp2);
        addView(layout);
    }

    public void defultSet(){
        setNavigationIcon(R.mipmap.svg_new_back);//默认返回箭头
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // Only a BaseActivity host gets a back press; with any other context the arrow
                // does nothing.
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).onBackPressed();
                }
            }
        });
        // If no navigation button exists yet this call changes nothing, so it comes after
        // setNavigationIcon.
        reSetToolbarHeight();
    }

    public TextView getTvCenter(){
        // Creates and attaches the title view if none exists yet, so calling this can add an empty
        // centered label.
        return getTitleTextView();
    }

    public void setTextCenter(CharSequence title) {
        setTitle(title);
        setTitleSet();
    }

    private void setTitleSet() {
        TextView textView=getTitleTextView();
        if(textView!=null) {
            textView.setTextSize(16);
            setTitleTextColor(0xFFFFFFFF);
        }

    }

    public void setTextCenter(int strRes) {
        // Toolbar's resource overload resolves the string and calls setTitle(CharSequence), so
        // this still goes through MToolbar's centered title view.
        setTitle(strRes);
        setTitleSet();
    }

    public void setBackGone(){
        setNavigationIcon(null);
        setNavigationOnClickListener(null);
    }

    public void setTvCountVisibility(int visibility){
        tv_count.setVisibility(visibility);
    }

    public void setTvCountText(String text){
        tv_count.setText(text);
    }

    public TextView getTvCount(){
        return tv_count;
    }
}
