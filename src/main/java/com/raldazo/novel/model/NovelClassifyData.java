/*
 * Holds a category's own fields plus two child lists, data and child, both of NovelClassifyBean;
 * the class fills neither one.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelClassifyData implements Serializable {

    public List<NovelClassifyBean> data;


    public List<NovelClassifyBean> child;

    public String class_name;
    public int class_id;
    public int class_father_id;
    public int class_ordernum;
    public int class_level;
    public int class_topnum;
    public int class_novel_num;

}
