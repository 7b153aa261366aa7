/*
 * Wraps a list of comments; the constructor stores the given list reference as is.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class ChapterFooterCommentBean {
    public ChapterFooterCommentBean(List<CommentBean> list){
        this.list=list;
    }
    public List<CommentBean> list;
}
