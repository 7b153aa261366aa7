package com.raldazo.icartoon.view.imagepicker.model;

import java.io.Serializable;

/** A picture picked from the device, and its upload state once it is being sent. */
public class ImageItem implements Serializable {
    public String name;
    /** Local file. */
    public String path;
    public int width;
    public int height;
    /** Address after upload; empty until then. */
    public String url;
    /** Upload state: 0 uploading or waiting, -1 failed. */
    public int status;
    /** Upload progress, 0 to 1. */
    public float progress;
}
