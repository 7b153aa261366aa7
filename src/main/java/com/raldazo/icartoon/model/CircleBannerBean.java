/*
 * Circle banner: image, link target and ordering fields.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CircleBannerBean implements Serializable {
    public int id;
    public String image;
    public String url;
    public int target_id;
    public int order_num;
    public int status;
    public int type;
}
