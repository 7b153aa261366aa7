package com.raldazo.novel.ui.comment.logic.request;

/**
 * 最新评论: one page of the comments of a novel (ssid) or chapter (relateId), or of the replies to
 * one comment (commentType 1 with fatherId). sortType 0 is oldest first, 1 newest first; isWater
 * stays 0, so the off-topic comments are left out.
 */
public class NovelGetCommentsRequest extends NovelBaseRequest {

    private long ssid;
    private String relateId;
    private int commentType;
    private int fatherId;
    private int sortType;
    private int isWater;
    private int page = 1;
    private int pageSize = 10;

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getIsWater() {
        return isWater;
    }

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
}
