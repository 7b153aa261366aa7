/*
 * Compares update_time as longs with the arguments swapped, so larger values, the latest updates,
 * come first.
 */
package com.raldazo.icartoon.view.comparator;

import com.raldazo.icartoon.model.ComicInfoBean;

import java.util.Comparator;

/**
 * Latest update first.
 */
public class TimeComparator implements Comparator<ComicInfoBean> {
    @Override
    public int compare(ComicInfoBean a, ComicInfoBean b) {
        return Long.compare(b.update_time, a.update_time);
    }
}
