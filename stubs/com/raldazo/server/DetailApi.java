// Stand-in for the app's server (its backend cannot be had): the keys behind a comic's detail page
// beyond its body: the support sheet's tips (appreciate) paid in diamonds (User.diamonds), gifts paid
// in coins, month and recommend tickets (a support the balance does not cover is refused); the
// comic's influence block and its fan ranking, computed from the support given; scores and who
// scored a comic; the comic's people (author) and the author page; raises paid in ciyuan coins
// (User.ecy) in rounds of a target, with their ranks, records and the readers' auto-raise settings;
// the daily clock-in on a comic; shares and the lists of who shared, collected or gave gifts; the
// comic data centre, open to the comic's author only, counted from reads, collections and tips; the user's diamond and
// ticket records.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Chapter;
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
            "getgifts", "givegift", "addyuepiao", "addtuijian", "getraiseinfo", "raisecomic", "adduserraise",
            "updateuserraise", "getraisehistory", "getraiserank", "getraisechapter", "getraisecomiclist",
            "getuserraiselist", "punch_doPunchSign", "punch_getPunchByUserId", "share", "getshareusers",
            "getcollectbycomic", "getcollectmsg", "getgiftrank", "checkdcenter", "getRankDataSummary", "getRankDataCharts",
            "getdiamondsinfo", "yuepiaodetial", "tuijiandetial");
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
    /** The raise options, in ciyuan coins, and the least a reader's own amount may be. */
    private static final List<Integer> RAISE_PRICES = Arrays.asList(5, 10, 20, 50, 100);
    private static final int RAISE_MIN = 5;
    /** A raise round lasts a week. */
    private static final long ROUND = 7 * Store.DAY;
    /** What a clock-in brings the reader: experience, and contribution to the comic's fans. */
    private static final int CLOCK_EXP = 5, CLOCK_FANS = 10;

    /** A comic's raise: readers give ciyuan coins in rounds, each round up to its target. */
    private static final class Raise {
        final int id;
        final String comicId, message;
        final int target;
        final long created;
        /** The rounds: {round id (raise_count_id), start, end (0 while open)}, the open one last. */
        final List<long[]> rounds = new ArrayList<>();

        Raise(int id, String comicId, String message, int target, long created) {
            this.id = id;
            this.comicId = comicId;
            this.message = message;
            this.target = target;
            this.created = created;
        }

        long[] open() {
            return rounds.get(rounds.size() - 1);
        }
    }

    private final Map<Integer, Raise> raises = new LinkedHashMap<>();
    private long nextRound = 1;
    /** Raises given: {raise id, round id, uid, number, time}, oldest first. */
    private final List<Object[]> raised = new ArrayList<>();
    /** Auto-raise settings: raise id -> uid -> {number, status (1 on, 0 off), created, updated}. */
    private final Map<Integer, Map<String, long[]>> autos = new LinkedHashMap<>();
    /** Clock-ins: {comic id, uid, time}, oldest first. */
    private final List<Object[]> clocks = new ArrayList<>();
    /** Shares of comics: {comic id, uid, platform, time}, oldest first. */
    private final List<Object[]> shares = new ArrayList<>();

    DetailApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
        Raise r = new Raise(1, "108", "集齐100次元币，作者为《雨季来信》加更一话。", 100, s.started);
        r.rounds.add(new long[]{nextRound++, s.started, 0});
        raises.put(r.id, r);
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
            case "getraiseinfo": return withMillis(result(0, "", raiseInfo(u, r.p("comic_id"))));
            case "raisecomic": return raise(u, r.i("raise_id", 0), r.i("number", 0));
            case "adduserraise": return auto(u, r.i("raise_id", 0), r.i("number", 0), 1);
            case "updateuserraise": return auto(u, r.i("raise_id", 0), r.i("number", 0), r.i("status", 0));
            case "getraisehistory": return withMillis(raiseHistory(r.p("comic_id"), r.i("page", 1), r.i("size", 10)));
            case "getraiserank": return raiseRank(u, r.i("raise_id", 0), r.p("raise_type"), r.p("target_start_flag"));
            case "getraisechapter":
                // No round releases a chapter ahead of its time here: none is read early.
                return result(0, "", m("early_chapter", Collections.emptyList(), "extra_chapter", Collections.emptyList()));
            case "getraisecomiclist":
                List<String> open = new ArrayList<>();
                for (Raise x : raises.values()) {
                    open.add(x.comicId);
                }
                return result(0, "", open);
            case "getuserraiselist": return autoList(u, r.i("page", 1), r.i("size", 20));
            case "punch_doPunchSign": return clock(s.users.get(r.p("user_id")), r.p("comic_id"));
            case "punch_getPunchByUserId": return clockList(r.p("user_id"));
            case "share": return share(u, r.p("comicid"), r.p("platform"));
            case "getshareusers": return sharers(r.p("comicid"), r.i("page", 1), r.i("rows", 20));
            case "getcollectbycomic": return collectors(r.p("comic_id"), r.i("page", 1), r.i("rows", 20));
            case "getcollectmsg": return collectMsg(r.p("comic_id"));
            case "getgiftrank": return giftRank(r.p("comicid"), r.i("page", 1), r.i("rows", 20));
            case "checkdcenter":
                Work w = s.comics.get(r.p("comic_id"));
                return result(0, "", String.valueOf(w != null && u != null && author(w) == u));
            case "getRankDataSummary": return dataSummary(r.p("comic_id"), r.p("rank_type"));
            case "getRankDataCharts": return dataCharts(r);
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

    /** An answer whose server_time is in milliseconds, as the raise screens count down with it. */
    private static Object withMillis(Map<String, Object> answer) {
        answer.put("server_time", System.currentTimeMillis());
        return answer;
    }

    // ---- raises ----

    /** The ciyuan coins given in a round, by user, the most first. */
    private List<Map.Entry<String, Long>> raisers(Raise x, long round) {
        Map<String, Long> by = new LinkedHashMap<>();
        for (Object[] g : raised) {
            if ((Integer) g[0] == x.id && (round == 0 || (Long) g[1] == round)) {
                by.merge((String) g[2], (long) (Integer) g[3], Long::sum);
            }
        }
        List<Map.Entry<String, Long>> out = new ArrayList<>(by.entrySet());
        out.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return out;
    }

    /** A round as the app reads it: raised so far, the raisers, whether the user is one, its end. */
    private Map<String, Object> round(Raise x, long[] round, User u) {
        List<Map.Entry<String, Long>> by = raisers(x, round[0]);
        long raisedNow = by.stream().mapToLong(Map.Entry::getValue).sum();
        boolean joined = u != null && by.stream().anyMatch(e -> e.getKey().equals(u.uid));
        List<Object> rank = new ArrayList<>();
        for (Map.Entry<String, Long> e : by) {
            rank.add(m("uid", e.getKey(), "raise", String.valueOf(e.getValue())));
        }
        return m("id", String.valueOf(round[0]), "raise_id", String.valueOf(x.id), "raise_count_id", round[0],
                "status", round[2] == 0 ? 1 : 2, "target_number", x.target, "current_number", raisedNow,
                "user_number", by.size(), "is_joinin", joined ? 1 : 0, "target_start_flag", String.valueOf(round[0]),
                "target_start_time", round[1], "target_end_time", round[2] == 0 ? round[1] + ROUND : round[2],
                "over_due", 0, "created_time", round[1], "updated_time", round[2] == 0 ? round[1] : round[2], "rank", rank);
    }

    private Map<String, Object> raiseBean(Raise x, User u) {
        long[] open = x.open();
        Map<String, Object> current = round(x, open, u);
        List<?> rank = (List<?>) current.get("rank");
        Map<String, Object> bean = m("id", String.valueOf(x.id), "raise_id", x.id, "comic_id", x.comicId, "round_unit", 1,
                "round_number", x.rounds.size(), "status", 1, "raise_type", 1, "raise_message", x.message,
                "start_time", x.created, "end_time", open[1] + ROUND, "server_time", System.currentTimeMillis(),
                "raise_min_price", RAISE_MIN, "raise_price", RAISE_PRICES, "target_number", x.target, "raise_show_type", 0,
                "raise_user_type", 0, "current_round", current, "rank", rank.subList(0, Math.min(3, rank.size())));
        if (x.rounds.size() > 1) {
            bean.put("last_round", round(x, x.rounds.get(x.rounds.size() - 2), u));
        }
        return bean;
    }

    /** getraiseinfo: the comic's raises with their open and last rounds. */
    private List<Object> raiseInfo(User u, String comicId) {
        List<Object> out = new ArrayList<>();
        for (Raise x : raises.values()) {
            if (x.comicId.equals(comicId)) {
                out.add(raiseBean(x, u));
            }
        }
        return out;
    }

    /** A raise of ciyuan coins into the open round: refused unless the user's balance covers it. */
    private synchronized Object raise(User u, int raiseId, int number) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        Raise x = raises.get(raiseId);
        if (x == null || number < RAISE_MIN) {
            return result(1, x == null ? "供养不存在" : "最少供养" + RAISE_MIN + "次元币", "");
        }
        if (u.ecy < number) {
            return result(3, "次元币不足", "");
        }
        give(x, u, number);
        return result(0, "供养成功", "");
    }

    /**
     * Takes the coins into the open round; a round that reaches its target ends and the next opens,
     * where the readers' auto-raises are taken first (each as far as its owner's balance covers it).
     */
    private void give(Raise x, User u, int number) {
        u.ecy -= number;
        u.ecyLog.add(new Object[]{System.currentTimeMillis(), -number, "供养《" + s.comics.get(x.comicId).name + "》"});
        long[] open = x.open();
        raised.add(new Object[]{x.id, open[0], u.uid, number, System.currentTimeMillis()});
        if (raisers(x, open[0]).stream().mapToLong(Map.Entry::getValue).sum() < x.target) {
            return;
        }
        open[2] = System.currentTimeMillis();
        x.rounds.add(new long[]{nextRound++, open[2], 0});
        for (Map.Entry<String, long[]> a : autos.getOrDefault(x.id, Collections.emptyMap()).entrySet()) {
            User owner = s.users.get(a.getKey());
            if (a.getValue()[1] == 1 && owner != null && owner.ecy >= a.getValue()[0] && x.open()[2] == 0) {
                give(x, owner, (int) a.getValue()[0]);
            }
        }
    }

    /** adduserraise / updateuserraise: the user's auto-raise for a raise, turned on with an amount or off. */
    private synchronized Object auto(User u, int raiseId, int number, int status) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        Map<String, long[]> mine = autos.computeIfAbsent(raiseId, k -> new LinkedHashMap<>());
        long[] set = mine.get(u.uid);
        if (!raises.containsKey(raiseId) || status == 1 && number < RAISE_MIN || set == null && status != 1) {
            return result(1, "参数错误", "false");
        }
        long now = System.currentTimeMillis();
        if (set == null) {
            mine.put(u.uid, new long[]{number, 1, now, now});
        } else {
            set[0] = number >= RAISE_MIN ? number : set[0];
            set[1] = status == 1 ? 1 : 0;
            set[3] = now;
        }
        return result(0, "设置成功", "true");
    }

    /** getuserraiselist: the user's auto-raise settings, the latest changed first. */
    private Object autoList(User u, int page, int size) {
        if (u == null) {
            return result(2, "请先登录", "");
        }
        List<Object[]> mine = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, long[]>> e : autos.entrySet()) {
            long[] set = e.getValue().get(u.uid);
            if (set != null) {
                mine.add(new Object[]{raises.get(e.getKey()), set});
            }
        }
        mine.sort((a, b) -> Long.compare(((long[]) b[1])[3], ((long[]) a[1])[3]));
        List<Object> list = new ArrayList<>();
        for (Object[] e : mine) {
            Raise x = (Raise) e[0];
            long[] set = (long[]) e[1];
            list.add(m("id", x.id + "-" + u.uid, "raise_id", String.valueOf(x.id), "comic_id", x.comicId,
                    "comicname", s.comics.get(x.comicId).name, "number", String.valueOf(set[0]),
                    "raise_count_id", String.valueOf(x.open()[0]), "status", (int) set[1], "created_time", String.valueOf(set[2]),
                    "updated_time", String.valueOf(set[3]), "min_price", RAISE_MIN, "message", x.message,
                    "raise_end_time", String.valueOf(x.open()[1] + ROUND)));
        }
        return result(0, "", m("list", Store.page(list, page, size), "pager", m("page", page, "count", list.size())));
    }

    /** getraisehistory: the comic's raises with all their rounds, the latest round first. */
    private Map<String, Object> raiseHistory(String comicId, int page, int size) {
        List<Object> list = new ArrayList<>();
        for (Raise x : raises.values()) {
            if (x.comicId.equals(comicId)) {
                Map<String, Object> bean = raiseBean(x, null);
                List<Object> rounds = new ArrayList<>();
                for (long[] round : x.rounds) {
                    rounds.add(0, round(x, round, null));
                }
                bean.put("list", rounds);
                list.add(bean);
            }
        }
        return result(0, "", m("list", Store.page(list, page, size), "pager", m("page", page, "count", list.size())));
    }

    /** getraiserank: who raised most, in the round of target_start_flag (raise_type 0) or in all (1), and the user's own sum. */
    private Object raiseRank(User u, int raiseId, String type, String flag) {
        Raise x = raises.get(raiseId);
        if (x == null) {
            return result(1, "供养不存在", "");
        }
        long round = 0;
        if (!"1".equals(type)) {
            round = x.open()[0];
            for (long[] r : x.rounds) {
                round = String.valueOf(r[0]).equals(flag) ? r[0] : round;
            }
        }
        List<Object> list = new ArrayList<>();
        String own = "";
        for (Map.Entry<String, Long> e : raisers(x, round)) {
            User o = s.users.get(e.getKey());
            list.add(m("uid", e.getKey(), "uname", o.name, "level", SocialApi.level(o.exp), "raise", String.valueOf(e.getValue()),
                    "isvip", 0, "follow_status", u == null ? 0 : u.follows.contains(o.uid) ? 2 : 1));
            own = u != null && u.uid.equals(e.getKey()) ? String.valueOf(e.getValue()) : own;
        }
        return result(0, "", m("ranklist", list, "self", m("uid", u == null ? "" : u.uid, "raise", own)));
    }

    // ---- clock-in ----

    private static java.time.LocalDate day(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The days in a row, ending with the latest, on which the user clocked in on the comic. */
    private int streak(String uid, String comicId) {
        java.util.TreeSet<java.time.LocalDate> days = new java.util.TreeSet<>();
        for (Object[] c : clocks) {
            if (c[0].equals(comicId) && c[1].equals(uid)) {
                days.add(day((Long) c[2]));
            }
        }
        int n = 0;
        for (java.time.LocalDate d = days.isEmpty() ? null : days.last(); d != null && days.contains(d); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /**
     * punch_doPunchSign: the user's clock-in on the comic, once a day (status 3 with today's clock-in
     * after that), by day (sign_type 1, 6 to 18 o'clock) or by night; it brings experience.
     */
    private synchronized Object clock(User u, String comicId) {
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        if (!s.comics.containsKey(comicId)) {
            return result(1, "漫画不存在", "");
        }
        long now = System.currentTimeMillis();
        Object[] today = null;
        int nth = 0;
        for (Object[] c : clocks) {
            if (c[0].equals(comicId) && day((Long) c[2]).equals(day(now))) {
                nth++;
                today = c[1].equals(u.uid) ? c : today;
                if (today != null) {
                    break;
                }
            }
        }
        boolean again = today != null;
        if (!again) {
            today = new Object[]{comicId, u.uid, now};
            clocks.add(today);
            nth++;
            u.exp += CLOCK_EXP;
        }
        int hour = java.time.Instant.ofEpochMilli((Long) today[2]).atZone(java.time.ZoneId.systemDefault()).getHour();
        return result(again ? 3 : 0, again ? "今日已打卡" : "打卡成功", m("aomount", CLOCK_FANS, "sign_time", ComicApi.sec((Long) today[2]),
                "nownum", nth, "cexp", CLOCK_EXP, "cfans", CLOCK_FANS, "continue_days", streak(u.uid, comicId),
                "sign_type", hour >= 6 && hour < 18 ? 1 : 2, "card", 0));
    }

    /** punch_getPunchByUserId: the comics the user clocked in on, the latest first, with the streak. */
    private Object clockList(String uid) {
        Map<String, Object[]> last = new LinkedHashMap<>();
        for (Object[] c : clocks) {
            if (c[1].equals(uid)) {
                last.remove(c[0]);
                last.put((String) c[0], c);
            }
        }
        int hour = java.time.LocalTime.now().getHour();
        List<Object> out = new ArrayList<>();
        for (Object[] c : last.values()) {
            Work w = s.comics.get(c[0]);
            out.add(0, m("comic_name", w.name, "lid", clocks.indexOf(c) + 1, "lcid", w.id, "last_chapter", w.last().name,
                    "ltime", ComicApi.sec((Long) c[2]), "luid", Integer.parseInt(uid), "status", 0,
                    "type", hour >= 6 && hour < 18 ? 0 : 1, "continue_days", streak(uid, w.id)));
        }
        return result(0, "", out);
    }

    // ---- shares and the lists of a comic's readers ----

    /** share: a share of the comic that the user (or a guest) made on a platform. */
    private Object share(User u, String comicId, String platform) {
        if (!s.comics.containsKey(comicId)) {
            return result(1, "漫画不存在", "");
        }
        shares.add(new Object[]{comicId, u == null ? "" : u.uid, platform, System.currentTimeMillis()});
        return result(0, "", "");
    }

    /** getshareusers: who shared the comic and where, the latest first. */
    private Object sharers(String comicId, int page, int rows) {
        List<Object> out = new ArrayList<>();
        for (Object[] x : shares) {
            if (x[0].equals(comicId) && s.users.containsKey(x[1])) {
                Map<String, Object> row = listUser((String) x[1], (Long) x[3]);
                row.put("target", x[2]);
                out.add(0, row);
            }
        }
        return result(0, "", Store.page(out, page, rows));
    }

    /** getcollectbycomic: who has the comic on the shelf, the latest first. */
    private Object collectors(String comicId, int page, int rows) {
        List<Object[]> by = new ArrayList<>();
        for (User x : s.users.values()) {
            Long t = x.collects.get(comicId);
            if (t != null) {
                by.add(new Object[]{x.uid, t});
            }
        }
        by.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        List<Object> out = new ArrayList<>();
        for (Object[] x : by) {
            out.add(listUser((String) x[0], (Long) x[1]));
        }
        return result(0, "", Store.page(out, page, rows));
    }

    /** getcollectmsg: how many have the comic on the shelf, and the latest three of them. */
    private Object collectMsg(String comicId) {
        Work w = s.comics.get(comicId);
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        List<Object> top = new ArrayList<>();
        for (Object row : (List<?>) ((Map<?, ?>) collectors(comicId, 1, 3)).get("data")) {
            top.add(m("LUid", ((Map<?, ?>) row).get("Uid")));
        }
        return result(0, "", m("ranklist", m("shoucang", w.collects), "topuser", top));
    }

    /** getgiftrank: the gifts given to the comic, the most costly first. */
    private Object giftRank(String comicId, int page, int rows) {
        List<Object[]> given = new ArrayList<>();
        for (Object[] g : gifts) {
            if (g[0].equals(comicId)) {
                given.add(g);
            }
        }
        given.sort((a, b) -> Integer.compare((Integer) b[2], (Integer) a[2]));
        List<Object> out = new ArrayList<>();
        for (Object[] g : given) {
            Map<String, Object> row = listUser((String) g[1], (Long) g[3]);
            row.putAll(m("giftname", GIFTS[(Integer) g[4] - 1][0], "giftprice", g[2], "Lnumber", g[5]));
            out.add(row);
        }
        return result(0, "", Store.page(out, page, rows));
    }

    // ---- the comic data centre ----

    /**
     * What a comic counts of a rank type in [from, to), by source (named as the data centre's chart
     * names them): chapters out (update), scores given (score), collections (collect), or else (heat)
     * its reads, collections and tips.
     */
    private Map<String, Long> dataParts(Work w, String rankType, long from, long to) {
        long reads = 0, collects = 0, tipped = 0, other = 0;
        for (Chapter ch : "update".equals(rankType) ? w.chapters : Collections.<Chapter>emptyList()) {
            other += ch.created >= from && ch.created < to ? 1 : 0;
        }
        for (long[] sc : "score".equals(rankType) ? scores.getOrDefault(w.id, Collections.emptyMap()).values()
                : Collections.<long[]>emptyList()) {
            other += sc[1] >= from && sc[1] < to ? 1 : 0;
        }
        boolean heat = !"collect".equals(rankType);
        for (User x : "update".equals(rankType) || "score".equals(rankType) ? Collections.<User>emptyList() : s.users.values()) {
            Long c = x.collects.get(w.id);
            collects += c != null && c >= from && c < to ? 1 : 0;
            Store.Read read = heat ? x.reads.get(w.id) : null;
            reads += read != null && read.time >= from && read.time < to ? 1 : 0;
        }
        for (Object[] t : heat ? tips : Collections.<Object[]>emptyList()) {
            long time = (Long) t[3];
            tipped += t[0].equals(w.id) && time >= from && time < to ? 1 : 0;
        }
        Map<String, Long> parts = new LinkedHashMap<>();
        parts.put("人气", reads);
        parts.put("收藏", collects);
        parts.put("打赏", tipped);
        parts.put("", other);
        return parts;
    }

    private long dataCount(Work w, String rankType, long from, long to) {
        return dataParts(w, rankType, from, to).values().stream().mapToLong(Long::longValue).sum();
    }

    /** The comic's place among all comics by that count (1 + the comics counting more). */
    private long dataRank(Work w, String rankType, long from, long to, long count) {
        long rank = 1;
        for (Work o : s.comics.values()) {
            rank += o != w && dataCount(o, rankType, from, to) > count ? 1 : 0;
        }
        return rank;
    }

    private Map<String, Object> period(Work w, String rankType, long from, long to) {
        long n = dataCount(w, rankType, from, to);
        return m("num", String.valueOf(n), "rank", dataRank(w, rankType, from, to, n));
    }

    private static long at(java.time.LocalDate d) {
        return d.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** getRankDataSummary: the comic's count and place today, yesterday, this and last week and month, in all. */
    private Object dataSummary(String comicId, String rankType) {
        Work w = s.comics.get(comicId);
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        java.time.LocalDate today = java.time.LocalDate.now(), monday = today.with(java.time.DayOfWeek.MONDAY),
                first = today.withDayOfMonth(1);
        long end = at(today.plusDays(1));
        return result(0, "", m("today", period(w, rankType, at(today), end),
                "yesterday", period(w, rankType, at(today.minusDays(1)), at(today)),
                "thisweek", period(w, rankType, at(monday), end), "lastweek", period(w, rankType, at(monday.minusWeeks(1)), at(monday)),
                "thismonth", period(w, rankType, at(first), end), "lastmonth", period(w, rankType, at(first.minusMonths(1)), at(first)),
                "total", period(w, rankType, 0, end)));
    }

    private static java.time.LocalDate date(String text, java.time.LocalDate otherwise) {
        String[] d = text.split("\\D+");
        try {
            return d.length >= 3 ? java.time.LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])) : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * getRankDataCharts: the comic's count and place per day, week or month (time_type) over the
     * span of variable_time (the last 7, 30 or 90 days, this or last week or month, or start_time to
     * end_time), each point the increase in its period or (variable_type total) the sum up to its end.
     */
    private Object dataCharts(Req r) {
        Work w = s.comics.get(r.p("comic_id"));
        if (w == null) {
            return result(1, "漫画不存在", "");
        }
        String rankType = r.p("rank_type"), span = r.p("variable_time"), unit = r.p("time_type");
        java.time.LocalDate today = java.time.LocalDate.now(), monday = today.with(java.time.DayOfWeek.MONDAY),
                first = today.withDayOfMonth(1), from = today.minusDays(6), to = today;
        switch (span) {
            case "30": from = today.minusDays(29); break;
            case "90": from = today.minusDays(89); break;
            case "thisweek": from = monday; break;
            case "lastweek": from = monday.minusWeeks(1); to = monday.minusDays(1); break;
            case "thismonth": from = first; break;
            case "lastmonth": from = first.minusMonths(1); to = first.minusDays(1); break;
            case "custom": from = date(r.p("start_time"), from); to = date(r.p("end_time"), to); break;
            default: break;
        }
        List<Object> charts = new ArrayList<>();
        long maxNum = 0, minNum = Long.MAX_VALUE, maxRank = 0, minRank = Long.MAX_VALUE;
        for (java.time.LocalDate d = from; !d.isAfter(to); ) {
            java.time.LocalDate next = "month".equals(unit) ? d.withDayOfMonth(1).plusMonths(1)
                    : "week".equals(unit) ? d.with(java.time.DayOfWeek.MONDAY).plusWeeks(1) : d.plusDays(1);
            long end = at(next.isAfter(to) ? to.plusDays(1) : next);
            long start = "total".equals(r.p("variable_type")) ? 0 : at(d);
            long n = dataCount(w, rankType, start, end), rank = dataRank(w, rankType, start, end, n);
            List<Object> parts = new ArrayList<>();
            for (Map.Entry<String, Long> e : dataParts(w, rankType, start, end).entrySet()) {
                if (!e.getKey().isEmpty() && e.getValue() > 0) {
                    parts.add(m("platname", e.getKey(), "rate", 100f * e.getValue() / n, "counts", String.valueOf(e.getValue())));
                }
            }
            charts.add(m("inteval_date", at(d), "num", String.valueOf(n), "rank", rank, "platdatas", parts));
            maxNum = Math.max(maxNum, n);
            minNum = Math.min(minNum, n);
            maxRank = Math.max(maxRank, rank);
            minRank = Math.min(minRank, rank);
            d = next;
        }
        return result(0, "", m("charts", charts, "markinfo", m("maxnum", String.valueOf(maxNum),
                "minnum", String.valueOf(charts.isEmpty() ? 0 : minNum), "maxrank", maxRank, "minrank", charts.isEmpty() ? 0 : minRank,
                "servertime", System.currentTimeMillis(),
                "years", Collections.singletonList(today.getYear()))));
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
        u.recharged = Math.min(u.recharged, u.coins); // the given coins are spent first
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

    /**
     * The detail page's influence block: the comic's counters, its score on the ten-times scale the page
     * reads (70 shows as 7.0), its week's heat (renqi and diamonds tipped) with its place among the
     * comics by it and the places it rose since the week began, and its top fans (influence = diamonds
     * tipped + coins spent on gifts + tickets given).
     */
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
        long reward = sum(tips, comicId), monday = at(java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY));
        int place = 1, last = 1;
        for (Work o : s.comics.values()) {
            place += o.renqi + sum(tips, o.id) > w.renqi + reward ? 1 : 0;
            last += heat(o, monday) > heat(w, monday) ? 1 : 0;
        }
        Map<String, Object> call = m("pv", w.renqi, "uv", w.renqi / 10, "collect", w.collects, "share", shares.stream().filter(x -> x[0].equals(comicId)).count(), "comment", 0,
                "reward", reward, "gift", sum(gifts, comicId), "ticket", sum(months, comicId), "recommend", sum(recommends, comicId), "score", String.valueOf(w.score * 10),
                "thisweek_heat", w.renqi + reward, "thistotal_heat", w.renqi + reward, "thisweek_heat_rank", place,
                "thistotal_heat_rank", 0, "uprise_rank", last - place, "copyright_type", 0, "currmon_bonus", 0, "lastmon_bonus", 0,
                "show_bonus", false);
        return result(0, "", m("out_list", Collections.emptyList(), "call_data", call, "insider_list", insiders));
    }

    /** A comic's heat (renqi and diamonds tipped) when a week began: its reads and tips since then taken off. */
    private long heat(Work w, long since) {
        return w.renqi - dataParts(w, "heat", since, Long.MAX_VALUE).get("人气")
                + givers(tips, w.id, 0, since).stream().mapToLong(Map.Entry::getValue).sum();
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
