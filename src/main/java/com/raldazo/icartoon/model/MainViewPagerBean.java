package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a home carousel that shows several cards per page.
 */
public class MainViewPagerBean implements Serializable {
    public List<MainRecommendComicBean> data;
}
