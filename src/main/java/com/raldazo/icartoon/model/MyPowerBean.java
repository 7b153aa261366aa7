/*
 * Holds one named entry with an integer type code.
 */
package com.raldazo.icartoon.model;

public class MyPowerBean {
    public String name;
    public int type;
}
