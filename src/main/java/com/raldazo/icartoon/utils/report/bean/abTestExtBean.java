/*
 * Holds the six A/B-test values as public strings with plain getters and void setters. It
 * implements Serializable, so it can be written out with Java serialization. MmtjData carries the
 * same six fields under the same names, so the values can be copied across field by field.
 */
package com.raldazo.icartoon.utils.report.bean;

import java.io.Serializable;

public class abTestExtBean implements Serializable {
    public String expValue;
    public String expVersion;
    public String expItem;
    public String expMode;
    public String expId;
    public String hostkey;

    public String getExpValue() {
        return expValue;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    public String getExpVersion() {
        return expVersion;
    }

    public void setExpVersion(String expVersion) {
        this.expVersion = expVersion;
    }

    public String getExpItem() {
        return expItem;
    }

    public void setExpItem(String expItem) {
        this.expItem = expItem;
    }

    public String getExpMode() {
        return expMode;
    }

    public void setExpMode(String expMode) {
        this.expMode = expMode;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getHostkey() {
        return hostkey;
    }

    public void setHostkey(String hostkey) {
        this.hostkey = hostkey;
    }

    /**
     * Prints all six fields quoted, showing null for any field that was never set.
     */
    @Override
    public String toString() {
        return "abTestExtBean{" +
                "expValue='" + expValue + '\'' +
                ", expVersion='" + expVersion + '\'' +
                ", expItem='" + expItem + '\'' +
                ", expMode='" + expMode + '\'' +
                ", expId='" + expId + '\'' +
                ", hostkey='" + hostkey + '\'' +
                '}';
    }
}
