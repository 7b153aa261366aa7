package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 手机信息弹对象
 */

public class PhoneInfo implements Serializable{

    /**
     * 操作系统名称
     */
    public String platform;
    /**
     * APP版本文件
     */
    public String release;
    /**
     * 手机厂商名称
     */
    public String brand;
    /**
     * 制造商
     */
    public String manufacturer;
    /**
     * 手机型号
     */
    public String model;
    /**
     * APP包名
     */
    public String version;
    /**
     * IMEI
     */
    public String deviceId;
    /**
     * 渠道号
     */
    public String channel;
    /**
     * 内部更新
     */
    public String versionCode;

}
