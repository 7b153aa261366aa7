/*
 * Body for publishing a post to a community, also used as a draft: title, content, location,
 * coordinates, star and topic ids, uploaded images, device fields and a list of mentioned uids.
 * Fastjson drives what goes out: images is emitted through getImages as a JSON array string,
 * imagesLocal and currentPosition are marked serialize=false, and getAuthorization strips the
 * Bearer prefix. Callers reach the raw image lists through fetch methods, which fastjson does not
 * treat as getters.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.ui.comment.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PublicArticleCircleRequest extends BaseRequest {
    //必须要的参数
    private String title;
    //选择填的参数
    private String content;
    private String location;//位置
    private String coordinates;//坐标
    //必须要的参数
    private List<Integer> starids;//宇宙id
    private List<Integer> topicid;//话题id
    /**
     * Starts empty so fetchImagesList and getImages never see null.
     */
    private List<String> images = new ArrayList<>();//图片列表
    private String StarName;//宇宙名称
    @JSONField(serialize = false)//在保存草稿的时候使用，不序列化
    private List<String> imagesLocal = new ArrayList<>();//图片列表 在修改的时候使用，获取图片在下标，正式场发送的时候需要移除
    @JSONField(serialize = false)//在保存草稿的时候使用，不序列化
    public int currentPosition = 0;
    private String productname;//m版的 sc 固定
    private String platformname;//x  android
    private String device_tail;//x  设备选型
    private String atuids;//	@的uid列表 示例 1,2,3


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
     * Encodes the list as text, e.g. two entries give ["a.jpg","b.jpg"] and an empty list gives
     * [], so serializing this object writes images as a string rather than a nested array.
     */
    public String getImages() {
        return JSON.toJSONString(images);
    }

    /**
     * Returns the live list, not a copy, so items added here appear in the next getImages result.
     */
    public List<String> fetchImagesList() {
        return images;
    }

    public List<String> fetchImagesLocalList() {
        return imagesLocal;
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list; passing
     * fetchImagesLocalList() itself would clear it before the copy and leave it empty, and a null
     * argument throws NullPointerException.
     */
    public void setImagesLocal(List<String> keys) {
        this.imagesLocal.clear();
        this.imagesLocal.addAll(keys);
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    /**
     * A single owning community id, separate from the starids list, that stays 0 until set.
     */
    private int starId;

    public String getStarName() {
        return StarName;
    }

    public void setStarName(String starName) {
        StarName = starName;
    }

    public List<Integer> getStarids() {
        return starids;
    }

    public void setStarids(List<Integer> starids) {
        this.starids = starids;
    }

    public List<Integer> getTopicid() {
        return topicid;
    }

    public void setTopicid(List<Integer> topicid) {
        this.topicid = topicid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setProductname(String productname) {
        this.productname = productname;

    }

    public String getProductname() {
        return productname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    public String getPlatformname() {
        return platformname;
    }

    public void setDevice_tail(String device_tail) {
        this.device_tail = device_tail;
    }

    public String getDevice_tail() {
        return device_tail;
    }

    @Override
    public String getAuthorization() {
        // Removes "Bearer " including its trailing space, e.g. "Bearer abc" becomes "abc"; replace
        // removes every occurrence, and a null inherited value throws NullPointerException.
        return super.getAuthorization().replace("Bearer ","");
    }

    public String getAtuids() {
        return atuids;
    }

    public void setAtuids(String atuids) {
        this.atuids = atuids;
    }
}
