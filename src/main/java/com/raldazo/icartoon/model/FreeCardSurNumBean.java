/*
 * Holds two int counts, remain_count and used_count.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeCardSurNumBean implements Serializable {

    public int remain_count;
    public int used_count;

}
