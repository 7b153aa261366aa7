package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchBean;

import java.io.Serializable;

/**
 * One section of the rank home: list holds the rows (RankIndexDetailItemBean or
 * RankDetailItemBean), header and footer (from MuchBean) the title and footer rows.
 */
public class MainRankBean extends MuchBean implements Serializable {
    public int styleType;
}
