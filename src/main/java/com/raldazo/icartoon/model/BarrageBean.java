/*
 * Bullet-comment page payload; the fastjson field annotation reads the JSON key data into
 * dataList.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.view.danmu.DanmuInfo;

import java.io.Serializable;
import java.util.List;

public class BarrageBean implements Serializable {
	public String pageId;
	public long count;
	@JSONField(name = "data")
	public List<DanmuInfo> dataList;
}
