/*
 * Continues publishing after an image upload: a successful result is added to the post's images
 * and the comment is published, while a failed upload publishes without it.
 */
package com.raldazo.novel.ui.comment.logic;

import com.raldazo.icartoon.model.CommentPostBean;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPublicRequest;

class NovelCommentImageCallback implements CommentAuthCallback {
    final NovelCommentCenter center;
    final CommentPostBean postBean;
    final NovelCommentPublicRequest commentPublicRequest;
    final CommentAuthCallback callback;
    NovelCommentImageCallback(NovelCommentCenter center, CommentPostBean postBean, NovelCommentPublicRequest commentPublicRequest, CommentAuthCallback callback){
        this.center = center;
        this.postBean = postBean;
        this.commentPublicRequest = commentPublicRequest;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a String. It is appended to postBean.images, and the whole list is set on
        // the request.
        String result = (String) obj;
        postBean.images.add(result);
        commentPublicRequest.setImages(postBean.images);
        center.doCommentPublic(commentPublicRequest, callback, false);
    }

    @Override
    public void onFailed(int type) {
        // Publishing goes ahead with the images set so far.
        center.doCommentPublic(commentPublicRequest, callback, false);
    }
}
