package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchBean;

/**
 * 来自圈子详情的接口
 *
 */
public class CircleDetailMuchBean extends MuchBean<CircleDetailItemBean> {
}
