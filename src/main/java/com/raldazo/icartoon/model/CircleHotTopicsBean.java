/*
 * Wraps a list of circle topics.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CircleHotTopicsBean implements Serializable{
    public List<CircleTopicBean> list;
}
