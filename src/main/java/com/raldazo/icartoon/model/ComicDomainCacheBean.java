package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * The image lines known for a domain, the one in use, and when the list expires (ms).
 */
public class ComicDomainCacheBean implements Serializable {
    public List<ComicDomainItemBean> all_line;
    public String use_line;
    public long expire;
}
