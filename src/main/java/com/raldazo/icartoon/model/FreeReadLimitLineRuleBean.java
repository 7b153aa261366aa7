/*
 * Holds user and chapter totals and remaining counts as longs, plus a canPreempt flag.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeReadLimitLineRuleBean implements Serializable {

    public long userTotal;
    public long userRemain;
    public long chapterTotal;
    public long chapterRemain;
    public boolean canPreempt;
}
