/*
 * Declares whole-content access for a rich view, namely reading, replacing and clearing an
 * EditContent, without IRichEditor's insert operations, and repeats the heading constants 1 to 3.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.support.annotation.IntDef;

import com.raldazo.icartoon.ui.community.editor.component.EditContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRichView {

    EditContent getContent();

    void setContent(EditContent editContent);

    void clearContent();

    /**
     * 内容格式类型
     */
    @IntDef({
            HEADING_1,
            HEADING_2,
            HEADING_3
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface HeadingLevel {
    }

    int HEADING_1 = 1;
    int HEADING_2 = 2;
    int HEADING_3 = 3;
}
