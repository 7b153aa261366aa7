package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A page of the first-run guide: its picture resource.
 */
public class CoverBean implements Serializable {
    public int resId;

    public CoverBean(int resId) {
        this.resId = resId;
    }
}
