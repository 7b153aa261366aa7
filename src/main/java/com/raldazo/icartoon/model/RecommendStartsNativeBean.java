/*
 * Serializable wrapper holding one list of RecommendStarsBean entries.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RecommendStartsNativeBean implements Serializable {

    public List<RecommendStarsBean> navtiveRSBeans;//推荐【收藏】的用户

}
