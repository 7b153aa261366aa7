/*
 * Pairs a possibly null task result with a flag telling whether the progress update succeeded.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ServerExcTaskResultBean implements Serializable {
    public ExcTaskResultBean excTaskResultBean;//无网络或请求失败为null
    public boolean isUpdateProSuccess;//更新进度是否成功

}
