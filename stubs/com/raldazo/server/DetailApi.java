// Stand-in for the app's server (its backend cannot be had): the keys behind a comic's detail page
// beyond its body: the support sheet's tips (appreciate) paid in diamonds (User.diamonds), gifts paid
// in coins, month and recommend tickets (a support the balance does not cover is refused); the
// comic's influence block and its fan ranking, computed from the support given; scores and who
// scored a comic; the comic's people (author) and the author page; the user's diamond and ticket records.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;

final class DetailApi {

    static final List<String> KEYS = Arrays.asList("getappreciates", "giveappreciate", "getcomicinfo_influence",
            "getfanscalltype", "getfanscall3", "getcomicinfo_role", "getcomicinfo_role_detail", "getuserfollowbyuserids",
            "comt_getsatellitebyuserid", "addpingfen", "getrankmsg", "getscoreusers",
            "getgifts", "givegift", "addyuepiao", "addtuijian", "getdiamondsinfo", "yuepiaodetial", "tuijiandetial");
    /** The tip options of the support sheet, in diamonds. */
    private static final int[] TIPS = {10, 50, 100, 200, 500, 1000};
    /** Fan rank types: name (the rank_type sent back), title. */
    private static final String[][] RANKS = {{"reward", "打赏榜"}, {"gift", "礼物榜"}, {"ticket", "月票榜"},
            {"recommend", "推荐票榜"}};
    /** Gifts, Gid = index + 1: name, price in coins. */
    private static final String[][] GIFTS = {{"棒棒糖", "10"}, {"鸡腿", "50"}, {"跑车", "300"}, {"城堡", "1000"}};

    private final Store s;
    private final ComicApi comic;
    /**
     * Tips given: {comic id, uid, diamonds, time}; gifts given: {comic id, uid, coins, time, Gid, number};
     * month and recommend tickets given: {comic id, uid, number, time}; oldest first.
     */
    private final List<Object[]> tips = new ArrayList<>(), gifts = new ArrayList<>(), months = new ArrayList<>(),
            recommends = new ArrayList<>();
    /** Scores given: comic id -> uid -> {stars, time}; a user's later score replaces the earlier. */
    private final Map<String, Map<String, long[]>> scores = new LinkedHashMap<>();

    DetailApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        switch (key) {
            case "getappreciates":
                List<Object> options = new ArrayList<>();
                for (int t : TIPS) {
                    options.add(m("Present", t));
                }
                return result(0, "", options);
            case "giveappreciate": return tip(u, r.p("comicId"), r.i("gold", 0));
            case "getcomicinfo_influence": return influence(r.p("comic_id"));
            case "getfanscalltype": return rankTypes();
            case "getfanscall3": return fans(r.p("comic_id"), r.p("rank_type"), r.p("time_type"), r.p("query_time"));
            case "getcomicinfo_role": return roles(r.p("comic_id"), false);
            case "getcomicinfo_role_detail": return roles(r.p("comic_id"), true);
            case "getuserfollowbyuserids":
                List<Integer> followed = new ArrayList<>();
                for (String id : r.all("userids[]")) {
                    if (u != null && u.follows.contains(id)) {
                        followed.add(Integer.valueOf(id));
                    }
                }
                return result(0, "", followed);
            case "comt_getsatellitebyuserid": return articles(r.p("user_id"), r.i("page", 1), r.i("size", 20));
            case "addpingfen": return score(u, r.p("comicid"), r.i("pingfan", 0));
            case "getrankmsg": return scoreRank(r.p("comic_id"));
            case "getscoreusers": return scorers(r.p("comicid"), r.i("page", 1), r.i("rows", 20));
            case "getgifts":
                List<Object> list = new ArrayList<>();
                for (int g = 1; g <= GIFTS.length; g++) {
                    list.add(m("Gid", g, "Gname", GIFTS[g - 1][0], "Gprice", Integer.parseInt(GIFTS[g - 1][1]),
                            "images", StandInServer.IMG + "file/gift/" + g + ".jpg"));
                }
                return result(0, "", list);
            case "givegift": return gift(u, r.p("comicid"), r.i("giftid", 0), r.i("count", 0));
            case "addyuepiao": return ticket(u, r.p("comicid"), r.i("yuepiao", 0), true);
            case "addtuijian": return ticket(u, r.p("comicid"), r.i("tuijian", 0), false);
            case "getdiamondsinfo": return u == null ? result(2, "请先登录", "") : diamondRecords(u, r.i("page", 1), r.i("rows", 10));
            case "yuepiaodetial": case "tuijiandetial":
                return u == null ? result(2, "请先登录", "") : ticketRecords(u, key.startsWith("yuepiao"), r.i("page", 1), r.i("rows", 10));
            default: return result(404, "unknown function " + key, "");
        }
    }

    /**
     * The user's diamond records, newest first: diamonds got (exchanged for ciyuan coins), tipped to
     * comics and paid for chapters; with the balance.
     */
    private Object diamondRecords(User u, int page, int rows) {
        List<Object[]> all = new ArrayList<>(); // {time, text, change, comic id, type}
        for (Object[] d : u.diamondLog) {
            all.add(new Object[]{d[0], d[2], d[1], "", 13});
        }
        for (Object[] t : tips) {
            if (u.uid.equals(t[1])) {
                all.add(new Object[]{t[3], "打赏《" + s.comics.get(t[0]).name + "》", -(Integer) t[2], t[0], 5});
            }
        }
        for (Map.Entry<Long, long[]> e : s.purchases.getOrDefault(u.uid, Collections.<Long, long[]>emptyMap()).entrySet()) {
            Work c = s.comics.get(String.valueOf(e.getKey() / 100));
            if (c != null && e.getValue()[2] > 0) {
                all.add(new Object[]{e.getValue()[0], "购买《" + c.name + "》" + c.chapter(String.valueOf(e.getKey())).name,
                        (int) -e.getValue()[2], c.id, 1});
            }
        }
        all.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] a : Store.page(all, page, rows)) {
            int change = (Integer) a[2];
            list.add(m("content", a[1] + "：" + (change > 0 ? "+" : "") + change, "comic_id", a[3],
                    "comic_name", a[3].equals("") ? "" : s.comics.get(a[3]).name, "number", String.valueOf(change),
                    "time", a[0], "type", a[4], "gifts", 0));
        }
        return result(0, "", m("diamonds", u.diamonds, "list", list));
    }

    /** The month (or recommend) tickets the user gave to comics, newest first, with the number held. */
    private Object ticketRecords(User u, boolean month, int page, int rows) {
        List<Object> record = new ArrayList<>();
        for (Object[] t : month ? months : recommends) {
            if (u.uid.equals(t[1])) {
                record.add(0, m("content", "给《" + s.comics.get(t[0]).name + "》投" + t[2] + "张" + (month ? "月票" : "推荐票"),
                        "operatetime", t[3]));
            }
        }
        return result(0, "", m(month ? "yuepiao" : "tuijian", month ? u.comicTickets : u.recommendTickets,
                "record", Store.page(record, page, rows)));
    }

    /** A tip of diamonds to a comic: refused unless the user's balance covers it. */
    private Object tip(User u, String comicId, int gold) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        if (!s.comics.containsKey(comicId) || gold <= 0) {
            return result(1, "参数错误", "");
        }
        if (u.diamonds < gold) {
            return result(3, "钻石不足", "");
        }
        u.diamonds -= gold;
        tips.add(new Object[]{comicId, u.uid, gold, System.currentTimeMillis()});
        return result(0, "打赏成功", m("paygold", gold, "usergold", u.diamonds));
    }

    /** Month (or recommend) tickets given to a comic: refused unless the user holds that many. */
    private Object ticket(User u, String comicId, int number, boolean month) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        if (!s.comics.containsKey(comicId) || number <= 0) {
            return result(1, "参数错误", "");
        }
        if ((month ? u.comicTickets : u.recommendTickets) < number) {
            return result(3, month ? "月票不足" : "推荐票不足", "");
        }
        if (month) {
            u.comicTickets -= number;
        } else {
            u.recommendTickets -= number;
        }
        (month ? months : recommends).add(new Object[]{comicId, u.uid, number, System.currentTimeMillis()});
        return result(0, "投票成功", "");
    }

    /** Gifts to a comic, paid in coins: refused (status 3) unless the user's coins cover them. */
    private Object gift(User u, String comicId, int gid, int number) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        if (!s.comics.containsKey(comicId) || gid < 1 || gid > GIFTS.length || number <= 0) {
            return result(1, "参数错误", "");
        }
        int cost = Integer.parseInt(GIFTS[gid - 1][1]) * number;
        if (u.coins < cost) {
            return result(3, "金币不足", "");
        }
        u.coins -= cost;
        gifts.add(new Object[]{comicId, u.uid, cost, System.currentTimeMillis(), gid, number});
        return result(0, "赠送成功", m("coin", cost, "usercoin", u.coins));
    }

    /** Diamonds tipped to a comic since a time, by user, the most first. */
    private List<Map.Entry<String, Long>> tippers(String comicId, long from, long to) {
        return givers(tips, comicId, from, to);
    }

    /** Diamonds tipped or coins spent on gifts (by the list) to a comic in a time span, by user, the most first. */
    private static List<Map.Entry<String, Long>> givers(List<Object[]> given, String comicId, long from, long to) {
        Map<String, Long> by = new LinkedHashMap<>();
        for (Object[] t : given) {
            long time = (Long) t[3];
            if (t[0].equals(comicId) && time >= from && time < to) {
                by.merge((String) t[1], (long) (Integer) t[2], Long::sum);
            }
        }
        List<Map.Entry<String, Long>> out = new ArrayList<>(by.entrySet());
        out.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return out;
    }

    /** All given to a comic (of one list). */
    private static long sum(List<Object[]> given, String comicId) {
        return givers(given, comicId, 0, Long.MAX_VALUE).stream().mapToLong(Map.Entry::getValue).sum();
    }

    private String name(String uid) {
        User u = s.users.get(uid);
        return u == null ? "" : u.name;
    }

    /** The detail page's influence block: the comic's counters and its top fans (influence = diamonds tipped + coins spent on gifts + tickets given). */
    private Object influence(String comicId) {
        Work w = s.comics.get(comicId);
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        List<Object[]> given = new ArrayList<>(tips);
        given.addAll(gifts);
        given.addAll(months);
        given.addAll(recommends);
        List<Object> insiders = new ArrayList<>();
        for (Map.Entry<String, Long> e : givers(given, comicId, 0, Long.MAX_VALUE)) {
            insiders.add(m("uid", e.getKey(), "uname", name(e.getKey()), "influence", e.getValue(), "isvip", 0, "level", 1));
        }
        long reward = sum(tips, comicId);
        Map<String, Object> call = m("pv", w.renqi, "uv", w.renqi / 10, "collect", w.collects, "share", 0, "comment", 0,
                "reward", reward, "gift", sum(gifts, comicId), "ticket", sum(months, comicId), "recommend", sum(recommends, comicId), "score", String.valueOf(w.score),
                "thisweek_heat", w.renqi + reward, "thistotal_heat", w.renqi + reward, "thisweek_heat_rank", 0,
                "thistotal_heat_rank", 0, "uprise_rank", 0, "copyright_type", 0, "currmon_bonus", 0, "lastmon_bonus", 0,
                "show_bonus", false);
        return result(0, "", m("out_list", Collections.emptyList(), "call_data", call, "insider_list", insiders));
    }

    /** The fan ranking's tabs and time choices; servertime in milliseconds, as the fragments read it. */
    private Object rankTypes() {
        List<Object> types = new ArrayList<>();
        for (String[] t : RANKS) {
            types.add(m("name", t[0], "value", t[1]));
        }
        return result(0, "", m("rank_type_list", types, "time_type_list",
                Arrays.asList(m("value", "week", "name", "周榜"), m("value", "total", "name", "总榜")),
                "yearlist", Collections.singletonList(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)),
                "weeklist", Collections.emptyList(), "servertime", String.valueOf(System.currentTimeMillis())));
    }

    /** A comic's fans of one rank type, for the week ending on query_time (its Sunday, yyyy-MM-dd) or in total. */
    private Object fans(String comicId, String rankType, String timeType, String queryTime) {
        if (!s.comics.containsKey(comicId)) {
            return result(1, "漫画不存在", "");
        }
        long from = 0, to = Long.MAX_VALUE;
        if ("week".equals(timeType)) {
            try {
                to = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(queryTime).getTime() + Store.DAY;
                from = to - 7 * Store.DAY;
            } catch (ParseException e) {
                return result(1, "参数错误", "");
            }
        }
        List<Object> items = new ArrayList<>();
        long total = 0;
        List<Object[]> given = "reward".equals(rankType) ? tips : "gift".equals(rankType) ? gifts
                : "ticket".equals(rankType) ? months : "recommend".equals(rankType) ? recommends
                : Collections.<Object[]>emptyList();
        for (Map.Entry<String, Long> e : givers(given, comicId, from, to)) {
            total += e.getValue();
            items.add(m("user_id", e.getKey(), "uname", name(e.getKey()), "count", e.getValue(), "isvip", 0, "level", 1));
        }
        return result(0, "", m("total_num", total, "items", items));
    }

    /** The account of a comic's author (a user named as the author), or null. */
    private User author(Work w) {
        for (User x : s.users.values()) {
            if (x.name.equals(w.author)) {
                return x;
            }
        }
        return null;
    }

    /**
     * A comic's people: its author (role id 1, type zuozhe); with detail, the author's summary, account
     * (user_id, 0 without one) and the comics the author made.
     */
    private Object roles(String comicId, boolean detail) {
        Work w = s.comics.get(comicId);
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        User a = author(w);
        Map<String, Object> role = m("type", "zuozhe", "id", 1, "name", w.author, "sculpture", "");
        if (detail) {
            List<Object> works = new ArrayList<>();
            for (Work c : s.comics.values()) {
                if (c.author.equals(w.author)) {
                    works.add(m("cartoon_newid", c.id, "cartoon_id", Integer.parseInt(c.id), "cartoon_name", c.name,
                            "last_chapter_name", c.last().name));
                }
            }
            role.putAll(m("summary", w.author + "，" + works.size() + "部作品的作者。", "ishuman", 1, "groupname", "作者",
                    "typename", "作者", "user_id", a == null ? 0 : Integer.parseInt(a.uid), "mhid", Integer.parseInt(w.id),
                    "related_comic", works, "related_article", Collections.emptyList(), "role_img_url", ""));
        }
        return result(0, "", Collections.singletonList(role));
    }

    /** A user's community posts, newest first. */
    private Object articles(String uid, int page, int size) {
        List<Object> list = new ArrayList<>();
        for (Store.Post p : s.posts) {
            if (p.uid.equals(uid)) {
                list.add(0, m("id", p.id, "title", p.title, "content", p.content, "images", p.images, "userid", uid,
                        "username", name(uid), "createtime", p.time / 1000, "updatetime", p.time / 1000,
                        "supportnum", p.supporters.size(), "replynum", 0, "views", p.views));
            }
        }
        int count = list.size();
        List<Object> shown = Store.page(list, page, size);
        return result(0, "", m("page", m("count", count, "page", page), "list", shown));
    }

    /** A score of 1 to 5 stars for a comic by a signed-in reader. */
    private Object score(User u, String comicId, int stars) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        if (!s.comics.containsKey(comicId) || stars < 1 || stars > 5) {
            return result(1, "参数错误", "");
        }
        Map<String, long[]> by = scores.computeIfAbsent(comicId, k -> new LinkedHashMap<>());
        by.remove(u.uid);
        by.put(u.uid, new long[]{stars, System.currentTimeMillis()});
        return result(0, "评分成功", "");
    }

    /** A comic's scores by number of stars, its collectors and its latest scorers (first three). */
    private Object scoreRank(String comicId) {
        Work w = s.comics.get(comicId);
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        long[] n = new long[6];
        List<Object> top = new ArrayList<>();
        for (Map.Entry<String, long[]> e : scores.getOrDefault(comicId, Collections.emptyMap()).entrySet()) {
            n[(int) e.getValue()[0]]++;
            top.add(0, m("LUid", e.getKey()));
        }
        return result(0, "", m("ranklist", m("pingfen_1", n[1], "pingfen_2", n[2], "pingfen_3", n[3], "pingfen_4", n[4],
                "pingfen_5", n[5], "pingfen_all", n[1] + n[2] + n[3] + n[4] + n[5], "shoucang", w.collects),
                "topuser", top.subList(0, Math.min(3, top.size()))));
    }

    private Map<String, Object> listUser(String uid, long time) {
        return m("Uid", uid, "Uname", name(uid), "level", 1, "Usex", 1, "isvip", 0, "time", time);
    }

    /** Who scored a comic, the latest first. */
    private Object scorers(String comicId, int page, int rows) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : scores.getOrDefault(comicId, Collections.emptyMap()).entrySet()) {
            Map<String, Object> row = listUser(e.getKey(), e.getValue()[1]);
            row.put("pingfen", e.getValue()[0]);
            row.put("score", e.getValue()[0]);
            out.add(0, row);
        }
        return result(0, "", Store.page(out, page, rows));
    }
}
