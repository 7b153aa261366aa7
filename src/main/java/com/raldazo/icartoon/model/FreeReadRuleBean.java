/*
 * Holds free-read rule texts in pairs of a value and its _extra companion, free-time bounds with
 * server_time, and several turn and limit counters.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeReadRuleBean implements Serializable{

    public String free_freeread;
    public String free_freeread_extra;

    public String free_share;
    public String free_share_extra;
    public String free_freecard;
    public String free_freecard_extra;

    public String free_beforeread;
    public String free_beforeread_extra;

    public String free_leaterread;
    public String free_leaterread_extra;
    public String free_freetime;
    public String free_freetime_extra;
    public boolean isfreetime;
    public long freetime_start;
    public long freetime_end;
    public long server_time;


    public int freetime_turn;
    public int advertise_turn;

    public int share_turn;
    public int share_limit;
    public String share_addr;
    public int advertise_limit;

    /**
     * Inclusive on both ends: with freetime_start 100 and freetime_end 200, server_time 100 and
     * 200 both give true and 201 gives false; with all three at 0 it gives true.
     */
    public boolean isFreeTiming(){
        return server_time >= freetime_start && server_time <= freetime_end;
    }
}
