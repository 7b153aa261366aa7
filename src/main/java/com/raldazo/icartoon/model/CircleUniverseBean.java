/*
 * One universe entry by id, name and image, with a hot flag; it implements Serializable.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 宇宙bean
 */

public class CircleUniverseBean implements Serializable {
    public int Id;
    public String Name;
    public String Image;
    public boolean isHot;
}
