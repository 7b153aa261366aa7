/*
 * Wraps one page of category detail items, with paging totals typed as NovelRankBean.TotalBean.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelClassifyDetailDataBean implements Serializable {

    public NovelRankBean.TotalBean total;
    public List<NovelClassifyDetailItemBean> list;

    public static class TotalBean {

        public int page;
        public int count;
    }
}
