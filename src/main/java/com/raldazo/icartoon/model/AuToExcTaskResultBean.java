package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 免费阅读适配类
 */
public class AuToExcTaskResultBean implements Serializable {

    /**
     * 用于更新应用界面
     */
    public ExcTaskResultBean excTaskResultBean;

    /**
     * 用于收集增长成功上报
     */
    public boolean isUpdateSuccess;

}
