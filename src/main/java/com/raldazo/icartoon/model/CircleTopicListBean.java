/*
 * Wraps a list of CircleTopicBean behind a getter and setter.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CircleTopicListBean implements Serializable {

    /**
     * Stays null until setList is called; getList hands back the same reference it was given.
     */
    private List<CircleTopicBean> list;

    public List<CircleTopicBean> getList() {
        return list;
    }

    public void setList(List<CircleTopicBean> list) {
        this.list = list;
    }
}
