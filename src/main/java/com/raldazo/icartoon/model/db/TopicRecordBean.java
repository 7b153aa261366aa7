/*
 * A plain data record with public fields: Serializable so it can be passed between screens, and a
 * DBFlow BaseModel so it can be saved and loaded.
 */
package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A circle topic the user picked before.
 */
public class TopicRecordBean extends BaseModel implements Serializable {
    /**
     * Equals the class's simple name.
     */
    public static final String NAME = "TopicRecordBean";

    public long id;
    public int topicId;
    public String userId;
    public long useTime;
    public String name;
    public int status;
    public long created_time;
    public long updated_time;
    public String productline_ids;
    public int order_num;
    public String cover;
    public int type;
    public String desc;
    public long follow_count;
    public long view_count;
    public long has_follow;
}
