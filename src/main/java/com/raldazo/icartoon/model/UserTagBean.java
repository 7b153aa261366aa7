package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * An interest tag; colorNum and isSelect are local display state.
 */
public class UserTagBean implements Serializable {
    public int id;
    public String title;
    public int colorNum;
    public boolean isSelect;
}
