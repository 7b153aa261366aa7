/*
 * Minimal rank entry: a user id and a string total.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class SupportRankTopBean implements Serializable{
    public String uid;		    //用户
    public String raise;	    //数额总计
}
