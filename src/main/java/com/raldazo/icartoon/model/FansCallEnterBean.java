package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * An entry of the detail page's fan-call strip: type is the label, rank_type the rank it opens,
 * num the count (score for the score entry).
 */
public class FansCallEnterBean implements Serializable {
    public String type;
    public String rank_type;
    public long num;
    public String score;
}
