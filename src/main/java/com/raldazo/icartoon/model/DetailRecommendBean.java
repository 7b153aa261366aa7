/*
 * Pairs a cartoon_id with its cartoon_name, both as strings, and is Serializable.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class DetailRecommendBean implements Serializable {

    public String cartoon_id;
    public String cartoon_name;
}
