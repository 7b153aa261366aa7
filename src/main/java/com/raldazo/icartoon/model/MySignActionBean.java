package com.raldazo.icartoon.model;

/**
 * Result of a (re-)sign-in: the reward of the day.
 */
public class MySignActionBean {
    public MySignActionInfoBean daytreat;
}
