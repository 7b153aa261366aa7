/*
 * Carries the fields of one statistics report, as strings and as longs that hold milliseconds, for
 * the report tasks that receive it. Instances come only from build(). The private fields are
 * filled by setters that return the same object, so a whole payload is made in one chain such as
 * build().setCid(...).setUid(...) and read back through getters. The six public A/B-test fields
 * have void setters instead and cannot join that chain. The three time fields are stored as long
 * but read back as decimal strings.
 */
package com.raldazo.icartoon.utils.report.bean;

import android.support.annotation.Keep;

@Keep
public class MmtjData {

    /**
     * These six fields match abTestExtBean by name. They are public and their setters return void,
     * so they must be set in separate statements after the builder chain.
     */
    public String expValue;
    public String expVersion;
    public String expItem;
    public String expMode;
    public String expId;
    public String hostkey;

    /**
     * Private, so build() is the only way to get an instance. Every string field starts null and
     * every long starts at 0.
     */
    private MmtjData() {
    }

    /**
     * Returns a fresh, empty object on each call, so no state is shared between payloads.
     */
    public static MmtjData build() {
        return new MmtjData();
    }

    //埋点页面名称（统一格式）
    private String pageView;

    //切换状态变更
    private String block;

    private String cid;    //专辑Id 或者漫画Id
    private String ccover;
    private String uid;    //用户Id
    private String sectionName;
    private String displayTypeID ;
    private String deviceId;
    private String jsonID ;
    private String page; //页面号
    private String num;
    private String content;
    private String scrollLeft; //横向滚动距离(无符号整数
    private String scrollTop;  //纵向滚动距离(无符号整数
    private String ccid; //章节id
    private String cidsInSection; //专辑或者分组下id，用”|”拼接。该字段需要在传递专辑列表的分组接口后传递出来，存入该接口
    private String cName; //章节/或者专辑名称  章节时候传，专辑不用传

    /**
     * An unset time stays 0, and its getter then returns "0" rather than null, so a missing value
     * cannot be told apart from zero.
     */
    private long beginTime; //阅读开始时间(ms，精确到微妙
    private long endTime;
    private long readTime; //阅读时长，单位ms

    private String gift; //赠送的礼物占金币（部分），即总礼物-礼券华东币（缺省为0
    private String giftID; //id  礼物ID  如果有礼券送，多个id用英文逗号分隔
    private String labelType;

    /**
     * RecordUserBehavior.reportUserCollectComic sets this to "0" when isAdd is true and to "1"
     * when it is false.
     */
    private String collectionType;

    /**
     * RecordUserBehavior.reportUserCollectComic sets this to "1" when isSVip is true and to "0"
     * otherwise.
     */
    private String isCollection;
    private String rewardType;


    private String callNum;
    private String callGoodsIds; //( ‘,’分割


    private String searchType; //0：历史记录 1：联想词记录  2：热门搜索
    private String searchRecord;

    private String productType; //1.书币 2.月票
    private String productId; //price_id
    private String payType;  //0-微信支付 1-支付宝支付 2-内购
    private String payStyle; //1.普通充值 2.限时充值 3.打折 4.月卡折扣
    private String orderEventType; //0.支付中触发 1.支付成功触发
    private String orderId;



    private String relatedCommicID; //圈子相关作品

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    public String getExpVersion() {
        return expVersion;
    }

    public void setExpVersion(String expVersion) {
        this.expVersion = expVersion;
    }

    public String getExpItem() {
        return expItem;
    }

    public void setExpItem(String expItem) {
        this.expItem = expItem;
    }

    public String getExpMode() {
        return expMode;
    }

    public void setExpMode(String expMode) {
        this.expMode = expMode;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getHostkey() {
        return hostkey;
    }

    public void setHostkey(String hostkey) {
        this.hostkey = hostkey;
    }

    /**
     * Getters return the stored value as it is, and null when it was never set; only the three
     * time getters convert their values.
     */
    public String getPageView() {
        return pageView;
    }

    public String getBlock() {
        return block;
    }

    public String getCid() {
        return cid;
    }

    public String getCcover() {
        return ccover;
    }

    public String getUid() {
        return uid;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getDisplayTypeID() {
        return displayTypeID;
    }

    /**
     * The field is named deviceId, but its getter and setter spell it DeviceID.
     */
    public String getDeviceID() {
        return deviceId;
    }

    public String getJsonID() {
        return jsonID;
    }

    public String getPage() {
        return page;
    }

    public String getScrollLeft() {
        return scrollLeft;
    }

    public String getScrollTop() {
        return scrollTop;
    }

    public String getCCid() {
        return ccid;
    }

    /**
     * The getter is spelled CidSinsection and the setter CidsInsection; both read or write the
     * cidsInSection field.
     */
    public String getCidSinsection() {
        return cidsInSection;
    }

    public String getCName() {
        return cName;
    }

    /**
     * Converts the long to its decimal string, so 1500 becomes "1500"; getEndTime and getReadTime
     * do the same.
     */
    public String getBeginTime() {
        return String.valueOf(beginTime);
    }

    public String getEndTime() {
        return String.valueOf(endTime);
    }

    public String getGift() {
        return gift;
    }

    public String getGiftID() {
        return giftID;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCallGoodsIds() {
        return callGoodsIds;
    }

    public String getReadTime() {
        return String.valueOf(readTime);
    }


    public String getContent() {
        return content;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSearchRecord() {
        return searchRecord;
    }

    public String getProductType() {
        return productType;
    }

    public String getNum() {
        return num;
    }

    public String getProductId() {
        return productId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public String getOrderEventType() {
        return orderEventType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRelatedCommicID() {
        return relatedCommicID;
    }

    /**
     * From here on, each setter stores its argument and returns this, so calls can be chained.
     * Setting the same field again in a chain overwrites the earlier value.
     */
    public MmtjData setPageView(String pageView) {
        this.pageView = pageView;
        return this;
    }

    public MmtjData setBlock(String block) {
        this.block = block;
        return this;
    }

    public MmtjData setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public MmtjData setCcover(String ccover) {
        this.ccover = ccover;
        return this;
    }

    public MmtjData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public MmtjData setSectionName(String sectionName) {
        this.sectionName = sectionName;
        return this;
    }

    public MmtjData setDisplayTypeID(String displayTypeID) {
        this.displayTypeID = displayTypeID;
        return this;
    }

    public MmtjData setDeviceID(String deviceID) {
        this.deviceId = deviceID;
        return this;
    }

    public MmtjData setJsonID(String jsonID) {
        this.jsonID = jsonID;
        return this;
    }

    public MmtjData setPage(String page) {
        this.page = page;
        return this;
    }

    public MmtjData setScrollLeft(String scrollLeft) {
        this.scrollLeft = scrollLeft;
        return this;
    }

    public MmtjData setScrollTop(String scrollTop) {
        this.scrollTop = scrollTop;
        return this;
    }

    public MmtjData setCCid(String ccid) {
        this.ccid = ccid;
        return this;
    }

    public MmtjData setCidsInsection(String cidsInSection) {
        this.cidsInSection = cidsInSection;
        return this;
    }

    public MmtjData setCName(String cName) {
        this.cName = cName;
        return this;
    }

    /**
     * Stores the raw long; no conversion or unit check happens here, so callers pass milliseconds
     * directly.
     */
    public MmtjData setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public MmtjData setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public MmtjData setGift(String gift) {
        this.gift = gift;
        return this;
    }

    public MmtjData setGiftID(String giftID) {
        this.giftID = giftID;
        return this;
    }

    public MmtjData setLabelType(String labelType) {
        this.labelType = labelType;
        return this;
    }

    public MmtjData setCollectionType(String collectionType) {
        this.collectionType = collectionType;
        return this;
    }

    public MmtjData setIsCollection(String isCollection) {
        this.isCollection = isCollection;
        return this;
    }

    public MmtjData setRewardType(String rewardType) {
        this.rewardType = rewardType;
        return this;
    }

    public MmtjData setCallNum(String callNum) {
        this.callNum = callNum;
        return this;
    }

    public MmtjData setCallGoodsIds(String callGoodsIds) {
        this.callGoodsIds = callGoodsIds;
        return this;
    }

    /**
     * Takes the duration as a long and keeps it unchanged; getReadTime later turns it into a
     * string.
     */
    public MmtjData setReadTime(long readTime) {
        this.readTime = readTime;
        return this;
    }

    public MmtjData setContent(String content) {
        this.content = content;
        return this;
    }

    public MmtjData setSearchType(String searchType) {
        this.searchType = searchType;
        return this;
    }

    public MmtjData setSearchRecord(String searchRecord) {
        this.searchRecord = searchRecord;
        return this;
    }

    public MmtjData setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public MmtjData setNum(String num) {
        this.num = num;
        return this;
    }

    public MmtjData setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public MmtjData setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public MmtjData setPayStyle(String payStyle) {
        this.payStyle = payStyle;
        return this;
    }

    public MmtjData setOrderEventType(String orderEventType) {
        this.orderEventType = orderEventType;
        return this;
    }

    public MmtjData setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public MmtjData setRelatedCommicID(String relatedCommicID) {
        this.relatedCommicID = relatedCommicID;
        return this;
    }

    /**
     * Lists every field, including the A/B-test ones, in an order that differs from the
     * declarations. String fields are quoted and print as null when unset, while the three longs
     * print unquoted.
     */
    @Override
    public String toString() {
        return "MmtjData{" +
                "pageView='" + pageView + '\'' +
                ", block='" + block + '\'' +
                ", ccover='" + ccover + '\'' +
                ", uid='" + uid + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", displayTypeID='" + displayTypeID + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", jsonID='" + jsonID + '\'' +
                ", page='" + page + '\'' +
                ", cid='" + cid + '\'' +
                ", ccid='" + ccid + '\'' +
                ", cidsInSection='" + cidsInSection + '\'' +
                ", scrollLeft='" + scrollLeft + '\'' +
                ", scrollTop='" + scrollTop + '\'' +
                ", cName='" + cName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", gift='" + gift + '\'' +
                ", giftID='" + giftID + '\'' +
                ", labelType='" + labelType + '\'' +
                ", collectionType='" + collectionType + '\'' +
                ", isCollection='" + isCollection + '\'' +
                ", rewardType='" + rewardType + '\'' +
                ", callNum='" + callNum + '\'' +
                ", callGoodsIds='" + callGoodsIds + '\'' +
                ", readTime=" + readTime +
                ", content='" + content + '\'' +
                ", searchType='" + searchType + '\'' +
                ", searchRecord='" + searchRecord + '\'' +
                ", num='" + num + '\'' +
                ", productType='" + productType + '\'' +
                ", productId='" + productId + '\'' +
                ", payType='" + payType + '\'' +
                ", payStyle='" + payStyle + '\'' +
                ", orderEventType='" + orderEventType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", relatedCommicID='" + relatedCommicID + '\'' +
                ", expValue='" + expValue + '\'' +
                ", expVersion='" + expVersion + '\'' +
                ", expItem='" + expItem + '\'' +
                ", expMode='" + expMode + '\'' +
                ", expId='" + expId + '\'' +
                ", hostkey='" + hostkey + '\'' +
                '}';
    }
}
