/*
 * Holds a membership record: an overall overtime value plus a list of VipDetail entries, each with
 * a time, days, gift days and a content string.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class VipDetailRecordBean implements Serializable {
    public long overtime;//到期时间
    public List<VipDetail> list;

    public class VipDetail implements Serializable {
        public int LUid;
        public long buytime;//领取时间
        public int days;//天数
        public String Lcontent;//获取类型
        public int gives;//赠送天数
    }
}
