// Stand-in for the app's server (its backend cannot be had): the keys behind the message centre's
// notices, the message settings, the user level and badges. Comments and @ mentions, new followers
// and system notices are read from the store as they stand (replies to the user's comments,
// comments on the user's posts, comments and posts naming "@" + the user's name, users following
// the user); what counts as unread is what came after the user last opened that list, and is not
// counted for the kinds the user's message settings switch off. Badges are earned by what the
// store holds of the user (no VIP card is ever held here, so the privilege badge stays unlit), and
// worn ones are kept in the store. The system notices, the level table and the badge list are the server's
// own settings, kept here. Also a user's comments for the home page, friends (who follow each other),
// roles (circle creators, comic authors) and the do-not-disturb list of each user.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Comment;
import com.raldazo.server.Store.Post;
import com.raldazo.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;
import static com.raldazo.server.Store.page;

final class SocialApi {

    static final List<String> KEYS = Arrays.asList("getnewnoreadnum", "usersat_list", "getfollowline",
            "getnoreadnoticelist", "getuserlevelinfo", "badge_userhomebadges", "badge_getuserwearbadges",
            "badge_getuserwearablebadges", "badge_wear", "badge_getuserbadgedetail", "getuserconfig", "userconfigupdate",
            "getcomments", "getcommentbyids", "getfriendlist", "getuserroleinfobyuserids", "getisnodisturbbyids",
            "addnodisturb", "delnodisturb");
    /** The message settings a user can switch (1 on), all on at first. */
    private static final List<String> SWITCHES = Arrays.asList("is_receive_push", "is_msg_notice", "is_receive_stranger",
            "is_receive_at", "is_comment_notice", "is_follow_notice");
    /** System notices, id = index + 1: title, content, link, days before the server started. */
    private static final String[][] NOTICES = {
            {"欢迎来到漫画站", "签到、做任务都能领金币，快去看看吧。", "http://m.comics.example/help.html", "3"},
            {"社区公约更新", "请友善发言，不剧透，不刷屏。", "http://m.comics.example/rules.html", "1"}};
    /** Experience needed for each level (LV1 at 0); beyond the last, the level stays there. */
    private static final int[] LEVEL_EXP = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 7000};
    /**
     * Privileges by range of levels: first, last (-1 open), comments a day, follows, posts a day,
     * month tickets, recommend tickets, coins, pictures in comments, may apply as auditor.
     */
    private static final int[][] TIERS = {{1, 5, 20, 200, 5, 0, 1, 0, 0, 0}, {6, 10, 50, 500, 10, 1, 2, 10, 1, 0},
            {11, -1, 100, 1000, 20, 2, 3, 20, 1, 1}};

    /** Badge groups: id, name, badge type (0 achievement, 1 privilege). */
    private static final String[][] GROUPS = {{"1", "成长", "0"}, {"2", "社区", "0"}, {"11", "特权", "1"}};
    /** Badges: id, group, name, how it is earned (see owns). */
    private static final String[][] BADGES = {{"1", "1", "新人报到", "注册账号即可获得"},
            {"2", "1", "书架新人", "收藏一部漫画"}, {"3", "2", "评论新星", "发表一条评论"},
            {"4", "1", "签到达人", "完成一次签到"}, {"5", "2", "社区新秀", "在社区发表一篇帖子"},
            {"11", "11", "VIP尊享", "开通VIP卡后点亮"}};
    /** Badges a user without a VIP card may wear at once (the 3rd and 4th slots are VIP-only). */
    private static final int WEAR = 2;

    private final Store s;
    private final ComicApi comic;

    SocialApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    /** The level reached with this experience. */
    static int level(long exp) {
        int level = 0;
        while (level < LEVEL_EXP.length && exp >= LEVEL_EXP[level]) {
            level++;
        }
        return level;
    }

    /** The experience the next level needs (the last level's own at the top). */
    static int nextLevelExp(long exp) {
        return LEVEL_EXP[Math.min(level(exp), LEVEL_EXP.length - 1)];
    }

    Object handle(String key, Req r) {
        if (key.equals("getuserlevelinfo")) {
            return levels();
        }
        User u = comic.user(r);
        if (u == null) {
            return result(2, "请先登录", "");
        }
        if (key.startsWith("badge_")) {
            return badges(key, u, r);
        }
        if (PEOPLE.contains(key)) {
            return people(key, u, r);
        }
        long[] read = s.seen.computeIfAbsent(u.uid, k -> new long[3]);
        Map<String, Object> set = s.config.computeIfAbsent(u.uid, k -> {
            Map<String, Object> c = m("user_id", u.uid, "is_msg_illegal", 0, "is_illegal", 0);
            SWITCHES.forEach(name -> c.put(name, 1));
            return c;
        });
        switch (key) {
            case "getuserconfig": return result(0, "", set);
            case "userconfigupdate":
                for (String name : SWITCHES) {
                    if (!r.p(name).isEmpty()) {
                        set.put(name, r.i(name, 1) == 0 ? 0 : 1);
                    }
                }
                return result(0, "设置成功", "");
            case "getnewnoreadnum": {
                // Switched-off kinds (comments, @ mentions, follows) are not counted; their lists still hold them.
                int comments = 0;
                for (Object n : notes(u, read[0])) {
                    Map<?, ?> note = (Map<?, ?>) n;
                    comments += note.get("status").equals(1) && set.get((Integer) note.get("type") == 1 ? "is_comment_notice"
                            : "is_receive_at").equals(1) ? 1 : 0;
                }
                return result(0, "", m("notic", count(notices(read[2])), "horn", 0, "comment", comments,
                        "follow", set.get("is_follow_notice").equals(1) ? count(fans(u, read[1])) : 0, "inform", 0, "unread", 0));
            }
            case "usersat_list": {
                List<Object> out = notes(u, read[0]);
                read[0] = r.i("page", 1) <= 1 ? System.currentTimeMillis() : read[0];
                return result(0, "", page(out, r.i("page", 1), r.i("size", 20)));
            }
            case "getfollowline": {
                List<Object> out = fans(u, read[1]);
                read[1] = System.currentTimeMillis();
                return result(0, "", out);
            }
            default: {
                List<Object> out = new ArrayList<>();
                int last = r.i("last_id", 0);
                for (Object n : notices(read[2])) {
                    int id = Integer.parseInt((String) ((Map<?, ?>) n).get("id"));
                    if ((last <= 0 || id < last) && out.size() < r.i("pagesize", 20)) {
                        out.add(n);
                    }
                }
                read[2] = last <= 0 ? System.currentTimeMillis() : read[2];
                return result(0, "", out);
            }
        }
    }

    private static int count(List<Object> items) {
        int n = 0;
        for (Object o : items) {
            Object status = ((Map<?, ?>) o).get(((Map<?, ?>) o).containsKey("new_notice") ? "new_notice" : "status");
            n += "1".equals(String.valueOf(status)) ? 1 : 0;
        }
        return n;
    }

    /**
     * usersat_list, newest first: replies to the user's comments, or in a thread to the user's reply
     * (type 1, subtype 2), comments on the user's posts (type 1, subtype 1), comments naming @user
     * (type 2) and posts naming @user (type 3, subtype 3); status 1 when newer than the last look.
     */
    private List<Object> notes(User u, long since) {
        List<Object> out = new ArrayList<>();
        String at = "@" + u.name;
        for (Comment c : s.comments) {
            if (c.uid.equals(u.uid)) {
                continue;
            }
            Comment father = null;
            for (Comment f : s.comments) {
                father = f.id == c.fatherId ? f : father;
            }
            Post post = c.ssidType == 1 ? post(c.ssid) : null;
            String answered = c.replyTo != null ? c.replyTo : father != null ? father.uid : null;
            int type = u.uid.equals(answered) ? 1 : c.fatherId == 0 && post != null
                    && post.uid.equals(u.uid) ? 1 : c.content.contains(at) ? 2 : 0;
            if (type > 0) {
                out.add(0, note(type, c.fatherId == 0 ? 1 : 2, c.uid, c.content, c.title, c.ssid, c.ssidType, c.id,
                        c.ssidType == 1 ? post != null : true, c.time, since));
            }
        }
        for (Post p : s.posts) {
            if (!p.uid.equals(u.uid) && (p.title + p.content).contains(at)) {
                out.add(0, note(3, 3, p.uid, p.content, p.title, p.id, 1, p.id, true, p.time, since));
            }
        }
        out.sort((a, b) -> Long.compare((Long) ((Map<?, ?>) b).get("create_time"), (Long) ((Map<?, ?>) a).get("create_time")));
        return out;
    }

    private Map<String, Object> note(int type, int subtype, String uid, String content, String title, long ssid,
                                     int ssidType, long id, boolean there, long time, long since) {
        User from = s.users.get(uid);
        return m("type", type, "subtype", subtype, "content", content, "title", title, "image", "",
                "user", m("uid", from.uid, "uname", from.name, "ulevel", String.valueOf(level(from.exp))),
                "ssid", ssid, "ssidtype", ssidType, "comment_id", id, "comment_status", 1,
                "satellite_status", there ? 1 : 0, "status", time > since ? 1 : 0, "create_time", ComicApi.sec(time));
    }

    private Post post(long id) {
        for (Post p : s.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** getfollowline: the users following u, newest first; status 1 when newer than the last look. */
    private List<Object> fans(User u, long since) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (User o : s.users.values()) {
            String key = o.uid + ">" + u.uid;
            if (!o.follows.contains(u.uid)) {
                s.followed.remove(key);
                continue;
            }
            long time = s.followed.computeIfAbsent(key, k -> now);
            int uid = Integer.parseInt(o.uid);
            boolean back = u.follows.contains(o.uid);
            out.add(0, m("user_id", uid, "relation_id", uid, "uname", o.name, "usign", o.sign, "ulevel", level(o.exp),
                    "isvip", 0, "usex", 0, "follow_status", back ? 1 : 0, "isfans", 1, "create_time", ComicApi.sec(time),
                    "status", time > since ? 1 : 0, "user", m("Uid", o.uid, "Uname", o.name)));
        }
        return out;
    }

    /** The system notices, newest first; new_notice 1 when newer than the last look. */
    private List<Object> notices(long since) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < NOTICES.length; i++) {
            long time = s.started - Long.parseLong(NOTICES[i][3]) * Store.DAY;
            out.add(0, m("id", String.valueOf(i + 1), "notice_type", "1", "title", NOTICES[i][0], "content", NOTICES[i][1],
                    "image", "", "target_type", "1", "send_type", "1", "target_url", NOTICES[i][2], "status", "1",
                    "from_user_id", "0", "from_user_name", "系统通知", "new_notice", time > since ? "1" : "0",
                    "created_time", ComicApi.sec(time), "h5_title", "", "h5_url", ""));
        }
        return out;
    }

    private static final List<String> PEOPLE = Arrays.asList("getcomments", "getcommentbyids", "getfriendlist",
            "getuserroleinfobyuserids", "getisnodisturbbyids", "addnodisturb", "delnodisturb");

    /**
     * A user's comments (getcomments: those of user_id, newest first, below maxid), comments by id
     * (getcommentbyids), friends (getfriendlist: users the user and they follow each other), roles
     * (getuserroleinfobyuserids: creators of circles, authors of comics) and do-not-disturb
     * (getisnodisturbbyids: which of target_uids the user has muted; addnodisturb, delnodisturb).
     */
    private Object people(String key, User me, Req r) {
        switch (key) {
            case "getcomments": {
                User who = s.users.get(r.p("user_id"));
                if (who == null) {
                    return result(1, "用户不存在", "");
                }
                long max = r.i("maxid", 0);
                List<Object> out = new ArrayList<>();
                for (int i = s.comments.size() - 1; i >= 0 && out.size() < 20; i--) {
                    Comment c = s.comments.get(i);
                    if (c.uid.equals(who.uid) && (max <= 0 || c.id < max)) {
                        out.add(userComment(c));
                    }
                }
                return result(0, "", out);
            }
            case "getcommentbyids": {
                List<Object> out = new ArrayList<>();
                List<String> ids = Arrays.asList(r.p("commentids").split(","));
                for (Comment c : s.comments) {
                    if (ids.contains(String.valueOf(c.id))) {
                        out.add(m("id", String.valueOf(c.id), "useridentifier", Integer.parseInt(c.uid), "content", c.content,
                                "title", c.title, "ssid", c.ssid, "ssidtype", c.ssidType, "fatherid", c.fatherId, "status", 1,
                                "images", "[]", "createtime", String.valueOf(ComicApi.sec(c.time))));
                    }
                }
                return result(0, "", out);
            }
            case "getfriendlist": {
                List<Object> out = new ArrayList<>();
                for (User o : s.users.values()) {
                    if (me.follows.contains(o.uid) && o.follows.contains(me.uid)) {
                        out.add(m("uid", o.uid, "uname", o.name, "usign", o.sign, "ulevel", level(o.exp), "usex", 0,
                                "isvip", 0, "isfollow", 1, "status", 2));
                    }
                }
                return result(0, "", page(out, r.i("page", 1), r.i("size", 20)));
            }
            case "getuserroleinfobyuserids": {
                List<Object> out = new ArrayList<>();
                for (String id : r.p("userids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    User u = s.users.get(id);
                    boolean author = u != null && s.comics.values().stream().anyMatch(w -> w.author.equals(u.name));
                    boolean creator = u != null && s.circles.stream().anyMatch(c -> c.creator.equals(u.uid));
                    if (author || creator) {
                        out.add(m("user_id", Integer.parseInt(u.uid), "role_id", author ? 1 : 2,
                                "role_name", author ? "作者" : "圈主", "role_desc", author ? "漫画作者" : "圈子的创建者",
                                "role_img_url", ""));
                    }
                }
                return result(0, "", out);
            }
            case "getisnodisturbbyids": {
                Set<String> mine = s.muted.getOrDefault(me.uid, new TreeSet<>());
                List<Object> out = new ArrayList<>();
                for (Object id : r.list("target_uids")) {
                    if (mine.contains(String.valueOf(id))) {
                        out.add(Long.parseLong(String.valueOf(id)));
                    }
                }
                return result(0, "", out);
            }
            default:
                if (!s.users.containsKey(r.p("target_uid"))) {
                    return result(1, "用户不存在", "");
                }
                Set<String> mine = s.muted.computeIfAbsent(me.uid, k -> new TreeSet<>());
                if (key.equals("addnodisturb")) {
                    mine.add(r.p("target_uid"));
                } else {
                    mine.remove(r.p("target_uid"));
                }
                return result(0, "设置成功", "");
        }
    }

    /** A comment as UserHomeCommentBean, with the comic or the post it is on. */
    private Map<String, Object> userComment(Comment c) {
        Map<String, Object> one = m("id", String.valueOf(c.id), "fatherid", c.fatherId, "useridentifier",
                Integer.parseInt(c.uid), "content", c.content, "title", c.title, "ssid", c.ssid, "ssidtype", c.ssidType,
                "supportcount", c.supporters.size(), "status", 1, "images", "[]", "relateid", c.relateId, "appid", c.appId,
                "istop", c.top ? 1 : 0, "iselite", c.elite ? 1 : 0, "createtime", ComicApi.sec(c.time), "url", c.url);
        Store.Work w = c.ssidType == 0 ? s.comics.get(String.valueOf(c.ssid)) : null;
        Post p = c.ssidType == 1 ? post(c.ssid) : null;
        if (w != null) {
            one.put("comic", m("comic_id", w.id, "cartoon_name", w.name, "comic_feature", w.desc, "status", 1));
        }
        if (c.ssidType == 1) {
            one.put("satellite", p == null ? m("id", String.valueOf(c.ssid), "status", 3)
                    : m("id", String.valueOf(p.id), "title", p.title, "content", p.content, "images", p.images,
                    "user_id", Integer.parseInt(p.uid), "status", 1));
        }
        return one;
    }

    private static Object levels() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < TIERS.length; i++) {
            int[] t = TIERS[i];
            out.add(m("id", i + 1, "status", 1, "start_level", t[0], "end_level", t[1], "limit_comment", t[2],
                    "limit_friends", t[3], "limit_satellite", t[4], "give_month_ticket", t[5], "give_recommend_ticket", t[6],
                    "give_coin", t[7], "is_comment_picture", t[8], "is_apply_audit_officer", t[9], "is_comment_check", 0,
                    "is_sensitive_keywords", 0, "is_sensitive_view", 0));
        }
        return result(0, "", out);
    }

    // ---- badges ----

    /** Whether u has earned this badge: an account, a collected comic, a comment, a sign-in, a post; no VIP here. */
    private boolean owns(User u, int id) {
        switch (id) {
            case 1: return !"device".equals(u.type);
            case 2: return !u.collects.isEmpty();
            case 3: return s.comments.stream().anyMatch(c -> c.uid.equals(u.uid));
            case 4: return !u.signs.isEmpty();
            case 5: return s.posts.stream().anyMatch(p -> p.uid.equals(u.uid));
            default: return false;
        }
    }

    private Map<String, Object> badge(User u, String[] b) {
        int id = Integer.parseInt(b[0]);
        boolean has = owns(u, id);
        String on = StandInServer.IMG + "badge/" + id + "_on.png", off = StandInServer.IMG + "badge/" + id + "_off.png";
        return m("badge_id", id, "badge_group", Integer.parseInt(b[1]), "user_id", u.uid, "status", 1, "badge_name", b[2],
                "name", b[2], "description", b[3], "has_badge", has ? 1 : 0, "badge_type", id > 10 ? 1 : 0,
                "badge_level_id", 1, "badge_level", 1, "badge_level_icon", on, "badge_icon", m("img_on", on, "img_off", off));
    }

    /** The badge groups of a type (-1 all) as u has them; only earned badges when owned. */
    private List<Object> groups(User u, int type, boolean owned) {
        List<Object> out = new ArrayList<>();
        for (String[] g : GROUPS) {
            if (type >= 0 && type != Integer.parseInt(g[2])) {
                continue;
            }
            List<Object> list = new ArrayList<>();
            for (String[] b : BADGES) {
                if (b[1].equals(g[0]) && (!owned || owns(u, Integer.parseInt(b[0])))) {
                    list.add(badge(u, b));
                }
            }
            out.add(m("id", Integer.parseInt(g[0]), "name", g[1], "group_name", g[1], "type", g[2], "show_title", 1,
                    "group_ordernum", out.size() + 1, "list", list));
        }
        return out;
    }

    /**
     * badge_userhomebadges (the wall of badge_user, else the user asking, by badge_type),
     * badge_getuserwearbadges (what user_ids wear), badge_getuserwearablebadges (the earned badges
     * of user_id, else the user asking), badge_wear (badge_ids "id_level,...": only earned badges,
     * at most WEAR of them), badge_getuserbadgedetail (badge_id as badge_user, else the user
     * asking, has it; one level, kept until 2099).
     */
    private Object badges(String key, User me, Req r) {
        switch (key) {
            case "badge_userhomebadges": {
                User u = r.i("isself", 1) == 1 ? me : s.users.get(r.p("badge_user"));
                if (u == null) {
                    return result(1, "用户不存在", "");
                }
                int all = 0;
                for (String[] b : BADGES) {
                    all += owns(u, Integer.parseInt(b[0])) ? 1 : 0;
                }
                return result(0, "", m("list", groups(u, r.i("badge_type", 0), false), "allcount", all));
            }
            case "badge_getuserwearbadges": {
                List<Object> out = new ArrayList<>();
                for (String id : r.p("user_ids").split(",")) {
                    User u = s.users.get(id.trim());
                    if (u != null) {
                        List<Object> list = new ArrayList<>();
                        for (int b : s.worn.getOrDefault(u.uid, new ArrayList<>())) {
                            list.add(m("badge_id", b, "badge_image", StandInServer.IMG + "badge/" + b + "_on.png", "badge_level_id", "1"));
                        }
                        out.add(m("user_id", u.uid, "list", list));
                    }
                }
                return result(0, "", out);
            }
            case "badge_getuserwearablebadges": {
                User u = r.p("user_id").isEmpty() ? me : s.users.get(r.p("user_id"));
                return u == null ? result(1, "用户不存在", "") : result(0, "", groups(u, -1, true));
            }
            case "badge_getuserbadgedetail": {
                User u = r.i("isself", 1) == 1 ? me : s.users.get(r.p("badge_user"));
                String[] b = null;
                for (String[] x : BADGES) {
                    b = x[0].equals(r.p("badge_id")) ? x : b;
                }
                if (u == null || b == null) {
                    return result(1, u == null ? "用户不存在" : "徽章不存在", "");
                }
                Map<String, Object> one = badge(u, b), icon = m("img_on", ((Map<?, ?>) one.get("badge_icon")).get("img_on"),
                        "img_off", ((Map<?, ?>) one.get("badge_icon")).get("img_off"));
                boolean has = owns(u, Integer.parseInt(b[0]));
                return result(0, "", m("id", one.get("badge_id"), "group_id", one.get("badge_group"), "name", b[2],
                        "description", b[3], "type", one.get("badge_type"), "has_badge", has, "icon", icon, "status", 1,
                        "share_desc", b[2], "goto_url", "", "expire_time", 4102358400000L,
                        "level_details", Collections.singletonList(m("id", 1, "badge_id", one.get("badge_id"), "level", 1,
                                "min_value", 1, "status", 1, "name", b[2], "description", b[3], "icon", icon, "images", icon)),
                        "user_details", has ? Collections.singletonList(m("badge_level_id", 1, "get_rank", "", "created_time",
                                ComicApi.sec(s.started))) : Collections.emptyList()));
            }
            default: {
                List<Integer> ids = new ArrayList<>();
                for (String part : r.p("badge_ids").split(",")) {
                    int id = part.isEmpty() ? 0 : Integer.parseInt(part.split("_")[0]);
                    if (!owns(me, id) || ids.contains(id)) {
                        return result(1, "未获得该徽章", "");
                    }
                    ids.add(id);
                }
                if (ids.size() > WEAR) {
                    return result(1, "开通VIP卡可佩戴更多徽章", "");
                }
                s.worn.put(me.uid, ids);
                return result(0, "佩戴成功", "");
            }
        }
    }
}
