/*
 * A comic type tag with id, name and key, all strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 类型
 */
public class ComicTypeNew implements Serializable {
    public String id;
    public String name;
	public String key;

}
