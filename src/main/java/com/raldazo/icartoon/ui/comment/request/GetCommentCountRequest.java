package com.raldazo.icartoon.ui.comment.request;

/**
 * Comment count of one subject (newcommentcount): ssid, with relateId narrowing it to a chapter.
 */
public class GetCommentCountRequest extends BaseRequest {

    private long ssid;
    private String relateId;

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
}
