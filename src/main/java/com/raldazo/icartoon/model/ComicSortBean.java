package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类icartoon
 *
 */
public class ComicSortBean implements Serializable {

	private static final long serialVersionUID = 135641534511073509L;
	public String sort_group;
	/**
	 * Binds the "data" key to dataList.
	 */
	@JSONField(name = "data")
	public List<BookItemBean> dataList;
	public boolean isCheck;

	public boolean isClose() {
		return isClose;
	}
	public List<BookItemBean> soureDataList;

	/**
	 * Flips isClose, swaps dataList between emptyData and soureDataList, and copies the flag to
	 * every source item. The loaded list is saved to soureDataList first if not saved yet.
	 */
	public void switchTagg(){
		if (soureDataList == null && dataList != null) {
			soureDataList = dataList;
		}
		isClose = !isClose;
		if (isClose) {
			dataList = emptyData;
		} else {
			dataList = soureDataList;
		}
		if (soureDataList != null) {
			for (int index = 0; index < soureDataList.size(); index++) {
				soureDataList.get(index).isClose = isClose;
			}
		}
	}

	public void setClose(boolean close) {
		isClose = close;
		// Saves the loaded list only once, so later calls keep the full list.
		if (soureDataList == null && dataList != null) {
			soureDataList = dataList;
		}
		if (isClose) {
			dataList = emptyData;
		} else {
			dataList = soureDataList;
		}
	}

	private boolean isClose;

	/**
	 * The empty list shown while closed.
	 */
	public List<BookItemBean> emptyData = new ArrayList<>();

}
