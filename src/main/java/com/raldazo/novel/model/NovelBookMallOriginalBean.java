/*
 * Holds one book-mall section parsed from JSON, with @JSONField mapping wire names onto fields,
 * plus its novel list and an optional BookConfig. Each layout getter returns the config value when
 * config is set and otherwise falls back to a top-level field or a fixed default.
 */
package com.raldazo.novel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NovelBookMallOriginalBean implements Serializable {
    /**
     * Pins the Java serialization version, so stored instances still load after compatible edits.
     */
    private static final long serialVersionUID = 5943140060781985492L;

    @JSONField(name = "novel_book_style")
    public int novel_book_class_id;
    public String novel_book_img;
    @JSONField(name = "novel_book_title")
    public String title;
    public String novel_book_config;
    @JSONField(name = "novel_book_id")
    public int book_id;
    public int isautoslide;
    public int is_limit_free_statistics;
    public int is_count_down;
    public long count_down;
    public int display_type;
    public String entry_words;
    public BookConfig config;
    @JSONField(name = "list")
    public List<NovelItemInfoBean> novel_info;

    // 展示类型取自 novel_book_style
    public int getDisplay_type() {
        return novel_book_class_id;
    }

    /**
     * Falls back to the top-level isautoslide only when config is null; a config without the key
     * yields 0.
     */
    public int getIsautoslide() {
        if (config != null) {
            return config.isautoslide;
        }
        return isautoslide;
    }

    public int getIsshowtitle() {
        if (config != null) {
            return config.isshowtitle;
        }
        return 1;
    }

    /**
     * Returns "1:1" only when config is null; a config that lacks horizonratio returns null.
     */
    public String getHorizonratio() {
        if (config != null) {
            return config.horizonratio;
        }
        return "1:1";
    }

    public int getInterwidth() {
        if (config != null) {
            return config.interwidth;
        }
        return 0;
    }

    public int getOuterwidth() {
        if (config != null) {
            return config.outerwidth;
        }
        return 0;
    }

    public int getOrder_type() {
        if (config != null) {
            return config.order_type;
        }
        return 0;
    }

    public int getIsshowchange() {
        if (config != null) {
            return config.isshowchange;
        }
        return 0;
    }

    /**
     * With no config this reports 3, but a config that omits isshowdetail yields 0.
     */
    public int getIsshowdetail() {
        if (config != null) {
            return config.isshowdetail;
        }
        return 3;
    }

    public int getIsshowmore() {
        if (config != null) {
            return config.isshowmore;
        }
        return 1;
    }


    public static class BookConfig implements Serializable {
        public int isautoslide;
        public int isshowchange;
        public int isshowdetail;
        /**
         * Starts at 1, so a config that never sets isshowmore matches the no-config default of
         * getIsshowmore.
         */
        public int isshowmore = 1;
        public int isshowtitle;
        public int interwidth;
        public int order_type;
        public int outerwidth;
        public int display_type;
        public String horizonratio;
    }

}
