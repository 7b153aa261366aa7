package com.raldazo.icartoon.view.tagview;

import java.io.Serializable;

/** What a TagView shows: its text and kind (0 plain, 1 highlighted, 2 empty slot), and whether it can be removed now. */
public class BaseTagViewBean implements Serializable {
    public String tagDes;
    public int tagType;
    private boolean edtState;

    public boolean isEdtState() {
        return edtState;
    }

    public void setEdtState(boolean edtState) {
        this.edtState = edtState;
    }
}
