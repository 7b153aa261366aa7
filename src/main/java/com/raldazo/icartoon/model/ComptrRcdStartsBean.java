/*
 * Sorts recommended star beans by is_compel, larger first. The first argument, named rhs, feeds
 * lhsType, so 1 precedes 0.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComptrRcdStartsBean implements Comparator<RecommendStarsBean> {

    @Override
    public int compare(RecommendStarsBean rhs,RecommendStarsBean lhs) {
        int lhsType = rhs.is_compel;
        int rhsType = lhs.is_compel;



        if (lhsType > rhsType) {
            return -1;
        } else if (lhsType == rhsType) {
            return 0;
        }
        return 1;
    }
}
