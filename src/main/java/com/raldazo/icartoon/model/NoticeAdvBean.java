/*
 * Ad notice with ids, an auto-close time, a remark and image entries.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class NoticeAdvBean {

    public int ad_id;
    public int comic_id;
    public int auto_close_time;
    public String remark;
    /**
     * Entries use NoticeBean's inner AdContentBean, which also has advMediaId, not the inner class
     * declared below.
     */
    public List<NoticeBean.AdContentBean> ad_content;
    public class AdContentBean implements Serializable{
        public String image_url;
        public String image_link;
        public String local_path;

    }
}
