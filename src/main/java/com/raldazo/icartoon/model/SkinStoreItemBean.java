/*
 * Serializable skin store item; unlike SkinDetailsBean, price, siteid and download_count are
 * numeric, while the two timestamps stay strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class SkinStoreItemBean implements Serializable {
    public int id;
    public int productlineid;
    public int platformid;
    public int siteid;
    public String name;
    public String theme_ename;
    public int price;
    public int is_free;
    public String version;
    public String cover;
    public long download_count;
    public String updated_time;
    public String created_time;
    public int status;
}
