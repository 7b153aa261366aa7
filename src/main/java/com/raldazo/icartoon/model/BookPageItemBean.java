/*
 * Minimal comic reference: id, title and latest chapter label.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BookPageItemBean implements Serializable {
    public int comic_id;//漫画id 漫卡漫画详情里面使用
    public String comic_name;//漫画标题
    public String last_chapter_name;//最新一话例如 41
}
