/*
 * One page of prop usage records: pager holds the total count and page number, and list holds the
 * detail rows.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class PropUsedRecordBean implements Serializable {
    /**
     * page : {"count":0,"page":0}
     * list : []
     */


    public PagerBean pager;
    public List<PropUsedRecordDetailBean> list;

    public static class PagerBean implements Serializable {
        /**
         * count : 0
         * page : 0
         */

        public int count;
        public int page;
    }
}
