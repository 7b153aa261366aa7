// Stand-in for the app's server (its backend cannot be had): the novel function keys. The comic
// key novel_interfaceapi hands out this key map; answers use the novel service's success code 200,
// except purchase_chapters, allchapters, user_charge and user_charge_new (0) as the novel callers
// check them. The novel comment keys and closeorder share the comic handlers. Recharge orders stay
// unpaid: no payment is ever confirmed, whatever the app reports (alipay_app_return_new).
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Chapter;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;
import static com.raldazo.server.Store.page;

final class NovelApi {

    static final List<String> KEYS = Arrays.asList("getuserinfo", "getconfig", "getbooklist", "getnovelinfo",
            "getnovelchapterlist", "getnovelchaptercontent", "searchnovel", "getnovelclassindex", "getnovelrankdata",
            "purchase_chapters", "allchapters", "getuserread", "adduserread", "deluserread", "getuserbuynovel",
            "getchargeproducts", "user_charge", "closeorder", "newcommentnewgets", "newcommenthotlist",
            "newcommentcount", "newcommentadd", "newcommentsupport", "newcommentuser", "newcommentgetcontent",
            "newcommentdel", "newcommentossauth", "newsensitive", "verificationget", "verificationverify",
            "getusercollect", "addusercollect", "delusercollect", "gettopsearch", "getrelatesearchnovel", "adduserreward",
            "getfansrank", "getbookmarklist", "addbookmark", "delbookmark",
            "setuserautobuynovel", "getuserautobuynovel", "getsingleuserautobuynovel", "getlimitfreenovellist",
            "restrictedballot", "addmonthticket", "getbookdetail", "getnovelchannel", "adduserprisenovel",
            "getnovelrecommendlist", "addusershare", "getinfobychpater", "getmonthticketmain", "getmonthticketlist",
            "user_charge_new", "alipay_app_return_new", "getuserrechargelist", "getusercostlist", "getuserrewardlist",
            "coin_details");
    /** The limited-free vote (its book id): every novel is a candidate. */
    private static final String VOTE_BOOK = "1";
    /** Novel classes: id - 1 indexes this. */
    private static final String[] CLASSES = {"悬疑", "言情"};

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
        Work n = s.novels.get(r.p("novel_id"));
        User u = user(r);
        if (key.matches("getnovelinfo|getnovelchapterlist|getuserbuynovel|adduserread|adduserreward|getfansrank"
                + "|\\w+bookmark\\w*|addmonthticket|adduserprisenovel|getnovelrecommendlist|addusershare") && n == null) {
            return result(404, "小说不存在", "");
        }
        if (key.matches("getuserread|adduserread|deluserread|getuserbuynovel|\\w+usercollect|adduserreward"
                + "|\\w+bookmark\\w*|\\w+autobuynovel|getlimitfreenovellist|restrictedballot|addmonthticket"
                + "|adduserprisenovel|addusershare|getmonthticket\\w+|alipay_app_return_new|getuser\\w+list|coin_details")
                && u == null) {
            return result(401, "请先登录", "");
        }
        switch (key) {
            case "getuserinfo": return userInfo(r);
            case "getconfig": return config(r);
            case "getbooklist": return bookList(r);
            case "getnovelinfo": return info(n, u);
            case "getnovelchapterlist": return chapters(n);
            case "getnovelchaptercontent": return content(n, r.p("chapter_id"), u);
            case "searchnovel": return list(r, r.p("searchkey"), r.p("class_ids"));
            case "getbookdetail": return bookDetail(r.i("book_id", 0));
            case "getnovelchannel": return classes("data");
            case "adduserprisenovel": // a like counts once per user (status 1: liked before)
                boolean first = n.likers.add(u.uid);
                return result(200, "", m("status", first ? 0 : 1, "likenum", n.likers.size()));
            case "addusershare":
                n.shares++;
                return result(200, "", "");
            case "getnovelrecommendlist": return recommend(n);
            case "getinfobychpater":
                List<Object> infos = new ArrayList<>();
                String asked = "," + r.p("chapter_ids").replace(" ", "") + ",";
                for (Work w : s.novels.values()) {
                    for (Chapter ch : w.chapters) {
                        if (asked.contains("," + ch.id + ",")) {
                            infos.add(m("novel_id", Integer.parseInt(w.id), "novel_chapter_id", ch.id, "novel_chapter_name",
                                    ch.name, "novel_name", w.name));
                        }
                    }
                }
                return result(200, "", infos);
            case "getmonthticketmain": return ticketsMain(u);
            case "getmonthticketlist": return ticketLog(r, u);
            case "getuserrechargelist": return recharges(r, u);
            case "getusercostlist": return costs(r, u);
            case "getuserrewardlist": return rewards(r, u);
            case "coin_details": return coinsGot(r, u);
            case "gettopsearch": case "getrelatesearchnovel":
                List<Object> names = new ArrayList<>();
                for (Work w : byRenqi(r.p("searchkey"), "")) {
                    names.add(m("novel_id", Integer.parseInt(w.id), "novel_name", w.name, "hot", 1));
                }
                return result(200, "", key.equals("gettopsearch") ? names : m("total", m("count", names.size(),
                        "page", r.i("page", 1)), "list", page(names, r.i("page", 1), r.i("size", 20))));
            case "getnovelrankdata": return list(r, "", "");
            case "getnovelclassindex": return classes("child");
            case "purchase_chapters": return purchase(r, u, r.p("chapter_ids"));
            case "allchapters": return purchase(r, u, null);
            case "getuserread": return reads(r, u);
            case "getusercollect": return bookcase(r, u);
            case "addusercollect": case "delusercollect":
                List<String> known = new ArrayList<>();
                for (String id : r.p("novel_ids").split(",")) {
                    if (!s.novels.containsKey(id.trim())) {
                        return result(404, "小说不存在: " + id, "");
                    }
                    known.add(id.trim());
                }
                for (String id : known) {
                    if (key.startsWith("del")) {
                        u.novelCollects.remove(id);
                    } else {
                        u.novelCollects.putIfAbsent(id, System.currentTimeMillis());
                    }
                }
                return result(200, key.startsWith("del") ? "已移出书架" : "已加入书架", "");
            case "adduserread":
                Chapter c = n.chapter(r.p("chapter_id"));
                if (c == null) {
                    return result(404, "章节不存在", "");
                }
                u.novelReads.remove(n.id);
                u.novelReads.put(n.id, new Store.Read(n.id, r.p("chapter_id"), c.name, r.i("page", 0)));
                n.renqi++;
                return result(200, "", "");
            case "deluserread": // without novel_id: every record
                if (r.p("novel_id").isEmpty()) {
                    u.novelReads.clear();
                }
                u.novelReads.keySet().removeAll(Arrays.asList(r.p("novel_id").split(",")));
                return result(200, "", "");
            case "getuserbuynovel":
                List<Long> ids = new ArrayList<>();
                for (Chapter ch : n.chapters) {
                    if (u.bought.contains(ch.id)) {
                        ids.add(ch.id);
                    }
                }
                return result(200, "", ids);
            case "adduserreward": return reward(n, u, r.i("number", 0));
            case "getfansrank": return fans(n, s.users.get(r.p("user_id")));
            case "addmonthticket":
                int tickets = r.i("number", 0);
                if (tickets <= 0 || u.monthTickets < tickets) {
                    return result(200, "", m("status", 1, "msg", "月票不足"));
                }
                u.monthTickets -= tickets;
                n.monthTickets += tickets;
                u.novelTickets.add(new Object[]{System.currentTimeMillis(), -tickets, "投给《" + n.name + "》"});
                return result(200, "", m("status", 0, "msg", "投票成功", "number", tickets, "MonthTicket", u.monthTickets,
                        "influence", tickets));
            case "getbookmarklist": return marks(r, n, u);
            case "addbookmark":
                Chapter at = n.chapter(r.p("chapter_id"));
                if (at == null) {
                    return result(404, "章节不存在", "");
                }
                u.novelMarks.add(m("bid", s.nextMark++, "BUid", Integer.parseInt(u.uid), "BCid", Integer.parseInt(n.id),
                        "BTid", at.id, "Bpage", String.valueOf(r.i("location", 0)), "Bstatus", 1, "bitme",
                        System.currentTimeMillis(), "bcontent", r.p("content"), "Btitle", r.p("title")));
                return result(200, "书签已添加", "");
            case "delbookmark":
                boolean gone = u.novelMarks.removeIf(mk -> String.valueOf(mk.get("bid")).equals(r.p("bid"))
                        && String.valueOf(mk.get("BCid")).equals(n.id));
                return gone ? result(200, "书签已删除", "") : result(404, "书签不存在", "");
            case "setuserautobuynovel":
                List<String> novels = new ArrayList<>();
                for (String id : r.p("novel_ids").split(",")) {
                    if (!s.novels.containsKey(id.trim())) {
                        return result(404, "小说不存在: " + id, "");
                    }
                    novels.add(id.trim());
                }
                for (String id : novels) {
                    if ("del".equals(r.p("action"))) {
                        u.novelAutoBuy.remove(id);
                    } else {
                        u.novelAutoBuy.putIfAbsent(id, System.currentTimeMillis());
                    }
                }
                return result(200, "", "");
            case "getsingleuserautobuynovel":
                return result(200, "", m("isautobuy", n != null && u.novelAutoBuy.containsKey(n.id)));
            case "getuserautobuynovel": return autoBuys(r, u);
            case "getlimitfreenovellist": case "restrictedballot":
                if (!VOTE_BOOK.equals(r.p("book_id"))) {
                    return result(404, "投票不存在", "");
                }
                if (key.equals("getlimitfreenovellist")) {
                    return votes(u);
                }
                if (n == null) {
                    return result(404, "小说不存在", "");
                }
                return result(200, "", n.voters.add(u.uid));
            case "getchargeproducts": return ComicApi.products(s, 200, false);
            case "user_charge": return ComicApi.order(s, u, r.p("product_id"));
            case "user_charge_new": return alipayOrder(ComicApi.order(s, u, r.p("product_id")), r.p("pay_type"));
            case "alipay_app_return_new": // the app's word pays nothing: only the pay service confirms an order (never here)
                for (String order : u.orders.keySet()) {
                    if (r.p("result").contains(order)) {
                        return result(1, "订单未支付", "");
                    }
                }
                return result(404, "订单不存在", "");
            case "closeorder": case "newcommentnewgets": case "newcommenthotlist": case "newcommentcount":
            case "newcommentadd": case "newcommentsupport": case "newcommentuser": case "newcommentgetcontent":
            case "newcommentdel": case "newcommentossauth": case "newsensitive": case "verificationget":
            case "verificationverify":
                return comic.handle(key, r);
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** A purchase answer as the novel callers read it: Cdiamonds is the balance of read coins. */
    @SuppressWarnings("unchecked")
    private static Object readCoins(Object answer, User u) {
        Object data = ((Map<String, Object>) answer).get("data");
        if (data instanceof Map) {
            ((Map<String, Object>) data).put("Cdiamonds", u.coins);
        }
        return answer;
    }

    /** A purchase of novel chapters, kept for the user's spending records. */
    private Object purchase(Req r, User u, String ids) {
        Set<Long> before = u == null ? null : new HashSet<>(u.bought);
        int coins = u == null ? 0 : u.coins, diamonds = u == null ? 0 : u.diamonds;
        Object answer = ComicApi.purchase(s.novels, u, r, ids);
        for (Work n : u == null ? Collections.<Work>emptyList() : s.novels.values()) {
            List<Long> got = new ArrayList<>();
            for (Chapter c : n.chapters) {
                if (u.bought.contains(c.id) && !before.contains(c.id)) {
                    got.add(c.id);
                }
            }
            if (!got.isEmpty()) {
                u.novelCosts.add(new Object[]{System.currentTimeMillis(), n.id, got, coins - u.coins, diamonds - u.diamonds});
            }
        }
        return readCoins(answer, u);
    }

    /** What the paid chapters of a novel that the user has not bought cost together (the whole-book price). */
    private static int unbought(Work n, User u) {
        int price = 0;
        for (Chapter c : n.chapters) {
            price += u != null && u.bought.contains(c.id) ? 0 : c.price;
        }
        return price;
    }

    /** user_charge_new: the unpaid order; for Alipay (pay_type 3) its url is the order string the Alipay client is handed. */
    @SuppressWarnings("unchecked")
    private static Object alipayOrder(Object answer, String payType) {
        Object data = ((Map<String, Object>) answer).get("data");
        if ("3".equals(payType) && data instanceof Map) {
            Map<String, Object> order = (Map<String, Object>) data, param = (Map<String, Object>) order.get("param");
            order.put("url", "out_trade_no=" + order.get("orderId") + "&total_amount=" + param.get("price") + ".00&subject="
                    + param.get("body") + "阅币");
        }
        return answer;
    }

    /** getnovelrecommendlist: the other novels by renqi, those of the same class as "related". */
    private Object recommend(Work n) {
        List<Object> related = new ArrayList<>(), all = new ArrayList<>();
        for (Work w : byRenqi("", "")) {
            if (w != n) {
                Map<String, Object> it = m("novel_id", Integer.parseInt(w.id), "novel_name", w.name,
                        "novel_coverimg_addr", IMG + "file/novel/" + w.id + ".jpg", "novel_renqi", w.renqi);
                all.add(it);
                if (w.cats[0] == n.cats[0]) {
                    related.add(it);
                }
            }
        }
        return result(200, "", m("novel_relations", related, "novel_guesslike", all));
    }

    /** getmonthticketmain: the month tickets held, and those got this month. */
    private static Object ticketsMain(User u) {
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        int got = 0;
        for (Object[] t : u.novelTickets) {
            got += (Long) t[0] >= month.getTimeInMillis() && (Integer) t[1] > 0 ? (Integer) t[1] : 0;
        }
        return result(200, "", m("monthlyticket", u.monthTickets, "monthlySendNum", got, "monthlyIsSend", got > 0 ? 1 : 0));
    }

    /** getmonthticketlist: the month tickets got (action get) or used (use), newest first. */
    private static Object ticketLog(Req r, User u) {
        List<Object> list = new ArrayList<>();
        boolean get = "get".equals(r.p("action"));
        for (Object[] t : u.novelTickets) {
            int change = (Integer) t[1];
            if (get == change > 0) {
                list.add(0, m("Lid", list.size() + 1, "Ltime", t[0], "desc", t[2] + (get ? "，获得" : "，使用")
                        + Math.abs(change) + "张月票"));
            }
        }
        return pageOf(r, list);
    }

    /** getusercostlist: the novel chapters bought in the month asked (querytime yyyyMM), newest first. */
    private Object costs(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] c : u.novelCosts) {
            if (!new SimpleDateFormat("yyyyMM").format(new Date((Long) c[0])).equals(r.p("querytime"))) {
                continue;
            }
            Work n = s.novels.get((String) c[1]);
            @SuppressWarnings("unchecked") List<Long> ids = (List<Long>) c[2];
            String what = ids.size() == 1 ? n.chapter(String.valueOf(ids.get(0))).name : ids.size() + "章";
            int coins = (Integer) c[3], diamonds = (Integer) c[4];
            list.add(0, m("novel_id", Integer.parseInt(n.id), "novel_name", n.name, "buynum", ids.size(),
                    "cost_coin", coins, "cost_diamonds", diamonds, "total", coins + diamonds, "pay_time", c[0],
                    "message", "购买《" + n.name + "》" + what));
        }
        return pageOf(r, list);
    }

    /** getuserrewardlist: the user's rewards to novels, newest first. */
    private Object rewards(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] t : u.novelRewards) {
            list.add(0, m("novel_id", Integer.parseInt((String) t[1]), "novel_name", s.novels.get((String) t[1]).name,
                    "number", t[2], "log_time", t[0]));
        }
        return pageOf(r, list);
    }

    /** getuserrechargelist: the user's recharges paid, newest first (an order made here is never paid). */
    private static Object recharges(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] c : u.recharges) {
            list.add(0, m("action", c[2], "time", c[0], "gift", 0, "number", c[1]));
        }
        return pageOf(r, list);
    }

    /** coin_details: the coins given to the user (gifts, codes), newest first, and the balance. */
    private static Object coinsGot(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] g : u.coinsGot) {
            list.add(0, m("Cgotdes", g[2], "Cgotcoin", g[1], "Cgottime", g[0]));
        }
        return result(200, "", m("coins", u.coins, "details", page(list, r.i("page", 1), r.i("size", 20))));
    }

    /** A records page: the total and the page of the list asked. */
    private static Object pageOf(Req r, List<Object> list) {
        int size = r.i("size", 20);
        return result(200, "", m("total", m("count", list.size(), "page", (list.size() + size - 1) / size),
                "list", page(list, r.i("page", 1), size)));
    }

    /**
     * Novel user from the comic user's task auth code (token, type kmh; or its openid) or from openid + type. Its
     * read coins (readcoin) are the recharged ones left (Cgold, which the tip dialog reads as the
     * coins a reader may tip) plus the given ones left (coin); todaypastcoin is what it spent on
     * novel chapters and rewards today. The reader reports the week's minutes of reading (readtime),
     * answered as currweekread until the week ends.
     */
    private Object userInfo(Req r) {
        User u = "kmh".equals(r.p("type")) ? s.find(r.p("token"), null, r.p("openid"), null) : user(r);
        if (u == null) {
            return result(401, "请先登录", "");
        }
        String week = new SimpleDateFormat("YYYYww").format(new Date());
        if (!r.p("readtime").isEmpty()) {
            u.readWeek = week;
            u.weekRead = r.i("readtime", 0);
        }
        int today = 0;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (Object[] c : u.novelCosts) {
            today += day.equals(new SimpleDateFormat("yyyyMMdd").format(new Date((Long) c[0]))) ? (Integer) c[3] : 0;
        }
        for (Object[] t : u.novelRewards) {
            today += day.equals(new SimpleDateFormat("yyyyMMdd").format(new Date((Long) t[0]))) ? (Integer) t[2] : 0;
        }
        return result(200, "", m("Uid", Long.parseLong(u.uid), "Uname", u.name, "type", u.type, "openid", u.openid,
                "coin", u.coins - u.recharged, "readcoin", u.coins, "Cgold", u.recharged, "todaypastcoin", today,
                "monthlyticket", u.monthTickets, "currweekread", week.equals(u.readWeek) ? u.weekRead : 0, "Ulevel", 1,
                "isvip", 0,
                "headpic", IMG + "file/head/" + u.uid + ".jpg", "mhuser_isdevice", "device".equals(u.type) ? 1 : 0,
                "mhuser_ismkxq", "mkxq".equals(u.type) ? 1 : 0, "limitcollect", 500, "isnewuser", 0,
                "community_data", m("authcode", u.communityAuth, "appid", 1, "expiry", 4102358400L,
                        "imagedomain", IMG, "imagelimit", "5")));
    }

    /**
     * The novel config; app_share_url is a novel's link ("{0}" its id), the app's share page. The word
     * count scale has the six marks of the search filter's slider (value 0 at an end: no bound there).
     */
    private Object config(Req r) {
        List<Object> none = Collections.emptyList();
        return result(200, "", m("app_share_url", r.base() + "/page/share.html?novel_id={0}", "guestname", "游客", "head_img", IMG + "file/head/{0}.jpg", "platformid", 1,
                "productlineid", 2, "siteid", 1, "platformname", "android", "productname", "icartoon_novel",
                "coin", "书币", "diamonds", "钻石", "limit_comment_level", 0, "index_channel", m("id", 1, "name", "男生"),
                "filter_condition", m("orderby", Collections.singletonList(
                        m("paramname", "orderby", "name", "人气", "value", "renqi")), "novelstatus", Arrays.asList(
                        m("name", "全部", "value", "0"), m("name", "连载中", "value", "1"), m("name", "已完结", "value", "2")),
                        "wordscount", Arrays.asList(m("name", "0", "value", "0"), m("name", "700字", "value", "700"),
                                m("name", "800字", "value", "800"), m("name", "900字", "value", "900"),
                                m("name", "1000字", "value", "1000"), m("name", "不限", "value", "0")),
                        "novelisfree", none, "wordscount_zone", Arrays.asList(
                        m("name", "全部", "start", "0", "end", "0"), m("name", "1000字以内", "start", "0", "end", "1000"),
                        m("name", "1000字以上", "start", "1001", "end", "0"))),
                "filter_rankdata", m("timetype", Collections.singletonList(m("name", "总榜", "value", "all")),
                        "ranktype", Collections.singletonList(m("name", "人气榜", "value", "renqi")))));
    }

    private Map<String, Object> item(Work n) {
        String cls = CLASSES[n.cats[0] - 1];
        return m("novel_id", Integer.parseInt(n.id), "novel_name", n.name, "novel_desc", n.desc,
                "novel_shortdesc", n.desc, "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg",
                "novel_author_name", n.author, "novel_author", n.author, "novel_wordscount", words(n),
                "novel_renqi", n.renqi, "novel_status", "连载中", "class_level2", cls, "classname", cls, "class_name", cls,
                "class_ids", String.valueOf(n.cats[0]), "novel_class_name", Collections.singletonList(cls),
                "is_free", n.chapters.get(0).price == 0 ? 1 : 0);
    }

    private static int words(Work n) {
        int w = 0;
        for (Chapter c : n.chapters) {
            w += c.text.length();
        }
        return w;
    }

    private List<Work> byRenqi(String key, String cls) {
        List<Work> list = new ArrayList<>();
        for (Work n : s.novels.values()) {
            if ((n.name.contains(key) || n.author.contains(key) || n.desc.contains(key))
                    && (cls.isEmpty() || ("," + cls + ",").contains("," + n.cats[0] + ","))) {
                list.add(n);
            }
        }
        list.sort((a, b) -> Long.compare(b.renqi, a.renqi));
        return list;
    }

    /**
     * getbooklist: type 1 boy, 2 girl, 3 selected; a section per class, then the hot list. A
     * section's id is type * 100 + its class (0 for the hot list), which getbookdetail reads back.
     */
    private Object bookList(Req r) {
        int type = r.i("type", 3);
        List<Object> sections = new ArrayList<>();
        for (int cls = 1; cls <= CLASSES.length; cls++) {
            List<Object> list = sectionNovels(type, cls);
            if (!list.isEmpty()) {
                sections.add(section(type * 100 + cls, CLASSES[cls - 1], 2, list));
            }
        }
        sections.add(section(type * 100, "热门推荐", 1, sectionNovels(type, 0)));
        return result(200, "", m("name", type == 2 ? "女生" : type == 1 ? "男生" : "精选", "lastTime",
                System.currentTimeMillis(), "total", m("count", sections.size(), "page", r.i("page", 1)),
                "novel_books", page(sections, r.i("page", 1), r.i("pagesize", 40))));
    }

    private static Map<String, Object> section(int id, String title, int style, List<Object> list) {
        return m("novel_book_id", id, "novel_book_title", title, "novel_book_style", style, "display_type", style,
                "config", m("display_type", style, "isshowtitle", 1, "isshowmore", 1, "horizonratio", "3:4"),
                "list", list);
    }

    /** The novels of a mall section: of the channel's readers (type 1 boy, 2 girl, 3 all), of one class (0 all), by renqi. */
    private List<Object> sectionNovels(int type, int cls) {
        List<Object> list = new ArrayList<>();
        for (Work n : byRenqi("", cls == 0 ? "" : String.valueOf(cls))) {
            if (type == 3 || n.sex == type) {
                list.add(item(n));
            }
        }
        return list;
    }

    /** getbookdetail: the "more" page of a mall section (its id as getbooklist gives it), every novel of it. */
    private Object bookDetail(int id) {
        int type = id / 100, cls = id % 100;
        if (type < 1 || type > 3 || cls > CLASSES.length) {
            return result(404, "书单不存在", "");
        }
        return result(200, "", m("novel_book_id", id, "novel_book_title", cls == 0 ? "热门推荐" : CLASSES[cls - 1],
                "novel_book_style", cls == 0 ? 1 : 2, "list", sectionNovels(type, cls)));
    }

    private Object info(Work n, User u) {
        Chapter first = n.chapters.get(0), last = n.last();
        boolean all = u != null;
        for (Chapter c : n.chapters) {
            all &= c.price == 0 || (u != null && u.bought.contains(c.id));
        }
        Map<String, Object> body = item(n);
        body.putAll(m("novel_latest_chapter_name", last.name, "novel_latest_chapter_id", last.id,
                "chapter_count", n.chapters.size(), "novel_status", 1, "novel_isfree", 0, "is_free", 0,
                "is_buy", all ? 1 : 0, "novel_default_price", last.price, "novel_update_time", last.created / 1000,
                "novel_create_time", first.created, "novel_copyright_desc", n.author,
                "novel_charge_mode", n.chargeMode, "novel_total_price", unbought(n, u),
                "authors", Collections.singletonList(m("id", Integer.parseInt(n.id), "name", n.author)),
                "types", Collections.singletonList(m("id", n.cats[0], "name", CLASSES[n.cats[0] - 1], "level", 2)),
                "first_chapter_list", m("novel_id", Integer.parseInt(n.id), "novel_chapter_id", first.id,
                        "novel_chapter_name", first.name, "novel_chapter_title", first.name)));
        return result(200, "", m("bodyData", body, "statisticData", m("novel_id", Integer.parseInt(n.id),
                "novel_renqi", n.renqi, "novel_readnum", n.renqi, "novel_pingfen", 8, "novel_yuepiao",
                n.monthTickets, "novel_dianzan", n.likers.size(), "novel_share", n.shares, "novel_dashang", n.rewards.values().stream().mapToInt(Integer::intValue).sum()), "rankDataThree",
                Collections.emptyList()));
    }

    private Object chapters(Work n) {
        List<Object> list = new ArrayList<>();
        for (Chapter c : n.chapters) {
            list.add(m("novel_id", Integer.parseInt(n.id), "novel_chapter_id", c.id, "novel_chapter_name", c.name,
                    "novel_chapter_title", c.name, "novel_chapter_ordernum", c.order, "novel_chapter_price", c.price,
                    "novel_chapter_platform_price", c.price, "novel_chapter_wordscount", c.text.length(),
                    "novel_chapter_status", 1, "novel_topic_name", c.name));
        }
        return result(200, "", Collections.singletonList(m("name", "正文", "list", list, "novel_name", n.name,
                "author_name", n.author, "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg",
                "novel_status", 1, "desc", n.desc)));
    }

    /** Chapter text: free and bought chapters carry their text; others only their price (isbuy 0). */
    private Object content(Work n, String chapterId, User u) {
        Chapter c = n == null ? null : n.chapter(chapterId);
        if (c == null) {
            return result(404, "章节不存在", "");
        }
        boolean readable = c.price == 0 || (u != null && u.bought.contains(c.id));
        return result(200, "", m("novel_id", Integer.parseInt(n.id), "novel_name", n.name, "novel_chapter_id", c.id,
                "novel_chapter_name", c.name, "novel_chapter_title", c.name, "novel_chapter_price", c.price,
                "novel_chapter_wordscount", c.text.length(), "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg",
                "isbuy", readable ? 1 : 0, "limit_free", 0, "novel_chapter_content", readable ? c.text : ""));
    }

    /** adduserreward: gives the novel recharged read coins (data status 0), refused (status 1) when those do not cover them. */
    private static Object reward(Work n, User u, int number) {
        if (number <= 0 || u.recharged < number) {
            return result(200, "", m("status", 1, "message", number <= 0 ? "打赏数量有误" : "阅币不足"));
        }
        u.coins -= number;
        u.recharged -= number;
        n.rewards.merge(u.uid, number, Integer::sum);
        u.novelRewards.add(new Object[]{System.currentTimeMillis(), n.id, number});
        return result(200, "", m("status", 0, "message", "打赏成功", "reward", number, "influence", number,
                "monthticket", 0));
    }

    /** getfansrank: the novel's fans by read coins given, and the asking user's own place ("0" when none). */
    private Object fans(Work n, User me) {
        List<Map.Entry<String, Integer>> fans = new ArrayList<>(n.rewards.entrySet());
        fans.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> list = new ArrayList<>();
        Map<String, Object> my = me == null ? null : m("Uid", Integer.parseInt(me.uid), "Uname", me.name, "level", 1,
                "rank", "0", "count", 0, "headpic", IMG + "file/head/" + me.uid + ".jpg");
        for (Map.Entry<String, Integer> e : fans) {
            User u = s.users.get(e.getKey());
            list.add(m("rank", list.size() + 1, "level", 1, "lcid", Integer.parseInt(n.id), "headpic",
                    IMG + "file/head/" + u.uid + ".jpg", "Uname", u.name, "count", e.getValue(), "user_id",
                    Integer.parseInt(u.uid)));
            if (u == me) {
                my.put("rank", String.valueOf(list.size()));
                my.put("count", e.getValue());
            }
        }
        return result(200, "", m("my", my, "rankData", list));
    }

    /** getlimitfreenovellist: the vote's candidates with their votes, and whether this user voted for each. */
    private Object votes(User u) {
        List<Object> list = new ArrayList<>();
        for (Work n : s.novels.values()) {
            list.add(m("novel_id", Integer.parseInt(n.id), "novel_name", n.name, "novel_author_name", n.author,
                    "novel_desc", n.desc, "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg", "content_url", "",
                    "novel_user_counts", n.voters.size(), "novel_user_tag", n.voters.contains(u.uid) ? 1 : 0));
        }
        return result(200, "", m("book_id", Integer.parseInt(VOTE_BOOK), "rule_desc", "", "novel_list", list));
    }

    /** getuserautobuynovel: the novels the user has auto-buy set for, last set first. */
    private Object autoBuys(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.novelAutoBuy.entrySet()) {
            Work n = s.novels.get(e.getKey());
            list.add(0, m("id", Integer.parseInt(n.id), "novel_id", Integer.parseInt(n.id), "novel_name", n.name,
                    "novel_author", n.author, "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg",
                    "add_time", e.getValue() / 1000));
        }
        return result(200, "", m("total", m("count", list.size(), "page", r.i("page", 1)),
                "list", page(list, r.i("page", 1), r.i("size", 20))));
    }

    /** getbookmarklist: the user's bookmarks in the novel, newest first. */
    private static Object marks(Req r, Work n, User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> mk : u.novelMarks) {
            if (String.valueOf(mk.get("BCid")).equals(n.id)) {
                list.add(0, mk);
            }
        }
        return result(200, "", m("total", m("count", list.size(), "page", r.i("page", 1)), "list", list));
    }

    /**
     * searchnovel / getnovelrankdata: novels matching the key and classes, the status (novel_statsus
     * 1 going on, 2 finished) and the word count range, by renqi, numbered and paged.
     */
    private Object list(Req r, String key, String cls) {
        List<Object> out = new ArrayList<>();
        int from = r.i("wordscount_start", 0), to = r.i("wordscount_end", 0);
        for (Work n : byRenqi(key, cls)) {
            if (r.i("novel_statsus", 0) == (n.finished ? 1 : 2) || words(n) < from || to > 0 && words(n) > to) {
                continue;
            }
            Map<String, Object> it = item(n);
            it.put("id", out.size() + 1);
            it.put("number", String.valueOf(out.size() + 1));
            out.add(it);
        }
        return result(200, "", m("total", m("count", out.size(), "page", r.i("page", 1)),
                "list", page(out, r.i("page", 1), r.i("size", 20))));
    }

    /**
     * getnovelclassindex (the classes under "child") and getnovelchannel (under "data"): the
     * channels 男生 (1) and 女生 (2), each with the classes of its readers' novels; a class has no
     * sub-classes here.
     */
    private Object classes(String key) {
        List<Object> out = new ArrayList<>();
        for (int sex = 1; sex <= 2; sex++) {
            List<Object> list = new ArrayList<>();
            for (int cls = 1; cls <= CLASSES.length; cls++) {
                if (!sectionNovels(sex, cls).isEmpty()) {
                    list.add(m("class_id", cls, "class_name", CLASSES[cls - 1], "class_level", 1, "class_father_id", sex,
                            "class_novel_num", byRenqi("", String.valueOf(cls)).size(),
                            "class_cover_img", IMG + "file/sort/" + cls + ".jpg", "data", Collections.emptyList()));
                }
            }
            out.add(m("class_id", sex, "class_name", sex == 1 ? "男生" : "女生", key, list));
        }
        return result(200, "", out);
    }

    /** getusercollect: the user's bookcase (NovelBookCaseDataBean), last put in first, with where reading stopped. */
    private Object bookcase(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.novelCollects.entrySet()) {
            Work n = s.novels.get(e.getKey());
            Store.Read read = u.novelReads.get(n.id);
            list.add(0, m("novel_id", Integer.parseInt(n.id), "novel_name", n.name, "novel_coverimg_addr",
                    IMG + "file/novel/" + n.id + ".jpg", "novel_author_name", n.author, "novel_feature", n.desc,
                    "novel_latest_chapter_id", n.last().id, "novel_latest_chapter_name", n.last().name,
                    "novel_update_time", n.last().created / 1000, "novel_isrecommend", 0, "novel_status", n.finished ? 1 : 0,
                    "Lid", read == null ? 0 : Long.parseLong(read.chapterId), "collect_time", e.getValue() / 1000));
        }
        return result(200, "", m("total", m("count", list.size(), "page", r.i("page", 1)),
                "list", page(list, r.i("page", 1), r.i("size", 20))));
    }

    private Object reads(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Read rd : u.novelReads.values()) {
            Work n = s.novels.get(rd.bookId);
            Chapter c = n.chapter(rd.chapterId);
            list.add(0, m("LUid", Integer.parseInt(n.id), "novel_id", Integer.parseInt(n.id), "novel_name", n.name,
                    "novel_coverimg_addr", IMG + "file/novel/" + n.id + ".jpg", "novel_chapter_name", c.name,
                    "novel_chapter_index", c.order, "lchapter", c.id, "lcid", Integer.parseInt(n.id), "lpage", rd.page,
                    "readtime", rd.time / 1000, "novel_chapter_count", n.chapters.size(),
                    "novel_chapter_surplus", n.chapters.size() - c.order,
                    "novel_update_time", n.last().created / 1000));
        }
        return result(200, "", m("total", m("count", list.size(), "page", r.i("page", 1)),
                "list", page(list, r.i("page", 1), r.i("size", 20))));
    }
}
