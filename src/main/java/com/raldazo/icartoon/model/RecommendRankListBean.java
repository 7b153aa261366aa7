package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A fan of a comic's gift, recommend-ticket or monthly-ticket ranking.
 */
public class RecommendRankListBean implements Serializable {
}
