package com.raldazo.novel.ui.comment.logic;

import com.raldazo.icartoon.ui.comment.CommentAuthCenter;

/**
 * Result of a novel comment request: the comic side's CommentAuthCenter.CommentAuthCallback
 * (onSuccess with the parsed data, onFailed with the server or transport code) under the novel
 * module's name.
 */
public interface CommentAuthCallback extends CommentAuthCenter.CommentAuthCallback {
}
