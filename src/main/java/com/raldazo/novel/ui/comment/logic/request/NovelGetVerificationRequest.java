/*
 * Request for a verification, adding only a verification type, which is 0 until set, to the base
 * user fields.
 */
package com.raldazo.novel.ui.comment.logic.request;

public class NovelGetVerificationRequest extends NovelBaseRequest {

    private int verificaType;

    public int getVerificaType() {
        return verificaType;
    }

    public void setVerificaType(int verificaType) {
        this.verificaType = verificaType;
    }

}
