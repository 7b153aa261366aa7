/*
 * Asks for upload authorization for an ssid. operate is fixed at "PutObject" because there is no
 * setter for it.
 */
package com.raldazo.novel.ui.comment.logic.request;

public class OssAuthRequest extends NovelBaseRequest {

    private long ssid;
    private String operate = "PutObject";

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public String getOperate() {
        return operate;
    }

}
