/*
 * Describes one category node, with its parent id, order, level and novel count, and its child
 * categories in the recursive data list.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelClassifyBean implements Serializable {

    public String class_name;
    public String class_cover_img;
    public int class_id;
    public int class_father_id;
    public int class_ordernum;
    public int class_level;
    public int class_topnum;
    public int class_novel_num;
    public List<NovelClassifyBean> data;

}
