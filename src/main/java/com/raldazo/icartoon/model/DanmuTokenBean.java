/*
 * Carries a token string in data with its currentTime and expiry values as longs.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;


public class DanmuTokenBean implements Serializable{
    private static final long serialVersionUID = -3687628944130901101L;
    public long currentTime;
    public long expiry;
    public String data;
}
