/*
 * Serializable holder of a card type's name, type code and field.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class MyCardTypeBean implements Serializable {
    public String name;
    public int type;
    public String field;
}
