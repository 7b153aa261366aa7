package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A slide of the old recommend page (RecommendBean.slide).
 */
public class SlideBean implements Serializable {
}
