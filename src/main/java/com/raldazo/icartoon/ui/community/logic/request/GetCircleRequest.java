package com.raldazo.icartoon.ui.community.logic.request;

/**
 * A page of communities (stargets) under the count query's filters (keyword, isHot, universeId,
 * isSelf); userId names whose joined communities to list (isSelf 2), starId one community. A page
 * or pagesize of 0 leaves paging to the server.
 */
public class GetCircleRequest extends GetCircleCountRequest {

    private int starId;
    private int userId;
    private int page;
    private int pagesize;

    public int getStarId() {
        return starId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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
