package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comic of a rank list (comic_* .. sort_typelist from the server) and, built from it, a row of
 * the rank home holding up to six comics in arowList, or its header / footer.
 */
public class RankIndexDetailItemBean extends MuchItemBean implements Serializable {
    public String comic_id;
    public String comic_name;
    public String author_name;
    public String count_num;
    public String sort_typelist;

    public int styleType;
    public String type;
    public String headerTitle;
    public String headerType;
    /** Comics in the section, and the index of the first one shown ("change" paging). */
    public int comicSize;
    public int changeindex;
    public List<RankIndexDetailItemBean> arowList = new ArrayList<>();
    public List<RankIndexDetailItemBean> banners;
}
