/*
 * Holds a user total, a user remaining count and a seconds value, all as longs.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeReadLimitTimeRuleBean implements Serializable {


    public long userTotal;
    public long userRemain;
    public long seconds;
}
