package com.raldazo.icartoon.net;

import java.io.IOException;

/**
 * A request that reached the server and got a non-success HTTP status.
 */
public class CodeException extends IOException {

    private final int code;

    public CodeException(int code, String message) {
        super("HTTP " + code + (message == null ? "" : " " + message));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
