// Stand-in for the app's server (its backend cannot be had): the novel function keys. The comic
// key novel_interfaceapi hands out this key map; answers use the novel service's success code 200,
// except purchase_chapters, allchapters and user_charge (0) as the novel callers check them. The
// novel comment keys share the comic comment service (status 1).
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Novel;
import com.raldazo.server.Store.NovelChapter;
import com.raldazo.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;

final class NovelApi {

    static final List<String> KEYS = Arrays.asList("getuserinfo", "getconfig", "getbooklist", "getnovelinfo",
            "getnovelchapterlist", "getnovelchaptercontent", "searchnovel", "getnovelclassindex", "getnovelrankdata",
            "purchase_chapters", "allchapters", "getuserread", "adduserread", "deluserread", "getuserbuynovel",
            "getchargeproducts", "user_charge", "closeorder", "newcommentnewgets", "newcommenthotlist",
            "newcommentcount", "newcommentadd", "newcommentuser");
    private static final String[][] CLASSES = {{"1", "悬疑"}, {"2", "言情"}};

    private final Store s;
    private final ComicApi comic;

    NovelApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    /** The novel key map (data of the comic key novel_interfaceapi). */
    static Map<String, Object> interfaceApi(Req r) {
        Map<String, Object> api = new LinkedHashMap<>();
        for (String key : KEYS) {
            api.put(key, r.base() + "/novel_api/v1/" + key + "/");
        }
        return api;
    }

    private User user(Req r) {
        return s.find(r.header("Authorization"), r.p("type"), r.p("openid"), r.p("myuid"));
    }

    Object handle(String key, Req r) {
        switch (key) {
            case "getuserinfo": return userInfo(r);
            case "getconfig": return config();
            case "getbooklist": return bookList(r);
            case "getnovelinfo": return info(r);
            case "getnovelchapterlist": return chapters(r);
            case "getnovelchaptercontent": return content(r);
            case "searchnovel": return search(r);
            case "getnovelclassindex": return classes();
            case "getnovelrankdata": return rank(r);
            case "purchase_chapters": return buy(r, Arrays.asList(r.p("chapter_ids").split(",")));
            case "allchapters": return buy(r, null);
            case "getuserread": return reads(r);
            case "adduserread": return addRead(r);
            case "deluserread": return delRead(r);
            case "getuserbuynovel": return bought(r);
            case "getchargeproducts": return products();
            case "user_charge": return charge(r);
            case "closeorder": case "newcommentnewgets": case "newcommenthotlist": case "newcommentcount":
            case "newcommentadd": case "newcommentuser":
                return comic.handle(key, r);
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** Novel user from the comic user's task auth code (type kmh) or from openid + type. */
    private Object userInfo(Req r) {
        User u = "kmh".equals(r.p("type")) ? s.find(r.p("token"), null, null, null) : user(r);
        if (u == null) {
            return result(401, "请先登录", "");
        }
        return result(200, "", m("Uid", Long.parseLong(u.uid), "Uname", u.name, "type", u.type, "openid", u.openid,
                "coin", u.coins, "readcoin", u.coins, "Cgold", u.gold, "Ulevel", 1, "isvip", 0,
                "headpic", IMG + "file/head/" + u.uid + ".jpg", "mhuser_isdevice", "device".equals(u.type) ? 1 : 0,
                "mhuser_ismkxq", "mkxq".equals(u.type) ? 1 : 0, "limitcollect", 500, "isnewuser", 0,
                "community_data", m("authcode", u.communityAuth, "appid", 1, "expiry", 4102358400L,
                        "imagedomain", IMG, "imagelimit", "5")));
    }

    private Object config() {
        List<Object> orders = Arrays.<Object>asList(
                m("paramname", "orderby", "name", "人气", "value", "renqi"),
                m("paramname", "orderby", "name", "更新", "value", "update"));
        List<Object> status = Arrays.<Object>asList(m("paramname", "novel_status", "name", "全部", "value", ""),
                m("paramname", "novel_status", "name", "完结", "value", "2"));
        return result(200, "", m("guestname", "游客", "head_img", IMG + "file/head/{0}.jpg", "platformid", 1,
                "productlineid", 2, "siteid", 1, "platformname", "android", "productname", "icartoon_novel",
                "coin", "书币", "diamonds", "钻石", "limit_comment_level", 0,
                "filter_condition", m("orderby", orders, "novelstatus", status, "wordscount",
                        Collections.emptyList(), "novelisfree", Collections.emptyList(),
                        "wordscount_zone", Collections.emptyList()),
                "filter_rankdata", m("timetype", Collections.singletonList(m("name", "总榜", "value", "all")),
                        "ranktype", Collections.singletonList(m("name", "人气榜", "value", "renqi"))),
                "index_channel", m("id", 1, "name", "男生")));
    }

    private String cover(Novel n) {
        return IMG + "file/novel/" + n.id + ".jpg";
    }

    private Map<String, Object> item(Novel n) {
        return m("novel_id", n.id, "novel_name", n.name, "novel_desc", n.desc, "novel_shortdesc", n.desc,
                "novel_coverimg_addr", cover(n), "novel_author_name", n.author, "novel_author", n.author,
                "novel_wordscount", n.words(), "novel_renqi", n.renqi, "novel_status", "连载中",
                "class_level2", CLASSES[n.classId - 1][1], "classname", CLASSES[n.classId - 1][1],
                "class_ids", String.valueOf(n.classId), "is_free", n.chapters.get(0).price == 0 ? 1 : 0,
                "novel_class_name", Collections.singletonList(CLASSES[n.classId - 1][1]));
    }

    private List<Novel> byRenqi(List<Novel> list) {
        Collections.sort(list, new Comparator<Novel>() {
            @Override
            public int compare(Novel a, Novel b) {
                return Long.compare(b.renqi, a.renqi);
            }
        });
        return list;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** getbooklist: type 1 boy, 2 girl, 3 selected; one section per class, then the hot list. */
    private Object bookList(Req r) {
        int type = r.i("type", 3);
        List<Object> sections = new ArrayList<>();
        List<Novel> all = new ArrayList<>();
        for (Novel n : s.novels.values()) {
            if (type == 3 || n.sex == type) {
                all.add(n);
            }
        }
        int id = 1;
        for (String[] cls : CLASSES) {
            List<Object> list = new ArrayList<>();
            for (Novel n : all) {
                if (String.valueOf(n.classId).equals(cls[0])) {
                    list.add(item(n));
                }
            }
            if (!list.isEmpty()) {
                sections.add(section(id++, cls[1], 2, list));
            }
        }
        List<Object> hot = new ArrayList<>();
        for (Novel n : byRenqi(new ArrayList<>(all))) {
            hot.add(item(n));
        }
        sections.add(section(id, "热门推荐", 1, hot));
        List<Object> shown = page(sections, r.i("page", 1), r.i("pagesize", 40));
        return result(200, "", m("name", type == 2 ? "女生" : type == 1 ? "男生" : "精选", "lastTime",
                System.currentTimeMillis(), "total", m("count", sections.size(), "page", r.i("page", 1)),
                "novel_books", shown));
    }

    private Map<String, Object> section(int id, String title, int style, List<Object> list) {
        return m("novel_book_id", id, "novel_book_title", title, "novel_book_style", style, "display_type", style,
                "config", m("display_type", style, "isshowtitle", 1, "isshowmore", 0, "horizonratio", "3:4"),
                "list", list);
    }

    private Object info(Req r) {
        Novel n = s.novels.get(r.i("novel_id", -1));
        if (n == null) {
            return result(404, "小说不存在", "");
        }
        User u = user(r);
        NovelChapter first = n.chapters.get(0), last = n.chapters.get(n.chapters.size() - 1);
        boolean all = u != null;
        for (NovelChapter c : n.chapters) {
            all &= c.price == 0 || (u != null && u.novelBought.contains(c.id));
        }
        Map<String, Object> body = item(n);
        body.putAll(m("novel_latest_chapter_name", last.title, "novel_latest_chapter_id", last.id,
                "chapter_count", n.chapters.size(), "novel_status", 1, "novel_isfree", 0, "is_free", 0,
                "is_buy", all ? 1 : 0, "novel_default_price", last.price, "novel_update_time", s.started / 1000,
                "authors", Collections.singletonList(m("id", n.id, "name", n.author)),
                "types", Collections.singletonList(m("id", n.classId, "name", CLASSES[n.classId - 1][1], "level", 2)),
                "first_chapter_list", m("novel_id", n.id, "novel_chapter_id", first.id,
                        "novel_chapter_name", first.title, "novel_chapter_title", first.title)));
        return result(200, "", m("bodyData", body, "statisticData", m("novel_id", n.id, "novel_renqi", n.renqi,
                "novel_shoucang", 0, "novel_readnum", n.renqi, "novel_pingfen", 8), "rankDataThree",
                Collections.emptyList()));
    }

    private Object chapters(Req r) {
        Novel n = s.novels.get(r.i("novel_id", -1));
        if (n == null) {
            return result(404, "小说不存在", "");
        }
        List<Object> list = new ArrayList<>();
        for (NovelChapter c : n.chapters) {
            list.add(m("novel_id", n.id, "novel_chapter_id", c.id, "novel_chapter_name", c.title,
                    "novel_chapter_title", c.title, "novel_chapter_ordernum", c.order, "novel_chapter_price", c.price,
                    "novel_chapter_platform_price", c.price, "novel_chapter_wordscount", c.text.length(),
                    "novel_chapter_status", 1, "novel_topic_name", c.title));
        }
        return result(200, "", Collections.singletonList(m("name", "正文", "list", list, "novel_name", n.name,
                "author_name", n.author, "novel_coverimg_addr", cover(n), "novel_status", 1, "desc", n.desc)));
    }

    /** Chapter text: free chapters and bought ones carry their text; others only their price (isbuy 0). */
    private Object content(Req r) {
        Novel n = s.novels.get(r.i("novel_id", -1));
        NovelChapter c = null;
        try {
            c = n == null ? null : n.chapter(Long.parseLong(r.p("chapter_id")));
        } catch (NumberFormatException e) {
            // no such chapter
        }
        if (c == null) {
            return result(404, "章节不存在", "");
        }
        User u = user(r);
        boolean readable = c.price == 0 || (u != null && u.novelBought.contains(c.id));
        return result(200, "", m("novel_id", n.id, "novel_name", n.name, "novel_chapter_id", c.id,
                "novel_chapter_name", c.title, "novel_chapter_title", c.title, "novel_chapter_price", c.price,
                "novel_chapter_wordscount", c.text.length(), "novel_coverimg_addr", cover(n),
                "isbuy", readable ? 1 : 0, "limit_free", 0, "novel_chapter_content", readable ? c.text : ""));
    }

    private Object search(Req r) {
        String key = r.p("searchkey"), cls = r.p("class_ids");
        List<Object> out = new ArrayList<>();
        for (Novel n : byRenqi(new ArrayList<>(s.novels.values()))) {
            if ((n.name.contains(key) || n.author.contains(key) || n.desc.contains(key))
                    && (cls.isEmpty() || ("," + cls + ",").contains("," + n.classId + ","))) {
                out.add(item(n));
            }
        }
        return result(200, "", m("total", m("count", out.size(), "page", r.i("page", 1)),
                "list", page(out, r.i("page", 1), r.i("size", 20))));
    }

    private Object classes() {
        List<Object> out = new ArrayList<>();
        for (String[] cls : CLASSES) {
            int count = 0;
            for (Novel n : s.novels.values()) {
                count += String.valueOf(n.classId).equals(cls[0]) ? 1 : 0;
            }
            Map<String, Object> c = m("class_id", Integer.parseInt(cls[0]), "class_name", cls[1], "class_level", 2,
                    "class_father_id", 0, "class_novel_num", count, "class_cover_img", IMG + "file/sort/" + cls[0] + ".jpg");
            out.add(m("class_id", 0, "class_name", "全部", "data", Collections.singletonList(c), "child",
                    Collections.singletonList(c)));
        }
        return result(200, "", out);
    }

    private Object rank(Req r) {
        List<Object> out = new ArrayList<>();
        int i = 1;
        for (Novel n : byRenqi(new ArrayList<>(s.novels.values()))) {
            Map<String, Object> it = item(n);
            it.put("id", i);
            it.put("number", String.valueOf(i++));
            out.add(it);
        }
        return result(200, "", m("total", m("count", out.size(), "page", r.i("page", 1)),
                "list", page(out, r.i("page", 1), r.i("size", 20))));
    }

    /** Buys chapters (or all of novel_id) from the coins: 0 bought, 1 already, 3 too little balance. */
    private Object buy(Req r, List<String> ids) {
        User u = user(r);
        if (u == null) {
            return result(2, "请先登录", "");
        }
        List<NovelChapter> want = new ArrayList<>();
        int price = 0;
        for (Novel n : s.novels.values()) {
            for (NovelChapter c : n.chapters) {
                boolean listed = ids == null ? String.valueOf(n.id).equals(r.p("novel_id"))
                        : ids.contains(String.valueOf(c.id));
                if (listed && c.price > 0 && !u.novelBought.contains(c.id)) {
                    want.add(c);
                    price += c.price;
                }
            }
        }
        if (want.isEmpty()) {
            return result(1, "已购买", count(u));
        }
        if (u.coins < price) {
            return result(3, "余额不足", count(u));
        }
        u.coins -= price;
        for (NovelChapter c : want) {
            u.novelBought.add(c.id);
        }
        return result(0, "购买成功", count(u));
    }

    private static Map<String, Object> count(User u) {
        return m("Uid", Long.parseLong(u.uid), "CUid", Long.parseLong(u.uid), "Cremaincoin", u.coins,
                "Cgold", u.gold, "Cdiamonds", u.diamonds, "isvip", 0);
    }

    private Object bought(Req r) {
        User u = user(r);
        Novel n = s.novels.get(r.i("novel_id", -1));
        if (u == null || n == null) {
            return result(404, u == null ? "请先登录" : "小说不存在", "");
        }
        List<String> ids = new ArrayList<>();
        for (NovelChapter c : n.chapters) {
            if (u.novelBought.contains(c.id)) {
                ids.add(String.valueOf(c.id));
            }
        }
        return result(200, "", ids);
    }

    private Object reads(Req r) {
        User u = user(r);
        if (u == null) {
            return result(401, "请先登录", "");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Read rd : u.novelReads.values()) {
            Novel n = s.novels.get(Integer.parseInt(rd.bookId));
            NovelChapter c = n.chapter(Long.parseLong(rd.chapterId));
            list.add(0, m("LUid", n.id, "novel_id", n.id, "novel_name", n.name, "novel_coverimg_addr", cover(n),
                    "novel_chapter_name", c.title, "novel_chapter_index", c.order, "lchapter", c.id, "lcid", c.id,
                    "lpage", rd.page, "readtime", rd.time / 1000, "novel_chapter_count", n.chapters.size(),
                    "novel_chapter_surplus", n.chapters.size() - c.order, "statusCollection",
                    u.novelCollects.containsKey(rd.bookId), "novel_update_time", s.started / 1000));
        }
        return result(200, "", m("total", m("count", list.size(), "page", r.i("page", 1)),
                "list", page(list, r.i("page", 1), r.i("size", 20))));
    }

    private Object addRead(Req r) {
        User u = user(r);
        Novel n = s.novels.get(r.i("novel_id", -1));
        NovelChapter c = null;
        try {
            c = n == null ? null : n.chapter(Long.parseLong(r.p("chapter_id")));
        } catch (NumberFormatException e) {
            // no such chapter
        }
        if (u == null || c == null) {
            return result(404, u == null ? "请先登录" : "章节不存在", "");
        }
        String id = String.valueOf(n.id);
        u.novelReads.remove(id);
        u.novelReads.put(id, new Store.Read(id, String.valueOf(c.id), c.title, r.i("page", 0),
                System.currentTimeMillis()));
        n.renqi++;
        return result(200, "", "");
    }

    private Object delRead(Req r) {
        User u = user(r);
        if (u == null) {
            return result(401, "请先登录", "");
        }
        u.novelReads.keySet().removeAll(Arrays.asList(r.p("novel_id").split(",")));
        return result(200, "", "");
    }

    private Object products() {
        List<Object> out = new ArrayList<>();
        for (Store.Product p : s.products) {
            out.add(m("id", p.id, "price", p.price, "coin", p.coins, "gold", 0, "diamonds", p.extra, "status", 1,
                    "extra", ""));
        }
        return result(200, "", out);
    }

    private Object charge(Req r) {
        Store.Product p = null;
        for (Store.Product x : s.products) {
            if (x.id.equals(r.p("product_id"))) {
                p = x;
            }
        }
        return ComicApi.order(user(r), p, r.p("pay_type"));
    }
}
