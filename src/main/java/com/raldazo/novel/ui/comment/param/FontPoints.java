package com.raldazo.novel.ui.comment.param;

/**
 * One tap on the captcha image, in the image's own pixel coordinates; VerifyRequest sends the taps
 * in order as fontPoints.
 */
public class FontPoints {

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
