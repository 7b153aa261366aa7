package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * What a shared link copied to the clipboard carries: a comic id and/or a share code.
 */
public class ClipBean implements Serializable {
    public String comicId;
    public String shareCode;
    /** True when the link had a sharecode parameter. */
    public boolean isShareCode;
}
