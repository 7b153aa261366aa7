/*
 * Basic circle info: name, image, intro, counters, marker period and follow flag.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CircleInfoBean implements Serializable {
    public int id;
    public String name;
    public String image;
    public String intro;
    public int useridentifier;
    public long focusnum;
    public long satellitenum;
    public long createtime;
    public long updatetime;
    public long marker_begin_time;
    public long marker_end_time;
    public String marker_desc;
    public int hasfocus;
    public int relateid;
}
