/*
 * The hot-post request holds only its page number, which starts at 1.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：推荐热帖 (comt_getrecommendsatellite), by page from 1.
 */
public class GetHotArticlesRequest extends CircleBaseRequest {

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
