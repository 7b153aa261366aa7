/*
 * Card category with its card entries and type fields.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CardClassBean implements Serializable {
    public int cardtype; //1 1元月卡 2 6元季卡
    public List<CardClassSubjectsBean> list;
    public int use_type;
    public int main_type;
    public String main_type_name;
    public String name;
}
