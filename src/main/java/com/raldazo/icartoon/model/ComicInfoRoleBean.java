package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A person of a comic's detail page: type "zuozhe" (author) or "juese" (character).
 */
public class ComicInfoRoleBean implements Serializable {
    public String type;
    public int id;
    public String name;
    /** Avatar url. */
    public String sculpture;
}
