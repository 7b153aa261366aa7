/*
 * Declares a single operation: deleting the given comment.
 */
package com.raldazo.icartoon.ui.comment;

import com.raldazo.icartoon.model.CommentBean;

public interface CommentOpeRateInterface {

    public void commentDel(CommentBean comment) ;


}
