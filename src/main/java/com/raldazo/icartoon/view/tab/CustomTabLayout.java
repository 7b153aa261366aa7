package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * TabLayout whose tab width limits and horizontal tab padding can be set from code (TabLayout keeps
 * them in fields read from attributes only).
 */
public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setField(String name, int value) {
        try {
            Field field = TabLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(this, value);
        } catch (Exception e) {
            throw new IllegalArgumentException("TabLayout has no int field " + name, e);
        }
    }

    /** Sets a tab width limit in pixels: field "requestedTabMinWidth" or "requestedTabMaxWidth". */
    public void disablePadding(String field, int size) {
        setField(field, size);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (strip != null && "requestedTabMinWidth".equals(field)) {
            for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setMinimumWidth(size);
        }
        requestLayout();
    }

    /** Left and right padding of every tab, in pixels, for the tabs there and the ones added later. */
    public void setTabPaddingLeftAndRight(int left, int right) {
        setField("tabPaddingStart", left);
        setField("tabPaddingEnd", right);
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewCompat.setPaddingRelative(tab, left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        }
    }
}
