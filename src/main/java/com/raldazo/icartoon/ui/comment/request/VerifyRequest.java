package com.raldazo.icartoon.ui.comment.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers an image captcha (verificationverify, JSON body): the tapped points in tap order.
 */
public class VerifyRequest extends GetVerificationRequest {

    private final List<FontPoints> fontPoints = new ArrayList<>();

    public List<FontPoints> getFontPoints() {
        return fontPoints;
    }

    public void setFontPoints(List<FontPoints> list) {
        fontPoints.clear();
        if (list != null) {
            fontPoints.addAll(list);
        }
    }
}
