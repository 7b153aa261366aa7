/*
 * Place data: address, name and coordinates.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CircleLocationBean implements Serializable {
    public String address;
    /**
     * Boxed Double lets latitude and longitude be null when absent, which a primitive double
     * cannot express.
     */
    public Double latitude;
    public Double longitude;
    public String name;

}
