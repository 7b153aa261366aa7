/*
 * Holds operation switches for a comment and for a post. SatelliteBean repeats CommentBean's five
 * ints and adds four for hot and notice. All fields are plain ints with no checks, so any value
 * the payload sends is kept.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserPowerBean implements Serializable {
    public CommentBean comment;//开关： 1-开， 0-关
    public SatelliteBean satellite;

    public static class CommentBean implements Serializable{
        public int del;
        public int top;//1-可操作，0-不可操作
        public int istop;
        public int elite;//1-可操作，0-不可操作
        public int iselite;
    }

    public static class SatelliteBean implements Serializable{
        public int del;
        public int top;//1-可操作，0-不可操作
        public int istop;
        public int elite;//1-可操作，0-不可操作
        public int iselite;
        public int ishot;//1-可操作，0-不可操作
        public int isnotice;//1-可操作，0-不可操作
        public int hot;//1-可操作，0-不可操作
        public int notice;//1-可操作，0-不可操作
    }
}
