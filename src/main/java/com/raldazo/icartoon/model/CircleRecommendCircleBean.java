/*
 * A recommended circle card with counts, a follow flag and the target id.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CircleRecommendCircleBean implements Serializable {
    public String image;
    public String target_name;
    public String target_desc;
    public long satellitenum;
    public long focusnum;
    public int isfollow;
    public int target_id;
}
