package com.raldazo.icartoon.utils.report.bean;

/**
 * Ways a user signs in: the account type the server knows (key) and the code reported to
 * analytics (value, "0" for a guest).
 */
public enum LoginType {
    GUEST("device", "0"),
    MKXQ("mkxq", "1"),
    WEIXIN("weixin", "2"),
    QQ("qq", "3"),
    SINA("sina", "4");

    private final String key;
    private final String value;

    LoginType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** The reported code of a login type given by key or code; "" when unknown. */
    public static String getLoginType(String keyOrValue) {
        for (LoginType type : values()) {
            if (type.key.equalsIgnoreCase(String.valueOf(keyOrValue)) || type.value.equals(keyOrValue)) {
                return type.value;
            }
        }
        return "";
    }
}
