/*
 * Holds the free-read help as private fields reached only through getters and setters: a
 * description, then a list of titled rule entries in ListBean. Nothing is filled by default, so
 * both the text and the list stay null until set.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Help text of the free-read event (gethelplist): a description and titled rules.
 */
public class FreeReadingEventDetailBean implements Serializable {
    private String desc;
    private List<ListBean> list;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One rule entry, its title and content text, each null until set.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
