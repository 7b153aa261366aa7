package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * STS credentials for uploading a comment image to OSS; Image is the object key to use.
 */
public class CommentImageAuthBean implements Serializable {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String BucketName;
    public String Image;
}
