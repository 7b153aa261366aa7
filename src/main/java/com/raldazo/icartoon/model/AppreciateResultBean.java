package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Result of a reward: paygold paid, usergold the balance left.
 */
public class AppreciateResultBean implements Serializable {
    public int paygold;
    public int usergold;
}
