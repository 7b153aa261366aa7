/*
 * Carries the data for posting a comment or reply: the target ssid, the parent comment, the title
 * and text, image keys, a link and names, plus the base user fields. Images are held as a list but
 * read back as a JSON array string. relateInfo is excluded from fastjson serialization.
 */
package com.raldazo.novel.ui.comment.logic.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class NovelCommentPublicRequest extends NovelBaseRequest {

    private long ssid;
    private int fatherId;   //如果是回复，fatherId是被执行回复的commentId.如果回复子楼层，fatherId是楼层的commentId。如果回复子子楼层或者子子子任意层，fatherId是任意层的commentId
    private String title;      // 提交评论的标题
    private String content;   // 评论内容
    private List<String> images = new ArrayList<>();  // 评论所带图片的 ossKey
    private String Url;            //链接标签的url
    private String replyName;      //回复者的名字
    private String selfName = "";  //通告当前用户的名字
    /**
     * opreateId, starId and satelliteId all start at 0, so a request that never sets them still
     * sends 0.
     */
    private int opreateId = 0;     // 章节、专栏、文章、漫画的话题主ID
    /**
     * This field is public as well as having accessors, so it can be changed directly without
     * setStarId.
     */
    public int starId = 0;// 收藏的id
    private long satelliteId = 0;        //对应卫星id
    private String RelateId; // 对应勋章id
    /**
     * fastjson leaves this field out when the request is serialized. It can still be read through
     * getRelateInfo.
     */
    @JSONField(serialize = false)
    private String relateInfo;

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the keys as JSON array text, for example ["a","b"] for two keys. With no images set,
     * it returns [].
     */
    public String getImages() {
        return JSON.toJSONString(images);
    }

    /**
     * Copies the elements into this request's own list instead of keeping the caller's list, so
     * later changes to that list do not reach the request. A null argument throws
     * NullPointerException from addAll.
     */
    public void setImages(List<String> list) {
        this.images.clear();
        this.images.addAll(list);
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public int getOpreateId() {
        return opreateId;
    }

    public void setOpreateId(int opreateId) {
        this.opreateId = opreateId;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public long getSatelliteId() {
        return satelliteId;
    }

    public void setSatelliteId(long satelliteId) {
        this.satelliteId = satelliteId;
    }

    public String getRelateId() {
        return RelateId;
    }

    public void setRelateId(String relateId) {
        RelateId = relateId;
    }

    public String getRelateInfo() {
        return relateInfo;
    }

    public void setRelateInfo(String relateInfo) {
        this.relateInfo = relateInfo;
    }
}
