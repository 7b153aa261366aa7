package com.raldazo.icartoon.ui.comment.request;

/**
 * One page of the comments a post's author wrote under it (getcommentlisbyself); the author's uid
 * is the userRelationId.
 */
public class GetOwnerCommentsRequest extends GetCommentsRequest {
}
