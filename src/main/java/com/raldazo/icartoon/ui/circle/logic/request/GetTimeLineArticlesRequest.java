package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：关注动态 (comt_getuserfollowline). The cursor (createTime, dataType, targetId of the last
 * item shown) is sent only when all three are set; -1 means the first page.
 */
public class GetTimeLineArticlesRequest extends CircleBaseRequest {

    private int pageSize = 20;
    private long createTime = -1;
    private long dataType = -1;
    private long targetId = -1;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDataType() {
        return dataType;
    }

    public void setDataType(long dataType) {
        this.dataType = dataType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }
}
