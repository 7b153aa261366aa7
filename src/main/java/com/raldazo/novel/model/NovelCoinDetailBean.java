/*
 * Holds a coin count and a list of Details entries. Each entry records coins gained, the time, a
 * description, the remaining coins, and an overdue flag with its time.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelCoinDetailBean implements Serializable {

    public int coins;
    public List<Details> details;

    public class Details implements Serializable {

        public int Cgotcoin;
        public long Cgottime;
        public String Cgotdes;
        public int Cremaincoin;
        public int is_overdue;
        public long Coverduetime;

    }

}
