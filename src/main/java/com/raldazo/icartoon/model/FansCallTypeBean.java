package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A kind of fan influence listed in config influence_types.
 */
public class FansCallTypeBean implements Serializable {
}
