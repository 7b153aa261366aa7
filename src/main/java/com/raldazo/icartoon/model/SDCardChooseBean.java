package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A storage volume offered for the download cache.
 */
public class SDCardChooseBean implements Serializable {
    /** The comic folder on the volume. */
    public String path;
    /** "Phone storage" or "SD card". */
    public String title;
    /** Free space, readable. */
    public String sizeStr;
    public boolean isPhoneExt;
    public boolean isCanWrite;
}
