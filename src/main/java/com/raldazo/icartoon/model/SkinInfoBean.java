/*
 * Serializable record of a skin's file name, theme id and version.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class SkinInfoBean implements Serializable {
    public String fileName;// 皮肤文件名
    public String themeId;// 皮肤id
    public String version;// 虚拟皮肤版本号
}
