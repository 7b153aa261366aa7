/*
 * Declares rich-text editing operations: inserting images, links, headings and paragraphs,
 * toggling bold on the selection, and getting, replacing or clearing the whole content as an
 * EditContent.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.support.annotation.IntDef;

import com.raldazo.icartoon.ui.community.editor.component.EditContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IRichEditor {
    /*插入图片*/
    void insertImage(String url);

    /*插入超链接*/
    void insertHyperlink(String text, String href);

    /*插入标题*/
    void insertHeading(@HeadingLevel int level);

    /*插入新的段落*/
    void insertParagraph();

    /*粗体选中的文本*/
    void toggleBoldSelectText();

    /*返回文档内容*/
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

    /**
     * HeadingLevel limits levels to these values 1 to 3, but with SOURCE retention the check is
     * done only by tooling at compile time, and at runtime any int can reach insertHeading.
     */
    int HEADING_1 = 1;
    int HEADING_2 = 2;
    int HEADING_3 = 3;
}
