package com.raldazo.icartoon.view.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

/**
 * Skin inflater for the project's own widgets: a TextView tag becomes a SkinCompatTextView.
 */
public class SkinCustomViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "TextView".equals(name) ? new SkinCompatTextView(context, attrs) : null;
    }
}
