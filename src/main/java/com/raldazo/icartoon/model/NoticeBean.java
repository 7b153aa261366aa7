/*
 * Notice ad with display timing, version and placement settings plus a list of image entries.
 * createAdcontent is the way to make those entries, since each one is an inner object bound to a
 * NoticeBean.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class NoticeBean extends SdkTypeBean {


    /**
     * ad_id : 0
     * auto_close_time : 2
     * remark : test1
     */
    public boolean isOwnPlatform;
    public int ad_id;
    public int auto_close_time;
    public long start_time;
    public long end_time;
    public int isInner;
    public String version_number;
    public int display_type;
    public String display_size;
    public String display_offset;



    public String remark;
    public List<AdContentBean> ad_content;
    public long comic_id ;

    /**
     * AdContentBean is a non-static inner class, so every entry needs an enclosing NoticeBean, and
     * the new entry is tied to this one.
     */
    public AdContentBean createAdcontent() {
        return new AdContentBean();
    }

    public class AdContentBean implements Serializable {

        public String image_url;
        public String image_link;
        public String local_path;//本地路径
        public String advMediaId;

    }
}
