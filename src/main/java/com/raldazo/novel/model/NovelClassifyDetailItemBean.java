/*
 * Describes one novel in a category listing; it extends SdkTypeBean, so it carries that base
 * class's members alongside these fields.
 */
package com.raldazo.novel.model;

import com.raldazo.icartoon.model.SdkTypeBean;

public class NovelClassifyDetailItemBean extends SdkTypeBean {

    public int novel_id;
    public String novel_name;
    public String novel_author_name;
    public String novel_coverimg_addr;
    public String novel_desc;
    public String countnum;
    public String classname;
    public String classlist;
    public String class_ids;
    public int novel_wordscount;
    /**
     * score_origin, score_extra and score are three separate ints; nothing here computes score
     * from the other two.
     */
    public int score_origin;
    public int score_extra;
    public int score;
    public int novel_status_id;//连载状态 0：连载中，1：已完结
    public int novel_renqi;
    public String novel_shortdesc;
}
