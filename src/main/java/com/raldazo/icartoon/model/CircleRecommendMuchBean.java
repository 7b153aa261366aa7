/*
 * Groups circle recommendation rows as a MuchBean of CircleRecommendItemBean, with an int type tag
 * for the whole group.
 */
package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchBean;

/**
 * 圈子推荐--数据
 */
public class CircleRecommendMuchBean extends MuchBean<CircleRecommendItemBean> {

    public int type;
}
