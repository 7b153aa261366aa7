package com.raldazo.icartoon.ui.comment.request;

/**
 * One page of the comments of a subject (newgetsv2); GetHotCommentsRequest and
 * GetOwnerCommentsRequest page the same way. fatherId 0 lists top-level comments; isWater -1 leaves
 * the filter out; userRelationId names the user or circle the comment users are looked up under
 * (ssidType 1).
 */
public class GetCommentsRequest extends GetCommentCountRequest {

    private int page = 1;
    private int pageSize = 20;
    private int fatherId;
    private int isWater = -1;
    private int sortType;
    private int userRelationId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getIsWater() {
        return isWater;
    }

    public void setIsWater(int isWater) {
        this.isWater = isWater;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getUserRelationId() {
        return userRelationId;
    }

    public void setUserRelationId(int userRelationId) {
        this.userRelationId = userRelationId;
    }
}
