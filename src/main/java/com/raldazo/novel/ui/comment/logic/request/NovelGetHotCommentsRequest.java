package com.raldazo.novel.ui.comment.logic.request;

/**
 * 热门/置顶评论: one page of the hot list of a novel (ssid) or chapter (relateId); contentType picks
 * the list the server returns (top, hot, ...).
 */
public class NovelGetHotCommentsRequest extends NovelBaseRequest {

    private long ssid;
    private String relateId;
    private int contentType;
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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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
