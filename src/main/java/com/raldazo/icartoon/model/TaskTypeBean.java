package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A tab of the task screen: its title, task type and whether it is shown.
 */
public class TaskTypeBean implements Serializable {
    public String name;
    public int type;
    public boolean flag;

    public TaskTypeBean(String name, int type, boolean flag) {
        this.name = name;
        this.type = type;
        this.flag = flag;
    }
}
