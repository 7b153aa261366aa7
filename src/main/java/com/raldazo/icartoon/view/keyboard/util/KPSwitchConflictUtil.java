package com.raldazo.icartoon.view.keyboard.util;

import android.app.Activity;
import android.view.View;

/** Switches one input between the soft keyboard and a panel shown in the keyboard's place. */
public final class KPSwitchConflictUtil {
    private KPSwitchConflictUtil() {
    }

    public interface SwitchClickListener {
        /** The switch was clicked: to the panel (true) or back to the keyboard (false). */
        void onClickSwitch(View view, boolean switchToPanel);

        /** The switch view was clicked, before anything switched. */
        void onTriggerClick(View view);
    }

    /** Clicking switchView shows panel instead of the keyboard of focusView, or the other way. */
    public static void attach(final View panel, View switchView, final View focusView, final SwitchClickListener listener) {
        switchView.setOnClickListener(v -> {
            if (listener != null) listener.onTriggerClick(v);
            boolean toPanel = panel.getVisibility() != View.VISIBLE;
            if (toPanel) {
                panel.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(focusView);
            } else {
                panel.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(focusView);
            }
            if (listener != null) listener.onClickSwitch(v, toPanel);
        });
    }

    public static void hidePanelAndKeyboard(View panel) {
        panel.setVisibility(View.GONE);
        View focus = panel.getContext() instanceof Activity ? ((Activity) panel.getContext()).getCurrentFocus() : null;
        if (focus != null) KeyboardUtil.hideKeyboard(focus);
    }
}
