/*
 * Plain Serializable holder for one broadcast: its text, colour, sender, timing, link target and
 * platform fields, all public.
 */
package com.raldazo.icartoon.ui.im.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class BroadcastBean implements Serializable {
    public long id;
    public String content;//广播内容
    /**
     * Transient, so Java serialization drops it and it is null after deserializing until it is
     * rebuilt.
     */
    public transient SpannableStringBuilder contentSpan;//广播内容
    public String color;//颜色
    public int duration;
    public long from_user_id;
    public String from_user_name;
    public int status;
    public int top_duration;
    public String type;
    public String action;
    public String url;
    public int platform;
    public int version;
    public int productlineid;
    public int if_offical;
}
