package com.raldazo.icartoon.ui.comment.request;

/**
 * Asks the comment service for an image captcha (verificationget) of the given verification type.
 */
public class GetVerificationRequest extends BaseRequest {

    private int verificaType;

    public int getVerificaType() {
        return verificaType;
    }

    public void setVerificaType(int verificaType) {
        this.verificaType = verificaType;
    }
}
