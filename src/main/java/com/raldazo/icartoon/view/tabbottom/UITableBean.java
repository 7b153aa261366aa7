package com.raldazo.icartoon.view.tabbottom;

/**
 * One bottom tab: icon when not selected, icon when selected, and the title string.
 */
public class UITableBean {
    public final int iconNormal;
    public final int iconSelected;
    public final int text;

    public UITableBean(int iconNormal, int iconSelected, int text) {
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.text = text;
    }
}
