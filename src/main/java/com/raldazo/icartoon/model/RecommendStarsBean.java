/*
 * Star recommendation item that extends BaseTagViewBean and fills the inherited tag text and tag
 * type from its own target fields.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.view.tagview.BaseTagViewBean;

/**
 * 明星推荐bean
 */
public class RecommendStarsBean extends BaseTagViewBean {
    public String image;//图片
    public int target_id;//id
    public int is_compel;//是否强力推荐
    public int isfollow;
    public String target_name;//名字
    public String target_desc;//一句话简介
    public String marker_desc;//标签简介
    public long marker_begin_time;//开始时间
    public long marker_end_time;//结束时间
    public long focusnum;//主要数量(粉丝)
    public long satellitenum;//副要数量(排行榜)
    public boolean isMore;//是否是显示更多
    /**
     * Copies target_name into tagDes and maps is_compel to tagType: 1 stays 1, and any other
     * value, such as 2, becomes 0.
     */
    public void initTagViewBean() {
        tagDes = target_name;
        tagType = is_compel == 1 ? 1 : 0;
    }

    /**
     * Same mapping as the no-argument form, then forwards the edit-state flag to setEdtState.
     */
    public void initTagViewBean(boolean isEdtState) {
        tagDes = target_name;
        tagType = is_compel == 1 ? 1 : 0;
        setEdtState(isEdtState);
    }
}
