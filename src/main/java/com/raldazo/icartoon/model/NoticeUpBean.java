package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 弹框公告更新
 */

public class NoticeUpBean implements Serializable {
}
