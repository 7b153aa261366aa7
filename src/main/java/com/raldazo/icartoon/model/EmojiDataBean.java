package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Emoji sets of the comment panels; emojiurl is the base URL of every set's GIFs.
 */
public class EmojiDataBean implements Serializable {
    public String emojiurl;
    public List<EmojiBean> emojilist;
}
