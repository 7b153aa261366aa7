package com.raldazo.icartoon.view.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldazo.icartoon.view.keyboard.IPanelHeightTarget;

/** Shows and hides the soft keyboard, and watches an activity's window for it coming and going. */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * From now on, each time the keyboard shows or hides in activity's window: target (may be
     * null) gets the keyboard's height and the news, then listener (may be null).
     */
    public static void attach(Activity activity, final IPanelHeightTarget target, final OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        final Rect frame = new Rect();
        final boolean[] showing = {false};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            content.getWindowVisibleDisplayFrame(frame);
            int screen = content.getRootView().getHeight();
            int keyboard = screen - frame.bottom;
            boolean now = keyboard > screen / 5;
            if (now && target != null) target.refreshHeight(keyboard);
            if (now == showing[0]) return;
            showing[0] = now;
            if (target != null) target.onKeyboardShowing(now);
            if (listener != null) listener.onKeyboardShowing(now);
        });
    }
}
