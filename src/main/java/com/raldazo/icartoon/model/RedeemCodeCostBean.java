/*
 * Serializable response holding a list of redeem entries, each describing one item tied to a
 * batch.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RedeemCodeCostBean implements Serializable {

    /**
     * redeem_info : [{"id":1,"name":"恭喜发财","type":3,"unit":1,"unitstr":"","number":"1","status":1,"created_time":"1545449968","updated_time":"1545449968","batch_id":10001}]
     */

    public List<RedeemInfoBean> redeem_info;

    /**
     * Fields are public and filled by name from the response, so the sample above shows the shape:
     * id and batch_id are ints, while number and both timestamps arrive as strings.
     */
    public static class RedeemInfoBean implements Serializable {
        /**
         * id : 1
         * name : 恭喜发财
         * type : 3
         * unit : 1
         * unitstr :
         * number : 1
         * status : 1
         * created_time : 1545449968
         * updated_time : 1545449968
         * batch_id : 10001
         */

        public int id;
        public String name;
        public int type;//1=>'appScore',2=>'coin',3=>'requisite',4=>'discount',5=>'gold',6=>'month',7=>'quarter',8=>'year'
        public int unit;
        public String unitstr;
        /**
         * Kept as a String, so callers must parse it before doing arithmetic.
         */
        public String number;
        public int status;//	1=>'可使用'
        public String created_time;
        public String updated_time;
        public int batch_id;
    }
}
