/*
 * Carries one crash's details as public fields that the single constructor sets, each from the
 * argument of the same name and position, so every field holds its creation value unless other
 * code writes it later.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * An uncaught exception as the recovery screen shows it.
 */
public class CrashBean implements Serializable {
    public String throwType;
    public String throwClassName;
    public String throwMethodName;
    public int throwLineNumber;
    public String stackTrace;
    public String cause;

    public CrashBean(String throwType, String throwClassName, String throwMethodName, int throwLineNumber, String stackTrace, String cause) {
        this.throwType = throwType;
        this.throwClassName = throwClassName;
        this.throwMethodName = throwMethodName;
        this.throwLineNumber = throwLineNumber;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}
