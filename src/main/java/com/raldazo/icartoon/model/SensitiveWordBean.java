package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A word comments may not contain.
 */
public class SensitiveWordBean implements Serializable {
    public String Value;
}
