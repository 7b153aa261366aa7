/*
 * Holds the badges a user wears: a list of entries with badge id, image and level id, plus a Set
 * of integer badge ids that holds each id at most once.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class UserWearBadgeBean implements Serializable {
    public String user_id;
    public List<ListBean> list;
    public Set<Integer> nativeBadgeIds;

    public static class ListBean implements Serializable {
        /**
         badge_id
         勋章等级id
         */
        public int badge_id;
        /**
         badge_image
         勋章等级图片
         */
        public String badge_image;
        public String badge_level_id;
    }
}
