/*
 * Body for publishing a post, also used as a draft: title, content, location, coordinates, star
 * and topic ids, uploaded images, the owning community id and name, and product and platform
 * names. images is serialized through getImages as a JSON array string, while imagesLocal and
 * currentPosition are excluded and reach callers only through fetchImagesLocalList and the public
 * field. Unlike PublicArticleCircleRequest, it does not override getAuthorization, and it has no
 * device or mention fields.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.ui.comment.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PublicArticleRequest extends BaseRequest {

    //必须要的参数
    private String title;
    //选择填的参数
    private String content;
    private String location;
    private String coordinates;
    /**
     * starids and topicid start null, and their setters store the caller's list by reference.
     */
    private List<Integer> starids;
    private List<Integer> topicid;
    //必须要的参数
    private List<String> images = new ArrayList<>();
    //帖子归属的宇宙id与宇宙名字
    private int starId;
    private String StarName;

    @JSONField(serialize = false)//不参与与后台传递
    private List<String> imagesLocal = new ArrayList<>();//在修改的时候使用，获取图片在下标，正式场发送的时候需要移除

    /**
     * A public field that starts at 0; because it is excluded from JSON output, its value exists
     * only in this object.
     */
    @JSONField(serialize = false)//在保存草稿的时候使用，不序列化
    public int currentPosition = 0;

    private String productname;
    private String platformname;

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
     * Returns the list as a JSON array string, e.g. ["a.jpg"], or [] when empty, so the images
     * property goes out as text.
     */
    public String getImages() {
        return JSON.toJSONString(images);
    }

    /**
     * Returns the live list, so callers add uploaded entries here and getImages picks them up.
     */
    public List<String> fetchImagesList() {
        return images;
    }

    public List<String> fetchImagesLocalList() {
        return imagesLocal;
    }

    /**
     * Clears and copies rather than keeping the caller's list; passing fetchImagesLocalList()
     * itself would end with an empty list, and null throws NullPointerException.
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
}
