/*
 * Pairs an int filterId with its filterName string; no logic.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelSearchResultFilterBean implements Serializable {
    public int filterId;
    public String filterName;
}
