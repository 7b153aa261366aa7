/*
 * Carries one bottle item definition: ids, types and counts as ints, price as a double, image
 * fields and text as strings, and created and updated times as longs.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ExperienceBottleBean implements Serializable {
    public int id;
    public int gift_type;
    public int gift_unit;
    public int gift_number;
    public double price;
    public String image;

    public int main_type;
    public int type;
    public String type_name;
    public String img_off;
    public String img_on;

    public String img_eff;
    public String field;
    public int status;
    public String description;
    public int unit;
    public int number;

    public int value;
    public long created_time;
    public long updated_time;
}
