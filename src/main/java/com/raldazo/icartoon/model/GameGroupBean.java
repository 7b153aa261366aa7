package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A group of the game download list: type 0 ready to install, 1 downloading; num its size.
 */
public class GameGroupBean implements Serializable {
    public int type;
    public int num;

    public GameGroupBean(int type, int num) {
        this.type = type;
        this.num = num;
    }
}
