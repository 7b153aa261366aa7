/*
 * Sorts identity beans by is_main_show, higher first. The first argument is bound to rhs but read
 * into lhsType, so a value of 1 still precedes 0.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;


public class ComparatorUAtorIdtBean implements Comparator<UserAuthorityIdentityBean> {
    @Override
    public int compare(UserAuthorityIdentityBean rhs,UserAuthorityIdentityBean lhs ) {

        int lhsType = rhs.is_main_show;
        int rhsType = lhs.is_main_show;

        if (lhsType > rhsType) {
            return -1;
        } else if (lhsType == rhsType) {
            return 0;
        }
        return 1;
    }
}
