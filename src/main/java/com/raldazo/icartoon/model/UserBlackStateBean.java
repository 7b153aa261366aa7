/*
 * Holds one integer field, cnt, in a Serializable wrapper.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserBlackStateBean implements Serializable{
    public int cnt;
}
