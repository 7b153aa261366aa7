/*
 * Mostly int fields plus serverTime and Uviptime as Strings; isvip and isVip are two distinct
 * fields, since Java names are case-sensitive.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelPurchaseChapterResultBean implements Serializable {
    public int Uid;
    public int CUid;
    public int Cticket;
    public int Cremaincoin;
    public int Cgold;
    public int Cfans;
    public int Cfocus;
    public int Cactive;
    public int Cexp;
    public int Cnewmsg;
    public int isvip;
    public String serverTime;
    public int Cdiamonds;
    public String Uviptime;
    public int isVip;
}
