/*
 * The hot-topic request holds its paging: page from 1, 10 topics a page by default.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：热门话题 (comt_hotlist), by page from 1.
 */
public class GetHotTopicsRequest extends CircleBaseRequest {

    private int page = 1;
    /**
     * The size can be changed here, unlike the fixed size of the post search.
     */
    private int size = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
