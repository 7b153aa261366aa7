/*
 * Pairs a rank sort key with its display name. The no-argument constructor keeps blank creation
 * possible alongside the two-argument one.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RankTypeBean implements Serializable{

    public String rankTypeBy;
    public String rankTypeName;

    public RankTypeBean(String rankTypeBy, String rankTypeName) {
        this.rankTypeBy = rankTypeBy;
        this.rankTypeName = rankTypeName;
    }

    public RankTypeBean() {
    }
}
