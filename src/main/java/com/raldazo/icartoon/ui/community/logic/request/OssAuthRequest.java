/*
 * Parameters for getting object-storage upload authorization: an image type, a star id, a fixed
 * operation name and a target user id.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class OssAuthRequest extends BaseRequest {
    /**
     * Defaults to 2 and has no setter, so it never changes after construction.
     */
    private int imageType = 2; // 1临时	2正式  默认
    private long starId; // 宇宙id

    /**
     * Has no setter, so every request asks for this same operation.
     */
    private String operate = "PutObject";

    public long getStarId() {
        return starId;
    }

    public void setStarId(long starId) {
        this.starId = starId;
    }

    public int getImageType() {
        return imageType;
    }

    public String getOperate() {
        return operate;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    /**
     * Declared after its accessors and stays null until setToUid is called.
     */
    private String toUid;
}
