package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A source of a chapter (ReadBean.sources), carried along with the chapter.
 */
public class ChapterSourceBean implements Serializable {
}
