/*
 * Holds one user's per-day sign-in values for a month as 31 separate day fields, and getInfoList
 * returns them in day order.
 */
package com.raldazo.icartoon.model;

import java.util.ArrayList;
import java.util.List;

public class MySignInfoBean {
    public int SUid;
    public int SDay31;
    public int SDay30;
    public int SDay29;
    public int SDay28;
    public int SDay27;
    public int SDay26;
    public int SDay25;
    public int SDay24;
    public int SDay23;
    public int SDay22;
    public int SDay21;
    public int SDay20;
    public int SDay19;
    public int SDay18;
    public int SDay17;
    public int SDay16;
    public int SDay15;
    public int SDay14;
    public int SDay13;
    public int SDay12;
    public int SDay11;
    public int SDay10;
    public int SDay9;
    public int SDay8;
    public int SDay7;
    public int SDay6;
    public int SDay5;
    public int SDay4;
    public int SDay3;
    public int SDay2;
    public int SDay1;


    /**
     * Builds a new 31-element list on each call, with index 0 holding SDay1 and index 30 holding
     * SDay31, so day d sits at index d-1; SDay5, for example, lands at index 4. The length never
     * follows the month: for a 30-day month, index 30 still holds SDay31, which stays 0 unless the
     * payload set it. SUid is not included, and callers may change the returned list without
     * touching the fields.
     */
    public List<Integer> getInfoList() {
        List<Integer> list = new ArrayList<>();
        list.add(SDay1);
        list.add(SDay2);
        list.add(SDay3);
        list.add(SDay4);
        list.add(SDay5);
        list.add(SDay6);
        list.add(SDay7);


        list.add(SDay8);
        list.add(SDay9);
        list.add(SDay10);
        list.add(SDay11);
        list.add(SDay12);
        list.add(SDay13);
        list.add(SDay14);

        list.add(SDay15);
        list.add(SDay16);
        list.add(SDay17);
        list.add(SDay18);
        list.add(SDay19);
        list.add(SDay20);
        list.add(SDay21);

        list.add(SDay22);
        list.add(SDay23);
        list.add(SDay24);
        list.add(SDay25);
        list.add(SDay26);
        list.add(SDay27);
        list.add(SDay28);

        list.add(SDay29);
        list.add(SDay30);
        list.add(SDay31);


        return list;
    }
}
