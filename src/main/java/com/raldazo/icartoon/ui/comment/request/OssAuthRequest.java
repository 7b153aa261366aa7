package com.raldazo.icartoon.ui.comment.request;

/**
 * Upload credentials for a comment image (newcommentossauth): the community request of the same
 * purpose, keyed by the commented subject's ssid instead of a community id.
 */
public class OssAuthRequest extends com.raldazo.icartoon.ui.community.logic.request.OssAuthRequest {

    private long ssid;

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }
}
