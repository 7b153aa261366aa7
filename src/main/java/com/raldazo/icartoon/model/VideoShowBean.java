package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Config video360: the video360 switch for Android.
 */
public class VideoShowBean implements Serializable {
    public int android;
}
