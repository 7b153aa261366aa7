/*
 * A FrameLayout that reports each setVisibility call to one optional listener, after the new
 * visibility has been applied.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UIVisibilityListenerView extends FrameLayout {

    private OnVisibilityChangeListener onVisibilityChangeListener;

    public UIVisibilityListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UIVisibilityListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UIVisibilityListenerView(@NonNull Context context) {
        super(context);
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Called on every setVisibility, even when the value is unchanged. Visibility changes that
        // come only from a parent are not reported, since they do not pass through this method.
        if(onVisibilityChangeListener != null)
            onVisibilityChangeListener.visibilityChangeListener(visibility);
    }

    public interface OnVisibilityChangeListener {
        void visibilityChangeListener(int visibility);
    }
}
