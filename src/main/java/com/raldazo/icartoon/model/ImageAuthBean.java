/*
 * Serializable holder for image storage access: region, endpoint, view link, bucket, domain,
 * object key and a temporary token. Three fields are bound to JSON keys that differ from their
 * Java names.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 阿里云图片认证
 */
public class ImageAuthBean implements Serializable {

    public String region;              //目标区域
    public String link;                //图片查看链接
    public String endpoint;            //目标区域下完整域名

    /**
     * fastjson reads and writes this field under the key bucket; the same pattern maps domain and
     * filePath below.
     */
    @JSONField(name = "bucket")
    public String bucketName;          //bucket
    @JSONField(name = "domain")
    public String domainName;          //自定义主域名
    @JSONField(name = "filePath")
    public String resource;            //对象 key

    public TokenBean token;

    /**
     * Four strings copied as received, Expiration included, with no parsing or expiry check here.
     */
    public static class TokenBean implements Serializable {

        public String AccessKeyId;
        public String AccessKeySecret;
        public String Expiration;
        public String SecurityToken;

    }
}
