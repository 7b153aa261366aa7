/*
 * Paged query for posts, with page and page size, an optional keyword, the ordering type, post and
 * community ids, a join filter and an isWater flag. All fields are plain values with getters and
 * setters, and none of them is checked here.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class GetArticleRequest extends BaseRequest {

    /**
     * An empty default means the getter never yields null unless null is set explicitly.
     */
    private String keyword = "";//帖子关键字
    private int page;//页码
    private int pagesize;//消息条数
    private int satelliteId;//动态id
    private int satelliteType;//帖子排列方式1热门 2最新 3关注
    private int starId;//社区ID
    /**
     * Per its comment, this only has effect when satelliteType is 2, where 1 limits results to
     * joined communities and 2 means all of them.
     */
    private int isJoin;//是否查询已加入社区（查询类型2有效）1 加入 2全部
    /**
     * Starts at -1 rather than 0 like the other int fields, so a value that was never set can be
     * told apart from an explicit 0.
     */
    private int isWater = -1;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public int getSatelliteId() {
        return satelliteId;
    }

    public void setSatelliteId(int satelliteId) {
        this.satelliteId = satelliteId;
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

    public int getIsWater() {
        return isWater;
    }

    public void setIsWater(int isWater) {
        this.isWater = isWater;
    }
}
