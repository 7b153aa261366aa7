/*
 * Describes one circle action option: its text resource, its icon resource and a type code.
 */
package com.raldazo.icartoon.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

public class CircleOperateFunction implements Serializable {
    /**
     * Codes are grouped by thousands: 1001 to 1005 are share targets, 2001 and 2002 are report and
     * delete, and 3001 is highlight.
     */
    public static final int TYPE_SHARE_QQ = 1001;
    public static final int TYPE_SHARE_QZONE = 1002;
    public static final int TYPE_SHARE_WECHAT = 1003;
    public static final int TYPE_SHARE_WECHAT_TIMELINE = 1004;
    public static final int TYPE_SHARE_SINA = 1005;
    public static final int TYPE_OPERATE_REPORT = 2001;
    public static final int TYPE_OPERATE_DELETE = 2002;
    public static final int TYPE_OPERATE_HIGHLIGHT = 3001;
    /**
     * The resource annotations let lint flag values that are not string or drawable resource ids.
     */
    @StringRes
    public int operateName;
    @DrawableRes
    public int operateImageResId;
    public int operateType;
}
