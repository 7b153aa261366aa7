/*
 * Paged collection of book lists; Page carries the totals and the current position.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class BookCollectBean implements Serializable {

    public Page page;
    public List<BookListBean> book_list;

    /**
     * Non-static inner class, so each Page is tied to an enclosing BookCollectBean.
     */
    public class Page {
        public int total_num;// 总数量
        public int total_page;// 总页数
        public int current_page;// 当前页数
        public int page_size;//每页条数
        public int self_create_num;//我创建的数量
    }

}
