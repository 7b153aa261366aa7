/*
 * Filter options for ranking views: product, time, sort and rank-type lists of value/name pairs, a
 * week list of date strings, the years, and the server time. In the sample, time types use the
 * values day, week and month, and the overall rank type uses an empty value.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RankLatitudeBean implements Serializable{

    /**
     * number : 10
     * product_id_list : [{"value":"","name":"原创漫画"}]
     * weeklist : ["2018-04-22","2018-04-29","2018-05-06","2018-05-13","2018-05-20","2018-05-27","2018-06-03","2018-06-10","2018-06-17","2018-06-24","2018-07-01","2018-07-08","2018-07-15","2018-07-22","2018-07-29","2018-08-05","2018-08-12","2018-08-19","2018-08-26","2018-09-02","2018-09-09","2018-09-16","2018-09-23","2018-09-30","2018-10-07","2018-10-14","2018-10-21","2018-10-28","2018-11-04","2018-11-11","2018-11-18","2018-11-25","2018-12-02","2018-12-09","2018-12-16","2018-12-23","2018-12-30","2019-01-06","2019-01-13","2019-01-20","2019-01-27","2019-02-03","2019-02-10","2019-02-17","2019-02-24","2019-03-03","2019-03-10","2019-03-17","2019-03-24","2019-03-31","2019-04-07","2019-04-14","2019-04-21"]
     * yearlist : [2018,2019]
     * time_type_list : [{"value":"day","name":"日榜"},{"value":"week","name":"周榜"},{"value":"month","name":"月榜"}]
     * servertime : 1531387302
     * sort_type_list : [{"value":"charge","name":"喜爱榜"},{"value":"fan","name":"人气榜"}]
     * rank_type_list : [{"value":"","name":"总榜"},{"value":"32","name":"魔幻热榜"},{"value":"14","name":"新番热门"},{"value":"11","name":"恋爱榜"},{"value":"13","name":"运动榜"},{"value":"6","name":"生活榜"},{"value":"19","name":"少年向"},{"value":"22","name":"男性向"},{"value":"29","name":"女性向"},{"value":"54","name":"游戏"},{"value":"4","name":"完结"}]
     */

    public List<TypeBean> product_id_list;
    /**
     * In the sample, each entry is a yyyy-MM-dd string seven days after the previous one.
     */
    public List<String> weeklist;
    public List<TypeBean> time_type_list;
    public List<TypeBean> sort_type_list;
    public List<TypeBean> rank_type_list;
    public List<Integer> yearlist;
    /**
     * Held as a string even though the sample shows a bare number, so arithmetic needs parsing.
     */
    public String servertime;


    public static class TypeBean implements Serializable {
        /**
         * name : 原创漫画
         */
        public String value;
        public String name;

        /**
         * Absent from the sample payload, so it stays false after parsing until code marks an
         * entry as selected.
         */
        public boolean is_selecte;
    }
}
