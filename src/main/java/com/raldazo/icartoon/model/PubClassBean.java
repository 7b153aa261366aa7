package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A public category (assets list and getrecommendpubclasslist).
 */
public class PubClassBean implements Serializable {
    public String id;
    public String urlid;
    public String name;
}
