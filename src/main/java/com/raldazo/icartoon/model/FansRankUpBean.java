package com.raldazo.icartoon.model;

import java.util.List;


public class FansRankUpBean {
    /**
     * A long count kept separate from items.size().
     */
    public long total_num;
    public List<FansRankNewBean> items;
}
