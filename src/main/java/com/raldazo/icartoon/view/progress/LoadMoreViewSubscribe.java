package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.raldazo.icartoon.R;

/**
 * Footer of the subscription list: the whole list loads at once, and the footer shows its size.
 */
public class LoadMoreViewSubscribe extends LoadMoreView {
    public LoadMoreViewSubscribe(Context context) {
        this(context, null);
    }

    public LoadMoreViewSubscribe(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreViewSubscribe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSubscribeNum(int num) {
        setMessage(getResources().getString(R.string.my_subscriber) + " (" + num + ")");
    }
}
