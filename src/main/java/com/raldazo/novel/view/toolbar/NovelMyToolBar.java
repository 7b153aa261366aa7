package com.raldazo.novel.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Toolbar of the novel screens: the app's MyToolBar in the novel module's light look (white bar,
 * dark back arrow, title from the white title layout), whatever the platform's theme.
 */
public class NovelMyToolBar extends MyToolBar {

    public NovelMyToolBar(Context context) {
        this(context, null);
    }

    public NovelMyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        isIymPic = false;
        setBackgroundResource(R.color.themeWhite);
        setNavigationIcon(R.mipmap.svg_new_back);
    }

    @Override
    public boolean isWhiteToolbar() {
        return true;
    }
}
