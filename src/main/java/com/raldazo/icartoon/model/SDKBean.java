/*
 * Serializable holder for a third-party login profile: user id, nickname, sex, signature, avatar,
 * union and open ids, two auth codes, a flag and a device id.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class SDKBean implements Serializable{

    private static final long serialVersionUID = -7618166735381363838L;
    public String uid;// 用户id
    public String name;// 用户昵称
    public int sex;// 用户性别  1男 2女 0未知
    public String signature;//个性签名
    public String avatar;// 用户头像
    public String unionid;// 三方用户id
    public String type;// 1 微博 2微信 3qq
    public String openid;// 用户凭证id
    public String authcode;// 授权码
    public String  commentAuthCode;// 用于评论的授权码
    public int ismkxq;
    public String deviceId;


    /**
     * Leaves every field at its default so the bean can be built empty and filled field by field.
     */
    public SDKBean() {
    }

    /**
     * Parameter order differs from the field order: name comes first and uid fifth, so positional
     * calls must follow this signature exactly.
     */
    public SDKBean(String name, int sex, String signature, String avatar, String uid, String unionid, String type, String openid, String authcode, String commentAuthCode, int ismkxq,String deviceId) {
        this.name = name;
        this.sex = sex;
        this.signature = signature;
        this.avatar = avatar;
        this.uid = uid;
        this.unionid = unionid;
        this.type = type;
        this.openid = openid;
        this.authcode = authcode;
        this.commentAuthCode = commentAuthCode;
        this.ismkxq = ismkxq ;
        this.deviceId = deviceId;
    }

}
