package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the rank page (rankinglist): its title and comics.
 */
public class RankComicBean implements Serializable {
    public String title;
    public List<ComicInfoBean> data;
}
