/*
 * Plain holder for the parameters of using a prop: a quantity, goods and effect type codes, a
 * target id and two free-text extras. Unlike the circle requests, it does not extend
 * CircleBaseRequest, so it carries no user or auth fields.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * Description：使用道具
 */
public class UsePropRequest {
    /**
     * Numeric fields stay zero and string fields stay null until their setters are called.
     */
    private int number;
    private int goods_type;
    private int effect_type;
    private long target_id;
    private String extra_info;
    private String extra_title;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public int getEffect_type() {
        return effect_type;
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public long getTarget_id() {
        return target_id;
    }

    public void setTarget_id(long target_id) {
        this.target_id = target_id;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getExtra_title() {
        return extra_title;
    }

    public void setExtra_title(String extra_title) {
        this.extra_title = extra_title;
    }
}
