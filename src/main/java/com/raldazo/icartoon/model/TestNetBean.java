package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A row of the network test: title, result, details (msgList, shown when isOpen) and, for
 * requests, the error, answer and picture URL.
 */
public class TestNetBean implements Serializable {
    public String title;
    public boolean isSuccess;
    public String msgList;
    public boolean isOpen;
    public String err;
    public String msg;
    public String picUrl;
}
