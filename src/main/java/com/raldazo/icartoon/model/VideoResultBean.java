package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Answer of the video service, parsed by Utils.getVideoResultBean.
 */
public class VideoResultBean implements Serializable {
}
