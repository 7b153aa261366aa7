package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of rankinglist. lastTime is when this answer was fetched (ms), kept in the cached copy.
 */
public class RankBean implements Serializable {
    public List<RankComicBean> rankinglist;
    public long lastTime = System.currentTimeMillis();
}
