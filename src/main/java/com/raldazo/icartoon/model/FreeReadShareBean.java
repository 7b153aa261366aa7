package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Share code of a free-read share: authcode goes into the shared link.
 */
public class FreeReadShareBean implements Serializable {
    public String authcode;
    public String comic_name;
    public String chapter_name;
}
