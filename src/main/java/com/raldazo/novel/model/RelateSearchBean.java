/*
 * Holds a page of related search results, each a ListBean, together with TotalBean count and page
 * numbers.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class RelateSearchBean implements Serializable {

    public List<ListBean> list;
    public TotalBean total;

    /**
     * Returns a new empty ListBean on every call, with novel_id 0, novel_name null and ismore
     * false.
     */
    public ListBean creatListBean(){
        return new ListBean();
    }

    public static class ListBean {
        public int novel_id ;
        public String novel_name;
        public boolean ismore;//是否显示‘更多搜索结果’

    }


    public static class TotalBean {
        public int count;
        public int page;
    }
}
