package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Config comic_sort_new_sex: data is a JSON object text booktype -> label of the boys' and
 * girls' home channels.
 */
public class ComicReSexBean implements Serializable {
    public String data;
}
