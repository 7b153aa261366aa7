/*
 * Carries one timeline comment for serialization. contentSpan is transient, so Java serialization
 * skips it and it comes back null after deserialization.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.List;

public class TimeLineCommentBean implements Serializable {
    public int id;
    public int ssid;
    public long supportcount;
    public String content;
    public int isvip;
    public int istop;
    public int uid;
    public String uname;
    public String title;
    public String images;
    public List<String> imageList;
    public transient SpannableStringBuilder contentSpan;
    public int view_keywords;
}
