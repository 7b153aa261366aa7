/*
 * Page of circles with paging counts, exposed through getters and setters around private fields.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CircleCircleListBean implements Serializable{

    private PagerBean pager;
    private List<CircleInfoBean> list;

    public PagerBean getPager() {
        return pager;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public List<CircleInfoBean> getList() {
        return list;
    }

    public void setList(List<CircleInfoBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an enclosing CircleCircleListBean.
     */
    public static class PagerBean implements Serializable {

        public int count;
        public int page;
    }
}
