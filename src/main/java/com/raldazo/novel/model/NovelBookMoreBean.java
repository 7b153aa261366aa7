/*
 * Holds one novel in a book list. Word count and renqi are ints here, and the status text sits in
 * the field spelled stuatus.
 */
package com.raldazo.novel.model;

public class NovelBookMoreBean {

    public int novel_id;
    public String novel_name;
    public String novel_coverimg_addr;
    public String novel_author_name;
    public String novel_desc;
    public int novel_wordscount;
    public int is_free;
    public int class_id;
    public String class_name;
    public String stuatus;
    public int novel_renqi;
    public String novel_tags;
}
