/*
 * Holds three float values x, y and d with a text string.
 */
package com.raldazo.icartoon.model;

public class QRBean {

    public float x, y, d;
    public String text;
}
