package com.raldazo.icartoon.model;

import java.io.Serializable;

public class VideoListBean implements Serializable {

    /**
     * A video of the list: i the picture, t the title, duration in seconds (number string).
     */
    public static class ResBean implements Serializable {
        public String i;
        public String t;
        public String duration;
    }
}
