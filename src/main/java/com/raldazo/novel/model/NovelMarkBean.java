/*
 * Bookmark list: total carries paging info and list carries one MarkItemBean per bookmark, all
 * behind plain getters and setters. The setters store whatever is passed, including null, and
 * setList keeps the caller's list object itself, so later changes to that list show through
 * getList. Nothing checks that count agrees with the list size.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 书签数据
 */
public class NovelMarkBean implements Serializable {
    private MarkTotalBean total;
    private List<MarkItemBean> list;

    public MarkTotalBean getTotal() {
        return total;
    }

    public void setTotal(MarkTotalBean total) {
        this.total = total;
    }

    public List<MarkItemBean> getList() {
        return list;
    }

    public void setList(List<MarkItemBean> list) {
        this.list = list;
    }

    /**
     * Paging values only; neither page nor count is derived from the other.
     */
    public static class MarkTotalBean implements Serializable {
        private int page;
        private int count;//总数

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Under the JavaBeans naming rule, accessors such as getBpage and getBtitle expose properties
     * named bpage and btitle while the fields are Bpage and Btitle; getBUid, getBCid and getBTid
     * keep their capitals because the first two letters are upper case.
     */
    public static class MarkItemBean implements Serializable {
        private int BUid;
        private int BCid;
        /**
         * BTid and bitme are long, the other ids int, and Bpage is a String.
         */
        private long BTid;
        private String Bpage;
        private int Bstatus;
        private int siteid;
        private int platformid;
        private int productlineid;
        private int bid;
        private long bitme;
        private String bcontent;

        private String Btitle;

        public int getBUid() {
            return BUid;
        }

        public void setBUid(int BUid) {
            this.BUid = BUid;
        }

        public int getBCid() {
            return BCid;
        }

        public void setBCid(int BCid) {
            this.BCid = BCid;
        }

        public long getBTid() {
            return BTid;
        }

        public void setBTid(long BTid) {
            this.BTid = BTid;
        }

        public String getBpage() {
            return Bpage;
        }

        /**
         * Assigns without this. because the parameter bpage differs in case from the field Bpage.
         */
        public void setBpage(String bpage) {
            Bpage = bpage;
        }

        public int getBstatus() {
            return Bstatus;
        }

        public void setBstatus(int bstatus) {
            Bstatus = bstatus;
        }

        public int getSiteid() {
            return siteid;
        }

        public void setSiteid(int siteid) {
            this.siteid = siteid;
        }

        public int getPlatformid() {
            return platformid;
        }

        public void setPlatformid(int platformid) {
            this.platformid = platformid;
        }

        public int getProductlineid() {
            return productlineid;
        }

        public void setProductlineid(int productlineid) {
            this.productlineid = productlineid;
        }

        public String getBtitle() {
            return Btitle;
        }

        public void setBtitle(String btitle) {
            Btitle = btitle;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public long getBitme() {
            return bitme;
        }

        public void setBitme(long bitme) {
            this.bitme = bitme;
        }

        public String getBcontent() {
            return bcontent;
        }

        public void setBcontent(String bcontent) {
            this.bcontent = bcontent;
        }
    }
}
