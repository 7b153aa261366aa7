package com.raldazo.icartoon.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps input fields above the soft keyboard in screens drawn under a see-through status bar,
 * where adjustResize does not shrink the content: the root view's height follows the visible area.
 */
public class InputUtils {

    public static void assist(final View root) {
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastUsable;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int usable = r.bottom;
                if (usable == lastUsable) {
                    return;
                }
                lastUsable = usable;
                int full = root.getRootView().getHeight();
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                int[] loc = new int[2];
                root.getLocationOnScreen(loc);
                // A keyboard covers more than a quarter of the screen; anything less is the
                // navigation bar.
                lp.height = full - usable > full / 4 ? usable - loc[1] : ViewGroup.LayoutParams.MATCH_PARENT;
                root.requestLayout();
            }
        });
    }
}
