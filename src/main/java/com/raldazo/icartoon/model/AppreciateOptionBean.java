package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A reward option of the appreciate dialog: Present is the number of diamonds it costs.
 */
public class AppreciateOptionBean implements Serializable {
    public int Present;
}
