/*
 * Item summary whose @JSONField names let fastjson map the keys novel_desc, class_level2 and
 * class_level3 onto the fields novel_des, novel_type2 and novel_type3.
 */
package com.raldazo.novel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NovelItemInfoBean implements Serializable {
    public int novel_id;
    public String novel_name;
    @JSONField(name = "novel_desc")
    public String novel_des;
    public String novel_coverimg_addr;
    /**
     * Word count, status and renqi are Strings here, not numbers, so callers must parse them.
     */
    public String novel_wordscount;
    public String novel_author_name;
    @JSONField(name = "class_level2")
    public String novel_type2;
    @JSONField(name = "class_level3")
    public String novel_type3;
    public String action_url;
    public String novel_book_list_content;
    public String novel_status;
    public String novel_renqi;
    public int book_id;
    public int is_free;//0 否 1 是
}
