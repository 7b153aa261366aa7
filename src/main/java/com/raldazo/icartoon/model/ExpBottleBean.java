/*
 * Carries one bottle record with times, ids and user_id as strings, number as a long, and value,
 * main_type and target_type as ints.
 */
package com.raldazo.icartoon.model;

public class ExpBottleBean {
    public String description;
    public String img_on;
    public String created_time;
    public String name;
    public long number;
    public String img_off;
    public String updated_time;
    public String id;
    public String img_eff;
    public String user_id;
    public int value;
    public int main_type;
    public String overdue_time;
    public int target_type;
}
