/*
 * Holds one count from a task query as an int.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class QueryTaskResultBean implements Serializable{
    public int canRprizeCoin;//用户可领取任务数量
}
