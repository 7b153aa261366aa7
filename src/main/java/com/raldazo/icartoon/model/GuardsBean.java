package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * One image download of a chapter: where from, and once done the file and its size.
 */
public class GuardsBean implements Serializable {
    public String url;
    public String sourceUrl;
    public String path;
    public long size;

    public GuardsBean(String url, String sourceUrl) {
        this.url = url;
        this.sourceUrl = sourceUrl;
    }
}
