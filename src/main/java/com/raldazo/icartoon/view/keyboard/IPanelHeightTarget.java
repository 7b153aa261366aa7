package com.raldazo.icartoon.view.keyboard;

/** A panel that takes the soft keyboard's place: told the keyboard's height and when it shows. */
public interface IPanelHeightTarget {
    int getHeight();

    void refreshHeight(int panelHeight);

    void onKeyboardShowing(boolean showing);
}
