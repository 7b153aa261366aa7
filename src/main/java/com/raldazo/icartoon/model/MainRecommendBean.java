package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchBean;

import java.io.Serializable;

/**
 * One section of the home / channel feed: list holds the cards, header and footer (from MuchBean)
 * the title row and the "more / change" row, both MainRecommendComicBean.
 */
public class MainRecommendBean extends MuchBean<MainRecommendComicBean> implements Serializable {
    /** Layout style, the server's display_type + 1; -1 built-in section, -2 ad row. */
    public int styleType;
}
