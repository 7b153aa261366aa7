package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A page image to download: url, or the relative addr put behind a line of chapter_domain,
 * fetched with sourceUrl as Referer.
 */
public class DomainDownBean implements Serializable {
    public String url;
    public String addr;
    public String chapter_domain;
    public String sourceUrl;
}
