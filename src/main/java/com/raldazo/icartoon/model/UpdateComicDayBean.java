/*
 * Groups comic updates by day. Each UpdateComicDayBean carries two date labels, a position and a
 * list of InfoBean entries, and each entry describes one comic's update, feature image and text
 * styling.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class UpdateComicDayBean implements Serializable {
    public String comicUpdateDate;// 2018-05-11
    public String comicUpdateDate_new;// 05-11
    public int position;
    public List<InfoBean> info;
    private static final long serialVersionUID = -5039378976945970186L;

    public static class InfoBean extends SdkTypeBean{
        private static final long serialVersionUID = -1342216413396680990L;
        public String comic_name;
        public String comic_id;
        public String comic_feature;
        public String chapter_feature;
        public String update_time;//前端整理
        public String comicUpdateDate;// 2018-05-11
        public String feature_img;
        public long renqi;
        /**
         * font_size, inner_color, outter_color, brush_size and feature_location are kept exactly
         * as received, and nothing here checks their ranges or formats.
         */
        public int font_size;
        public String inner_color;
        public String outter_color;
        public int brush_size;
        public int feature_location;
        public String author_name;
        public List<String> comic_type;
        public String comic_chapter_name;//连载到XXX

    }
}
