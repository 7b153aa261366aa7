/*
 * Holds FROM_PAGE as a key name and fourteen string values for it, one per source page, with
 * FROM_PAGE_OTHER as the generic value. Values must stay distinct, since a reader can only tell
 * sources apart by their strings.
 */
package com.raldazo.icartoon.model;

public class DetailFromPage {
    /**
     * These are compile-time constants, inlined into callers, so changing a value requires
     * recompiling every class that reads it.
     */
    public static final String FROM_PAGE = "from_page";
    public static final String FROM_PAGE_OTHER = "other";

    public static final String FROM_PAGE_RANK = "rank";
    public static final String FROM_PAGE_SEARCH = "search";
    public static final String FROM_PAGE_HISTORY = "history";
    public static final String FROM_PAGE_COLLECTION = "collection";
    public static final String FROM_PAGE_UPDATE = "update";
    public static final String FROM_PAGE_DOWNLOAD = "download";
    public static final String FROM_PAGE_TASK = "task";
    public static final String FROM_PAGE_BUY_HISTORY = "buy_history";
    public static final String FROM_PAGE_ACTION = "action";
    public static final String FROM_PAGE_COLLECTION_BOOK = "collection_book";
    public static final String FROM_PAGE_BOOK_LIST = "book_list";
    public static final String FROM_PAGE_USER_HOME="user_home";
    public static final String FROM_PAGE_NOTIFY="notify";
}
