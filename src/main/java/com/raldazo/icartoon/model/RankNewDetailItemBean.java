/*
 * One ranked comic row with names, scores, counts and the latest chapter, plus a rank change value
 * and tags derived from sort_typelist.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankNewDetailItemBean implements Serializable {

    /**
     * comic_id : 4
     * comic_name : 伊路鲁动物园
     * comic_urlid : yiluludongwuyuan
     * comic_score : 0
     * comic_feature : 10000
     * count_day : 0
     * count_num : 0
     * lastchapter_urlid : dongwuyuanyursh005
     * lastchapter_id : 2932
     * lastchapter_title : 伊路鲁版莎士比亚喜剧 ← 点这里 {"tworow":"xiajiyurushs009n12","id":"2939","url":"tworow/xiajiyurushs009n12.html","title":"ç¬¬9è¯13é¡µ"}
     * sort_typelist : B|周更|治愈|漫画界第一
     */

    public String comic_id;
    public String comic_name;
    public String comic_urlid;
    public String comic_score;
    public String comic_feature;
    public String author_name;
    public String count_day;
    public String count_num;
    public String lastchapter_urlid;
    public String lastchapter_id;
    public String lastchapter_title;
    public String sort_typelist;

    public int rise_rank;
    public List<String> comic_type;

    /**
     * Returns comic_type once it is set. Otherwise it returns null for an empty sort_typelist, or
     * splits it on | and strips each part down to characters in the U+4E00 to U+9FA5 range and
     * parentheses, caching the result. The sample B|周更|治愈|漫画界第一 yields an empty string, then 周更,
     * 治愈 and 漫画界第一.
     */
    public List<String> getComicType(){
        if (null!=comic_type){
            return comic_type;
        }
        if (TextUtils.isEmpty(sort_typelist)){
            return null;
        }
        String[] split = sort_typelist.split("\\|");
        comic_type = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            comic_type.add(split[i].replaceAll("[^(\\u4e00-\\u9fa5)]", ""));
        }
        return comic_type;
    }

}
