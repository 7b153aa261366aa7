/*
 * Named key/value entry parsed from JSON, where key comes from urlid and value from name.
 * groupIndex, isHave and isClose have no annotation and keep their own field names.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BookItemBean implements Serializable {

	/**
	 * The fixed id keeps previously serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 6708336816959953850L;

	public BookItemBean(String key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	public BookItemBean(String key, String value, int groupIndex) {
		this.key = key;
		this.value = value;
		this.groupIndex = groupIndex;
	}

	public BookItemBean(String key, String value, int groupIndex, String id) {
		this(key, value, groupIndex);
		this.id = id;
	}

	public int groupIndex;
	@JSONField(name = "id")
	public String id;
	@JSONField(name = "topnum")
	public int topnum;
	@JSONField(name = "urlid")
	public String key;
	@JSONField(name = "name")
	public String value;
	public boolean isHave;
	public boolean isClose;
	public BookItemBean(){

	}
}
