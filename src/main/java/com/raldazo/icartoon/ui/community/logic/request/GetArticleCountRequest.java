/*
 * Query parameters for counting posts: a keyword filter, an ordering type, a community id and a
 * join flag, each with a plain getter and setter and no validation.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class GetArticleCountRequest extends BaseRequest {

    /**
     * Starts as an empty string, so getKeyword returns null only after setKeyword(null).
     */
    private String keyword = "";//搜索帖子
    /**
     * Uses the same ordering code as GetArticleRequest.satelliteType and stays 0 until set.
     */
    private int satelliteType;
    private int starId;//社区ID
    /**
     * Stays 0 until set, which is neither of the two listed values.
     */
    private int isJoin;//1加入 2全部

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSatelliteType() {
        return satelliteType;
    }

    public void setSatelliteType(int satelliteType) {
        this.satelliteType = satelliteType;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
