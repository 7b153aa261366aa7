/*
 * One page of a chapter after the chapter is split into pages: its begin and end positions, its
 * text lines, its type and index, and counters and flags for comment and author-say pages. Every
 * getter and setter reads or writes one field with no checks, so a pageType outside 0 to 2 or an
 * index of 0 is stored as given.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页类
 * 将一个大的章节分成多个页
 * 但是随机阅读时只能读取特定的页
 */

public class NovelPageInfoBean implements Serializable {
    
    private long begin; //这页
    private long end;   //下页
    
    /**
     * setLines keeps the passed list itself, so later changes a caller makes to it appear in
     * getLines.
     */
    private List<String> lines;
    private int pageType;    //页的类型 0：正文页  1：评论页  2：作者说页
    private int index;     //存放页的位置 从1开始
    private int notTextPageSum;  //评论页和作者说的页总数
    private int commentLines; //评论的页数
    private boolean hasMoreComment;
    /**
     * canAuthorSay (int) and hasAuthorSay (boolean) are independent fields, as are
     * canUserCommentCount and hasUserCommentCount; setting one never updates its partner.
     */
    private int canAuthorSay; //0 代表不显示 1 代表显示
    private int canUserCommentCount;
    private boolean hasAuthorSay; //是否可以显示
    private boolean hasUserCommentCount; //是否可以显示
    /**
     * Public and also reached through getSeasonDes and setSeasonDes; both paths touch the same
     * field.
     */
    public String seasonDes;

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNotTextPageSum() {
        return notTextPageSum;
    }

    public void setNotTextPageSum(int notTextPageSum) {
        this.notTextPageSum = notTextPageSum;
    }

    public int getCommentLines() {
        return commentLines;
    }

    public void setCommentLines(int commentLines) {
        this.commentLines = commentLines;
    }

    public boolean getHasMoreComment() {
        return hasMoreComment;
    }

    public void setHasMoreComment(boolean hasMoreComment) {
        this.hasMoreComment = hasMoreComment;
    }

    public int getCanAuthorSay() {
        return canAuthorSay;
    }

    public void setCanAuthorSay(int canAuthorSay) {
        this.canAuthorSay = canAuthorSay;
    }

    public int getCanUserCommentCount() {
        return canUserCommentCount;
    }

    public void setCanUserCommentCount(int canUserCommentCount) {
        this.canUserCommentCount = canUserCommentCount;
    }

    public boolean getHasAuthorSay() {
        return hasAuthorSay;
    }

    public void setHasAuthorSay(boolean hasAuthorSay) {
        this.hasAuthorSay = hasAuthorSay;
    }

    public boolean getHasUserCommentCount() {
        return hasUserCommentCount;
    }

    public void setHasUserCommentCount(boolean hasUserCommentCount) {
        this.hasUserCommentCount = hasUserCommentCount;
    }

    public String getSeasonDes() {
        return seasonDes;
    }

    public void setSeasonDes(String seasonDes) {
        this.seasonDes = seasonDes;
    }
}
