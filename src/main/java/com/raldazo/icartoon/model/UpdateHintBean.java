package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * The newest version (inner for comparing, outer for showing), where to get it ("$$" stands for
 * the channel), what is new, and force_level: a JSON object version -> level applying to the
 * versions up to that one.
 */
public class UpdateHintBean implements Serializable {
    public String newver_inner;
    public String newver_outer;
    public String down_url;
    public String update_desc;
    public String force_level;
}
