/*
 * Task request body with product, platform and client fields, the task id, per-key target limits
 * and award ids.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReceiveTaskRequestBean implements Serializable {

    /**
     * productname : icartoon
     * type :
     * targets : {"list":{"id":"1","value":"10"}}
     */

    public String productname;
    public String type;
    public String platformname;
    public String openid;
    /**
     * Java names cannot contain hyphens, so JSONField maps the client_* fields to the keys
     * client-channel, client-version and client-type.
     */
    @JSONField(name = "client-channel")
    public String client_channel;

    @JSONField(name = "client-version")
    public String client_version;
    @JSONField(name = "client-type")
    public String client_type;

    public int taskid; //任务id
    /**
     * Keyed by target name; the sample {"list":{"id":"1","value":"10"}} gives the key list with id
     * 1 and value 10.
     */
    public Map<String,limitBean> targets;

    public List<Integer> task_award_ids;



    public static class limitBean  {
        public String id;
        public  long value;
    }
}
