package com.raldazo.icartoon.service.oss;

/**
 * Kinds of OSS transfers; each upload parameter says which one it authorises (the STS token
 * request carries it).
 */
public class OSSEvent {

    public enum Operate {
        UPLOAD_AVATAR, UPLOAD_ARTICLE;

        public int getValue() {
            return ordinal();
        }
    }
}
