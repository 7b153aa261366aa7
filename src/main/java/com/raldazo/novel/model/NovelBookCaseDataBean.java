/*
 * Wraps one page of shelf entries; TotalBean gives the page number and the total count.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelBookCaseDataBean implements Serializable {

    public TotalBean total;
    public List<NovelBookCaseBean> list;

    public static class TotalBean implements Serializable {

        public int page;
        public int count;
    }

}
