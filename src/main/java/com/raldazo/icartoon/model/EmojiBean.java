package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * One emoji set (name, number of GIFs in count) or, in a panel page, one GIF of it (count = its
 * 1-based number, emojiurl = the GIF's full URL).
 */
public class EmojiBean implements Serializable {
    public String name;
    public int count;
    public String emojiurl;
}
