/*
 * Pairs an int typeId with its typeName string; no logic.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelSearchResultTypeBean implements Serializable {
    public int typeId;
    public String typeName;
}
