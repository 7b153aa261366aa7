package com.raldazo.icartoon.ui.im.model;

/**
 * Operation codes in the header of the IM ("horn") socket packets.
 */
public class OperationCode {
    /** A private message sent, and the server's acknowledgement of it. */
    public static final int OP_SEND_SMS = 4;
    public static final int OP_SEND_SMS_REPLY = 5;
    /** A private message pushed to this user, and the answer to pulling missed messages. */
    public static final int OP_NOTIFY = 1000;
    public static final int OP_PULL_REPLY = 1001;
    /** A system message, a product-wide broadcast, a notice to this user. */
    public static final int OP_SYSTEM = 1002;
    public static final int OP_BROADCAST_PROD = 1003;
    public static final int OP_USER_NOTICE = 1004;
}
