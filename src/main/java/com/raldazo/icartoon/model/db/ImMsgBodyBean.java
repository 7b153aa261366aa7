package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A private message, as the IM server sends it, kept on the device.
 */
public class ImMsgBodyBean extends BaseModel implements Serializable {
    public static final String NAME = "ImMsgBodyBean";

    public long id;
    public long uid; // owner of the copy
    public long from_uid;
    public long to_uid;
    public String type; // text, image
    public String content;
    public String msg;
    public String action;
    public String imageLocal;
    public String random_id;
    public long create_time; // ms
    public int ret;
    public int sendStatus; // 0 sent, 1 sending, 2 failed
    public int readStatus;
    public int postionType;
    public int if_offical;
    public boolean isDeleteHide;

    /** Sent by the owner of this copy. */
    public boolean isSendMsg() {
        return from_uid == uid;
    }
}
