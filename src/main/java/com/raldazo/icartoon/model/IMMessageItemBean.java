/*
 * Row model for a message list: row type, upload progress, tip text, the stored message body and a
 * creation time.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import com.raldazo.icartoon.model.db.ImMsgBodyBean;

public class IMMessageItemBean {

    public int type;//item
    public float uplaodProgress; //上传进度
    public String tips;
    public ImMsgBodyBean message;
    public long createTime;//1：历史时间标签

    /**
     * Transient, so serializers that honour the modifier skip this ready-built display text.
     */
    public transient SpannableStringBuilder contentSpan;
}
