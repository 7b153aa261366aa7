package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AuthorSearchBean implements Serializable{
    /**
     * The keys "uid" and "uname" bind to id and name. The other fields use their own names as
     * keys.
     */
    @JSONField(name = "uid")
    public String id;
    public int siteid;//	数据入库站点id
    public int productlineid;//	产品线id(动漫0，起点中文1，原创中文2)
    public int ustatus;//	作者是否选择公开(0为默认不公开，1公开)
    public double score;//该useroc 换算后得分score = (lg(likesum)+lg(hotsum)+lg(zuopinnum)/3);
    public int utype;//	用户等级(0真实用户-骗子， 1真实用户-合作版权方 ，2真实用户-普普通通，3真实用户-主编编辑，4真实用户-意见领袖，5虚拟用户，10公众号 )
    public String sculpture;//	作者头像
    @JSONField(name = "uname")
    public String name;//	作者名称
    public String utag_ids;//	作者标签列表(,分隔)
    public String usign;//	作者个签（原utag）
    public int platformid;//	所属平台
    public int zuopin_num;//	作者作品数量
}
