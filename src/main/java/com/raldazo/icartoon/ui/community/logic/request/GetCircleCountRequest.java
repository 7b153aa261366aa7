/*
 * Query parameters for counting communities, filtered by keyword, heat, universe id and whether
 * they are the user's own.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class GetCircleCountRequest extends BaseRequest {

    /**
     * Starts as an empty string, not null, so an unset keyword still reads as a value.
     */
    private String keyword = "";//筛选条件关键字
    /**
     * isHot, universeId and isSelf all stay 0 until set, and the values they accept are not
     * defined here.
     */
    private int isHot;//热度
    private int universeId;//宇宙
    private int isSelf;//是否自己

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getUniverseId() {
        return universeId;
    }

    public void setUniverseId(int universeId) {
        this.universeId = universeId;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
