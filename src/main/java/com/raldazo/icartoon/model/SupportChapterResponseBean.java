/*
 * Serializable response holding two SupportChapterBean lists, early_chapter and extra_chapter.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class SupportChapterResponseBean implements Serializable {
    public List<SupportChapterBean> early_chapter;
    public List<SupportChapterBean> extra_chapter;
}
