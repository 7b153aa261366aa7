/*
 * Reads a tag with fastjson, mapping JSON key novel_name onto tag and hot onto tagType.
 */
package com.raldazo.novel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NovelTagBean implements Serializable {
    public String novel_id;
    @JSONField(name = "novel_name")
    public String tag;
    public String source_url;
    @JSONField(name = "hot")
    public int tagType;
}
