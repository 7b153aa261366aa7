package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * When an own ad was last shown (seconds) and at which media index, stored as
 * "advertiseId&lastPosition&showLastTime".
 */
public class AdvertiseShowTimePostionBean implements Serializable {
    public int advertiseId;
    public int lastPosition;
    public long showLastTime;
}
