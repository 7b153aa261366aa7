package com.raldazo.icartoon.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * An installed app market: its package, label and icon.
 */
public class MarketPkgBean implements Serializable {
    public String pkgName;
    public String name;
    public transient Drawable pkgIcon;
}
