/*
 * Holds a long time value and a list of NovelSeasonBean entries.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelSeasonAllBean implements Serializable {

    public long time;
    public List<NovelSeasonBean> list;
}
