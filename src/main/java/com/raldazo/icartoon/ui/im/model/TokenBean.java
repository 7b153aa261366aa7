/*
 * Serializable token holder whose chat flag defaults to enabled (1) unless the two-argument
 * constructor sets it.
 */
package com.raldazo.icartoon.ui.im.model;

import java.io.Serializable;

/**
 * token
 */
public class TokenBean implements Serializable {
    public String token;       //	token
    public int if_wifi = 1;    //是否可以使用聊天功能 0：禁用；1：开启
    public TokenBean() {
    }

    public TokenBean(String token, int if_wifi) {
        this.token = token;
        this.if_wifi = if_wifi;
    }
}
