package com.raldazo.novel.ui.comment.logic.request;

import com.raldazo.novel.ui.comment.param.FontPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits a verification answer made of a type and a list of FontPoints, together with the base
 * user fields.
 */
public class VerifyRequest extends NovelBaseRequest {

    private int verificaType;
    private List<FontPoints> fontPoints = new ArrayList<>();

    public int getVerificaType() {
        return verificaType;
    }

    public void setVerificaType(int verificaType) {
        this.verificaType = verificaType;
    }

    public List<FontPoints> getFontPoints() {
        return fontPoints;
    }

    /**
     * Replaces the contents of the owned list with the given points. getFontPoints returns that
     * same list, so callers can also change it in place.
     */
    public void setFontPoints(List<FontPoints> list) {
        fontPoints.clear();
        fontPoints.addAll(list);
    }

}
