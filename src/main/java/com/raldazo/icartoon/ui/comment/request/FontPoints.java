package com.raldazo.icartoon.ui.comment.request;

import java.io.Serializable;

/**
 * One tap on the image captcha, in image pixels; a list of them is the captcha answer.
 */
public class FontPoints implements Serializable {

    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
