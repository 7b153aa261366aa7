/*
 * Holds share_limit, used_times and sur_times as ints, with no check tying them together.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeReadShareTimesBean implements Serializable{


    public int share_limit ;

    public int used_times;

    public int sur_times;

}
