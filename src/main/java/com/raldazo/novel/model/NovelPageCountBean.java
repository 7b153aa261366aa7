/*
 * Holds only a count and a page number, both int.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelPageCountBean implements Serializable {
    public int count;
    public int page;
}
