/*
 * Holds one page of ItemDynamicBean entries with current page, page size, total count and total
 * page count.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;


public class DynamicBean implements Serializable {
    public int current_page;
    public int page_size;
    public int total_num;
    public int total_page;
    public List<ItemDynamicBean> list;
}
