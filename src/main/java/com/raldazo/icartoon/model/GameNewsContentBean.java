package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A game news article: HTML content, time (ms) and the game it links to (sourceurl).
 */
public class GameNewsContentBean implements Serializable {
    public String title;
    public long createtime;
    public String news_content;
    public String sourceurl;
}
