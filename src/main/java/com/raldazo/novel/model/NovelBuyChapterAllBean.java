/*
 * Pairs a long time value with a list of string entries.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelBuyChapterAllBean implements Serializable {

    public long time;
    public List<String> list;
}
