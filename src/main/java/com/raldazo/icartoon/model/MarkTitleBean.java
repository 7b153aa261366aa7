/*
 * Holds a tag title color as text and as an int, plus a selection flag.
 */
package com.raldazo.icartoon.model;

/**
 * @功能:添加标签标题对象
 */
public class MarkTitleBean {

    public String color;
    public boolean isSelect;
    public int colorInt;
}
