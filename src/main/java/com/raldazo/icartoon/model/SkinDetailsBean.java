/*
 * Serializable skin detail: store fields, mostly strings including price and download count, plus
 * a nested Details with package url, version bounds, size and preview images.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class SkinDetailsBean implements Serializable {
    public String id;
    public String name;// 皮肤名称
    public String price;// 皮肤价格（0:免费）
    public String version;// 虚拟皮肤版本号
    public String theme_ename;// 皮肤英文名称
    public String siteid;// 站点ID
    public String cover;// 皮肤封面
    public Details detail;// 皮肤详情
    public String download_count;//下载次数
    public int status;
    public int is_free;
    public int has_buy;
    /**
     * The version bounds and theme_size are strings, so comparisons need parsing first.
     */
    public static class  Details implements Serializable{

        public String id;
        public String theme_id;
        public String min_version;
        public String max_version;
        public String url;
        public String theme_size;//  皮肤包大小(kb)
        public List<String> images;// 皮肤预览图数组
        public int status;
    }

}
