/*
 * Holds today's comic entries and per-day update groups. lastTime defaults to the wall-clock
 * milliseconds when an instance is constructed.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class UpdateBean implements Serializable {
    public long lastTime = System.currentTimeMillis();
    private static final long serialVersionUID = 2415254318429465350L;
    public List<UpdateComicDayBean.InfoBean> today;
    public List<UpdateComicDayBean> update;
    public long servicetime;
    public String tab_title;
}
