package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class GoldCoinDetailBean implements Serializable {

    /**
     * coins : 20155
     * details : [{"Cgotdes":"签到所得","Cgotcoin":2,"Cremaincoin":20155,"Cgottime":1457060357000},{"Cgotdes":"签到所得","Cgotcoin":2,"Cremaincoin":20153,"Cgottime":1457060355000}]
     */

    public int coins;
    /**
     * Stays null until assigned, so check it before iterating.
     */
    public List<Details> details;

    /**
     * A non-static inner class: each Details holds a reference to its enclosing GoldCoinDetailBean
     * and is declared Serializable so it is written along with its enclosing bean.
     */
    public class Details implements Serializable {
        /**
         * Cgotdes : 签到所得
         * Cgotcoin : 2
         * Cremaincoin : 20155
         * Cgottime : 1457060357000
         * Coverduetime : 1457060357000
         * is_overdue : 0 已超期(0已超期,1未超期)
         */

        public String Cgotdes;
        public int Cgotcoin;
        public int Cremaincoin;
        public int is_overdue;
        public long Cgottime;
        public long Coverduetime;
    }

}
