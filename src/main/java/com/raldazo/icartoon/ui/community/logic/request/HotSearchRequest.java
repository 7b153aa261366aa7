/*
 * Carries the paging for a hot community search, starting at page 1 with ten items per page unless
 * the caller sets other values.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

/**
 * A page of hot community searches (starhotsearchs).
 */
public class HotSearchRequest extends BaseRequest {

    private int page = 1;
    private int pagesize = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
