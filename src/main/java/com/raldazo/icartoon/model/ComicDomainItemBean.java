package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * An image line of mhpic.asp; isHttpFail marks a line the network test could not reach.
 */
public class ComicDomainItemBean implements Serializable {
    public String domain;
    public boolean isHttpFail;
}
