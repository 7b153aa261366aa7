/*
 * Serializable record pairing a content string with a long operatetime value.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RecordBean implements Serializable {
    public String content;
    public long operatetime;
}
