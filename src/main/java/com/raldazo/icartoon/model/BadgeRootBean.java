/*
 * Top-level badge response: the list of badge groups plus an overall count.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class BadgeRootBean implements Serializable {
	public List<BadgeGroupBean> list;
	public long allcount;

}
