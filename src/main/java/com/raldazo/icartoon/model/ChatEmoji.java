package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A local emoji of assets/emoji.txt: the name used in "[/name]" and its asset path.
 */
public class ChatEmoji implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
