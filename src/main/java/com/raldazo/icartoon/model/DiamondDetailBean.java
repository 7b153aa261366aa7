/*
 * Holds a diamond balance and a list of DiamondRecord entries.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class DiamondDetailBean implements Serializable {
    public int diamonds;
    public List<DiamondRecord> list;

    /**
     * DiamondRecord is an inner class, not static, so each instance keeps a reference to its
     * enclosing bean; type can be compared with 13 for recharge or 5 for reward.
     */
    public class DiamondRecord implements Serializable {
        public static final int DIAMOND_TYPE_RECHARGE = 13;
        public static final int DIAMOND_TYPE_REWARD = 5;
        public String content;
        public String comic_id;
        public String comic_name;
        public String number;
        public long time;
        public int type;
        public int gifts;

    }
}
