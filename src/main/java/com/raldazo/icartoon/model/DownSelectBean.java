package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Download progress of a comic: chapters queued, chapters done, and the chapter downloading.
 */
public class DownSelectBean implements Serializable {
    public int downingSum;
    public int downedNum;
    public String downingStr;
}
