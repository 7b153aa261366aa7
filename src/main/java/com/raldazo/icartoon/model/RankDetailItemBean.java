package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comic of getranklistdetail and, built from it, a rank row holding up to six comics in
 * arowList, or its header / footer.
 */
public class RankDetailItemBean extends MuchItemBean implements Serializable {
    public String comic_id;
    public String name;
    public String author;
    public String num;
    public List<String> comic_type;

    public int styleType;
    public String headerTitle;
    public String headerType;
    public int comicSize;
    public int changeindex;
    public List<RankDetailItemBean> arowList = new ArrayList<>();
}
