/*
 * Paged response wrapping a list of SupportRecordBean and a PagerBean with page and count ints.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class SupportRecordResponseBean implements Serializable {

    public PagerBean pager;
    public List<SupportRecordBean> list;

    public static class PagerBean implements Serializable {
        public int page;
        public int count;
    }
}
