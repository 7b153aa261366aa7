package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 推荐话题
 */
public class CircleRecommendTopicBean implements Serializable{
    /**
     * target_id : 56
     * target_name : test df
     * target_desc : 
     * follow_count : 1
     * view_count : 0
     * isfollow : 1
     */

    public int target_id;
    public String target_name;
    public String target_desc;
    public String image;
    /**
     * Counts are long, unlike the int target_id.
     */
    public long follow_count;
    public long view_count;
    /**
     * Kept as an int flag; the sample shows 1.
     */
    public int isfollow;
}
