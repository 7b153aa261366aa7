/*
 * Holds one named user statistic with a number and three image strings.
 */
package com.raldazo.icartoon.model;

public class UserNumBean {
    public int type;
    public int main_type;//icon用这个区分是否是黑白
    public String name;
    public int number;
    public String img_on;
    public String img_off;
    public String img_eff;
}
