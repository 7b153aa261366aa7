package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of text emoticons. The list starts empty, never null.
 */
public class EmoticonsBean implements Serializable {
    public List<String> emoticons = new ArrayList<>();
}
