package com.raldazo.icartoon.view.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldazo.icartoon.view.keyboard.IPanelHeightTarget;

/**
 * The panel (emoji) that takes the soft keyboard's place under an input: as tall as the keyboard
 * once that is known, hidden at first and whenever the keyboard shows.
 */
public class KPSwitchPanelFrameLayout extends FrameLayout implements IPanelHeightTarget {
    private boolean mKeyboardShowing;

    public KPSwitchPanelFrameLayout(Context context) {
        this(context, null);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != panelHeight) {
            params.height = panelHeight;
            setLayoutParams(params);
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        mKeyboardShowing = showing;
        if (showing) setVisibility(GONE);
    }

    public boolean isKeyboardShowing() {
        return mKeyboardShowing;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
