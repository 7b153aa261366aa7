/*
 * A titled group header for circle topics, with a flag for showing the delete control.
 */
package com.raldazo.icartoon.model;

/**
 * 圈子话题
 */
public class CircleTopicGroupBean {

    public String title;

	public boolean isShowDelete;
}
