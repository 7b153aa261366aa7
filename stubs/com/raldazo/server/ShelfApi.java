// Stand-in for the app's server (its backend cannot be had): the keys behind the shelf's own pages:
// the users' book lists (made, renamed, filled and emptied by their owners only, at most as many as
// getuserinfo's limitbook, read by anyone) and the purchase history (the comic chapters a user bought,
// as ComicApi's purchase records them).
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.BookList;
import com.raldazo.server.Store.Chapter;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;

final class ShelfApi {

    static final List<String> KEYS = Arrays.asList("book_create", "setbookinfo", "setbookheadinfo",
            "getbookinfo_user_center_body", "getuserinfo_book", "getbuycomicinfo", "getbuycomicinfo_chaptere");
    /** Book lists a user may make (getuserinfo's limitbook). */
    static final int LIMIT = 10;

    private final Store s;
    private final ComicApi comic;

    ShelfApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
        synchronized (s) {
            User b = s.byOpenid("mkxq", "u1002");
            if (s.bookLists.isEmpty() && b != null) {
                BookList l = new BookList(s.nextBookList++, b.uid, "雨天读的漫画");
                l.comics.addAll(Arrays.asList("108", "104"));
                s.bookLists.put(l.id, l);
            }
        }
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        switch (key) {
            case "getuserinfo_book": return lists(r.p("user_id"));
            case "getbookinfo_user_center_body":
                BookList l = s.bookLists.get(r.i("book_id", 0));
                return l == null ? result(1, "书单不存在", "") : result(0, "", m("book_id", String.valueOf(l.id),
                        "title", l.title, "book_list", comics(l)));
            default: break;
        }
        if (u == null) {
            return result(2, "请先登录", "");
        }
        switch (key) {
            case "book_create": return create(u, r.p("book_title").trim(), r.p("comic_id_list"));
            case "setbookinfo": return edit(u, r.p("action"), r);
            case "setbookheadinfo":
                BookList own = own(u, r.p("book_id"));
                if (own == null || !"title".equals(r.p("action")) || r.p("value").trim().isEmpty()) {
                    return result(1, own == null ? "书单不存在" : "书单名称不能为空", "");
                }
                own.title = r.p("value").trim();
                return result(0, "修改成功", "");
            case "getbuycomicinfo": return bought(u);
            case "getbuycomicinfo_chaptere": return boughtChapters(u, s.comics.get(r.p("comic_id")));
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** Notes the chapters a comic purchase just added (bought), each with its share of the coins then diamonds paid (coins: the balance before). */
    static void bought(Store s, User u, Set<Long> before, int coins) {
        long coinsLeft = coins - u.coins, now = System.currentTimeMillis();
        Map<Long, long[]> mine = s.purchases.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
        for (Work w : s.comics.values()) {
            for (Chapter ch : w.chapters) {
                if (u.bought.contains(ch.id) && !before.contains(ch.id)) {
                    long coin = Math.min(ch.price, coinsLeft);
                    coinsLeft -= coin;
                    mine.put(ch.id, new long[]{now, coin, ch.price - coin});
                }
            }
        }
    }

    private List<Object> comics(BookList l) {
        List<Object> out = new ArrayList<>();
        for (String id : l.comics) {
            Work w = s.comics.get(id);
            out.add(m("comic_id", w.id, "comic_name", w.name, "last_chapter_name", w.last().name,
                    "isUpdate", false, "clockTime", 0, "clockDays", 0, "disable", false));
        }
        return out;
    }

    /** getuserinfo_book: the lists the user made, newest first. */
    private Object lists(String uid) {
        List<Object> out = new ArrayList<>();
        for (BookList l : s.bookLists.values()) {
            if (l.uid.equals(uid)) {
                out.add(0, m("title", l.title, "book_id", String.valueOf(l.id), "collection_num", 0,
                        "comic_info", comics(l), "comic_num", l.comics.size(), "self_create", true, "disable", false));
            }
        }
        return result(0, "", m("page", m("total_num", out.size(), "total_page", 1, "current_page", 1,
                "page_size", LIMIT, "self_create_num", out.size()), "book_list", out));
    }

    /** The comics of the list (comma separated) the server has, each once, in order. */
    private List<String> known(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (s.comics.containsKey(id.trim()) && !out.contains(id.trim())) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private synchronized Object create(User u, String title, String comics) {
        if (title.isEmpty()) {
            return result(1, "请输入书单名称", "");
        }
        int made = 0;
        for (BookList l : s.bookLists.values()) {
            made += l.uid.equals(u.uid) ? 1 : 0;
        }
        if (made >= LIMIT) {
            return result(6, "书单数量已达上限", "");
        }
        BookList l = new BookList(s.nextBookList++, u.uid, title);
        l.comics.addAll(known(comics));
        s.bookLists.put(l.id, l);
        return result(0, "创建成功", m("book_id", String.valueOf(l.id)));
    }

    private BookList own(User u, String id) {
        BookList l = id.matches("\\d+") ? s.bookLists.get(Integer.parseInt(id)) : null;
        return l != null && l.uid.equals(u.uid) ? l : null;
    }

    /** setbookinfo: the owner adds comics to a list (at most 100) or removes them, or deletes lists. */
    private synchronized Object edit(User u, String action, Req r) {
        if ("delbook".equals(action)) {
            for (String id : r.p("book_id_list").split(",")) {
                if (own(u, id.trim()) != null) {
                    s.bookLists.remove(Integer.parseInt(id.trim()));
                }
            }
            return result(0, "删除成功", "");
        }
        BookList l = own(u, r.p("book_id"));
        if (l == null) {
            return result(1, "书单不存在", "");
        }
        List<String> ids = known(r.p("comic_id_list"));
        if ("addcomic".equals(action)) {
            ids.removeAll(l.comics);
            if (l.comics.size() + ids.size() > 100) {
                return result(1, "书单最多添加100部漫画", "");
            }
            l.comics.addAll(ids);
            return result(0, "添加成功", "");
        }
        if ("delcomic".equals(action)) {
            l.comics.removeAll(ids);
            return result(0, "删除成功", "");
        }
        return result(1, "未知操作", "");
    }

    /** getbuycomicinfo: the comics the user bought chapters of, last bought first. */
    private Object bought(User u) {
        Map<Long, long[]> mine = s.purchases.getOrDefault(u.uid, Collections.emptyMap());
        Map<String, Map<String, Object>> byComic = new LinkedHashMap<>();
        for (Map.Entry<Long, long[]> e : mine.entrySet()) {
            Work w = s.comics.get(String.valueOf(e.getKey() / 100));
            Chapter ch = w == null ? null : w.chapter(String.valueOf(e.getKey()));
            if (ch == null) {
                continue;
            }
            Map<String, Object> row = byComic.remove(w.id);
            row = row != null ? row : m("uid", Integer.parseInt(u.uid), "comic_id", w.id, "comic_name", w.name,
                    "chapters_count", 0, "coins", 0L, "golds", 0L);
            row.put("latest_chapter", ch.name);
            row.put("chapters_count", (Integer) row.get("chapters_count") + 1);
            row.put("coins", (Long) row.get("coins") + e.getValue()[1]);
            row.put("golds", (Long) row.get("golds") + e.getValue()[2]);
            row.put("maxtime", ComicApi.sec(e.getValue()[0]));
            byComic.put(w.id, row);
        }
        List<Object> out = new ArrayList<>(byComic.values());
        Collections.reverse(out);
        return result(0, "", out);
    }

    /** getbuycomicinfo_chaptere: the chapters of the comic the user bought, with what each cost. */
    private Object boughtChapters(User u, Work w) {
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        Map<Long, long[]> mine = s.purchases.getOrDefault(u.uid, Collections.emptyMap());
        List<Object> out = new ArrayList<>();
        for (Chapter ch : w.chapters) {
            long[] paid = mine.get(ch.id);
            if (paid != null) {
                out.add(m("topic_order_num", ch.order, "create_time", ComicApi.sec(paid[0]), "coin", String.valueOf(paid[1]),
                        "diamonds", String.valueOf(paid[2]), "chapter_id", String.valueOf(ch.id), "rule", "",
                        "chapter_name", ch.name, "chapter_domain", ""));
            }
        }
        return result(0, "", out);
    }
}
