// Stand-in for the app's server (its backend cannot be had): its data set and state. The data set
// is made here in code (categories, comics with chapters and pages, curated lists, novels with
// chapter text, users, comments, coin packs, community circles, topics and posts); what requests
// change (users, shelves, reads, purchases, orders, comments, posts, follows, sign-ins, the message
// centre's read times and settings, worn badges, do-not-disturb lists, the broadcast room's messages)
// is kept in memory for the life of the JVM (a restart of the server keeps it).
package com.raldazo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final long DAY = 24L * 3600 * 1000;

    static final class Category {
        final int id;
        final String urlid, name;

        Category(int id, String urlid, String name) {
            this.id = id;
            this.urlid = urlid;
            this.name = name;
        }
    }

    /** A comic chapter (pages pictures) or a novel chapter (text). */
    static final class Chapter {
        long id, created;
        int order, pages, price;
        String name, text;
    }

    /** A comic or a novel; a novel's class is cats[0]. */
    static final class Work {
        String id, name, author, desc;
        int sex, weekday, score;
        int[] cats;
        boolean finished;
        /** Its chapters are H5 pages (read in the app's web view), not pictures in the reader. */
        boolean h5;
        long renqi, collects;
        final List<Chapter> chapters = new ArrayList<>();
        /** Users who voted for this novel in the limited-free vote. */
        final Set<String> voters = new LinkedHashSet<>();
        /** Month tickets voted for this novel. */
        int monthTickets;
        /** Novel fans: uid -> read coins given as rewards. */
        final Map<String, Integer> rewards = new LinkedHashMap<>();
        /** Users who liked this novel; times it was shared. */
        final Set<String> likers = new LinkedHashSet<>();
        long shares;
        /** How a novel is sold: 1 by chapter, 2 as a whole book (all its paid chapters at once). */
        int chargeMode = 1;

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }

        Chapter chapter(String id) {
            for (Chapter c : chapters) {
                if (String.valueOf(c.id).equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    /** A curated list; the home feed shows the lists of a channel (sex 1 boy, 2 girl, 0 both) as its sections. */
    static final class Book {
        final int id, sex, display;
        final String title, summary;
        final List<String> comics;

        Book(int id, String title, int sex, int display, String summary, String... comics) {
            this.id = id;
            this.title = title;
            this.sex = sex;
            this.display = display;
            this.summary = summary;
            this.comics = Arrays.asList(comics);
        }
    }

    /** Where a user stopped in a comic or novel. */
    static final class Read {
        final String bookId, chapterId, chapterName;
        final int page;
        final long time = System.currentTimeMillis();

        Read(String bookId, String chapterId, String chapterName, int page) {
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.page = page;
        }
    }

    static final class User {
        final String uid, type, openid;
        final String taskAuth = "t" + UUID.randomUUID().toString().replace("-", "");
        final String communityAuth = "c" + UUID.randomUUID().toString().replace("-", "");
        String name, pwd, appToken, sign = "";
        /** The account's phone and mail (null for none) and the account name it chose (null: its nickname); it signs in with any of them. */
        String mobile, email, username;
        /** Accounts bound to this one: platform (qq, weixin, sina) -> its openid; mkxq -> the uid of the phone or mail account. */
        final Map<String, String> binds = new LinkedHashMap<>();
        int coins, diamonds, gold;
        /** Coin recharges paid: {time, coins, title}, oldest first; recharged: the coins of them not spent yet (part of coins: tips take these, other spending takes the given coins first). */
        final List<Object[]> recharges = new ArrayList<>();
        int recharged;
        /** Ciyuan coins (cards, skins, props and gift packs are paid in them) and experience. */
        int ecy, exp;
        /** Ciyuan coin records: {time, change (+ got, - spent), title}; coins got: {time, amount, title}; oldest first. */
        final List<Object[]> ecyLog = new ArrayList<>(), coinsGot = new ArrayList<>();
        /** Props got and used: {time, main_type, number (+ got, - used), how}; diamonds got: {time, number, how}; oldest first. */
        final List<Object[]> propLog = new ArrayList<>(), diamondLog = new ArrayList<>();
        /** Sex (0 unset, 1 male, 2 female), birthday (ms), the circle whose master identity is shown (0 none), whether others see the home page. */
        int sex;
        long birthday;
        int mainShow;
        boolean homeVisible = true;
        /** Privilege cards bought: main_type -> when the card ends (ms). */
        final Map<Integer, Long> cards = new LinkedHashMap<>();
        /** Props owned: main_type -> number. */
        final Map<Integer, Integer> props = new LinkedHashMap<>();
        /** Collected comic id -> time. */
        final Map<String, Long> collects = new LinkedHashMap<>();
        final Map<String, Read> reads = new LinkedHashMap<>(), novelReads = new LinkedHashMap<>();
        /** Bought chapter ids (comic and novel chapter ids do not overlap). */
        final Set<Long> bought = new HashSet<>();
        /** Chapter ids claimed from friends' share codes: read free by this user, not bought. */
        final Set<Long> claimed = new HashSet<>();
        /** Order id -> coin pack; an order is paid only when its payment is confirmed (never here). */
        final Map<String, int[]> orders = new LinkedHashMap<>();
        /** Novel id -> time put in the novel bookcase. */
        final Map<String, Long> novelCollects = new LinkedHashMap<>();
        /** Novel month tickets the user holds to vote with. */
        int monthTickets;
        /** Novel id -> time auto-buy was set for it (its paid chapters are bought as they are read). */
        final Map<String, Long> novelAutoBuy = new LinkedHashMap<>();
        /** Novel month tickets got and used: {time, change (+ got, - used), what for}; novel coins spent: {time, novel id, chapter ids, coins, diamonds}; novel rewards: {time, novel id, coins}; oldest first. */
        final List<Object[]> novelTickets = new ArrayList<>(), novelCosts = new ArrayList<>(), novelRewards = new ArrayList<>();
        /** Minutes of novel reading in the week readWeek (YYYYww) as the reader last reported them. */
        String readWeek = "";
        int weekRead;
        /** Novel bookmarks as the app reads them (NovelMarkBean items), in the order added. */
        final List<Map<String, Object>> novelMarks = new ArrayList<>();
        /** Followed users (uids), interest tags (category ids), days signed in (yyyy-MM-dd). */
        final Set<String> follows = new LinkedHashSet<>(), signs = new LinkedHashSet<>();
        final List<Integer> tags = new ArrayList<>();
        /** Digits of the last captcha picture and the ones to tap, in order (null once tried). */
        String captcha, captchaAsk;
        /** Users this one has put on the blacklist (uid -> when). */
        final Map<String, Long> blocked = new LinkedHashMap<>();
        /** When the user posted comments, and when the user last passed a captcha. */
        final List<Long> commented = new ArrayList<>();
        long verified;
        /** When the account was made; whether the new-user gift has been shown to it. */
        long registered = System.currentTimeMillis();
        boolean gifted;
        /** Comic month tickets and recommend tickets held, given to comics from their support sheet. */
        int comicTickets, recommendTickets;
        /** Free-read coupons taken, in the order taken. */
        final List<Coupon> coupons = new ArrayList<>();

        User(String uid, String type, String openid, String name) {
            this.uid = uid;
            this.type = type;
            this.openid = openid;
            this.name = name;
        }
    }

    /** A free-read coupon: reads one paid chapter of its comic before it ends (ms). */
    static final class Coupon {
        final int id;
        final String comicId;
        final long taken = System.currentTimeMillis(), ends;
        boolean used;

        Coupon(int id, String comicId, long ends) {
            this.id = id;
            this.comicId = comicId;
            this.ends = ends;
        }
    }

    static final class Comment {
        int id, appId, ssidType, fatherId;
        long ssid, time = System.currentTimeMillis();
        String uid, content, relateId = "0", title = "", url = "", images = "[]";
        final Set<String> supporters = new HashSet<>();
        /** Set by a moderator: shown on top (神评), marked as fine (加精). */
        boolean top, elite;
        /** The user a reply answers when it is a reply to a reply in the thread (null: the thread's author). */
        String replyTo;
    }

    /** A community circle (relateId: its comic, "0" for none) or topic; members joined resp. follow it. */
    static final class Group {
        final int id;
        final String name, intro, relateId, creator;
        final Set<String> members = new LinkedHashSet<>();
        long views;

        Group(int id, String name, String intro, String relateId, String creator) {
            this.id = id;
            this.name = name;
            this.intro = intro;
            this.relateId = relateId;
            this.creator = creator;
        }
    }

    /** A community post (satellite) in a circle, under a topic (0 for none); its comments have ssidtype 1. */
    static final class Post {
        long id, views, time = System.currentTimeMillis();
        int star, topic;
        String uid, title, content, images = "[]";
        boolean elite, water, notice, top, hot;
        final Set<String> supporters = new HashSet<>();
    }

    final long started = System.currentTimeMillis();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Work> comics = new LinkedHashMap<>(), novels = new LinkedHashMap<>();
    final List<Book> books = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Group> circles = new ArrayList<>(), topics = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    /** Comics that offer free-read coupons: comic id -> coupons a user may take of it; the next coupon id. */
    final Map<String, Integer> couponOffers = new LinkedHashMap<>();
    int nextCoupon = 1;
    /** Codes the account service sent, as an outbox: phone or mail -> the last code, held until used. */
    final Map<String, String> outbox = new LinkedHashMap<>();
    /** Feedback messages sent by users (contact: message). */
    final List<String> feedbacks = new ArrayList<>();
    /** Words a comment may not hold (the comment service's sensitive-word list). */
    final List<String> sensitive = Arrays.asList("外挂", "代充", "刷单");
    /** Recharge packs: price in yuan, the novel's coins, the comic's diamonds (10 a yuan, as ciyuan coins buy them); id "p" + price. */
    final int[][] products = {{6, 600, 60}, {30, 3000, 300}, {98, 9800, 980}};
    /** Newest app release known to the update check. */
    final int latestVersionCode = 1;
    final String latestVersion = "1.0.0";
    private int nextUid = 10001, nextComment = 1, nextPost = 1;
    int nextMark = 1;

    Store() {
        String[][] cats = {{"rexue", "热血"}, {"lianai", "恋爱"}, {"gaoxiao", "搞笑"}, {"maoxian", "冒险"}, {"xiaoyuan", "校园"}};
        for (int i = 0; i < cats.length; i++) {
            categories.add(new Category(i + 1, cats[i][0], cats[i][1]));
        }
        comic("101", "星海旅人", "岚川", 1, new int[]{1, 4}, false, 1, 9, 98000, 8, "少年驾驶旧飞船穿越星海，寻找失踪的父亲。");
        comic("102", "剑与晚霞", "白石", 1, new int[]{1}, true, 3, 8, 76000, 6, "没落剑客在边城守护最后一间茶馆。");
        comic("103", "同桌的秘密", "青柠", 2, new int[]{2, 5}, false, 2, 9, 120000, 7, "转学第一天，同桌递来一张写满暗号的纸条。");
        comic("104", "猫咪侦探社", "小满", 2, new int[]{3}, false, 5, 7, 54000, 5, "三只猫和一个社畜，专接没人理的小案子。");
        comic("105", "地下城食堂", "铁锅", 1, new int[]{3, 4}, false, 4, 8, 61000, 6, "勇者退休后在地下城深处开了一家食堂。");
        comic("106", "樱花坡物语", "春日", 2, new int[]{2}, true, 6, 9, 88000, 4, "坡道尽头的花店与一段迟来的告白。");
        comics.get("106").h5 = true;
        comic("107", "周末炼金术", "石榴", 1, new int[]{3, 5}, false, 0, 7, 43000, 5, "化学课代表的周末副业：给街坊炼点小东西。");
        comic("108", "雨季来信", "青柠", 2, new int[]{2}, false, 3, 8, 39000, 4, "每逢下雨，信箱里就多一封没有署名的信。");
        books.add(new Book(1, "本周精选", 1, 17, "编辑挑选的热门新作", "101", "102", "105"));
        books.add(new Book(2, "热血冒险", 1, 2, "燃起来的故事", "101", "105", "102", "107"));
        books.add(new Book(3, "本周精选", 2, 17, "编辑挑选的人气作品", "103", "106", "104"));
        books.add(new Book(4, "心动恋爱", 2, 2, "甜到心里的故事", "103", "106", "108"));
        books.add(new Book(5, "轻松一刻", 0, 3, "笑一笑", "104", "105", "107"));
        books.add(new Book(6, "新作速递", 1, 0, "刚开始连载的新作", "107", "101", "105", "102"));
        books.add(new Book(7, "完结佳作", 2, 5, "一口气看完", "106", "102", "103", "108", "104", "101"));
        novel("1", "雾城来信", "林间", 1, 1, 45000, "一封寄错的信，把邮差卷进了雾城的旧案。", 5);
        novel("2", "月下书店", "苏禾", 2, 2, 52000, "只在月夜开门的书店，卖的是别人的回忆。", 4);
        novel("3", "重启的夏天", "阿远", 2, 2, 30000, "高三的夏天第三次重来，这次她决定说实话。", 4);
        novel("4", "山海旧梦", "北辰", 1, 1, 21000, "古籍里夹着的一张地图，指向一座不存在的山。", 4).chargeMode = 2;
        novel("5", "灯塔守望者", "海盐", 2, 2, 18000, "孤岛上的灯塔每晚都会亮起，可守塔人早已离开。", 3);
        User a = user("mkxq", "u1001", "漫游者");
        a.email = "reader@comics.example";
        a.pwd = "reader123";
        a.coins = 500;
        a.coinsGot.add(new Object[]{started - 7 * DAY, 300, "新用户礼包"});
        a.recharged = 200;
        a.recharges.add(new Object[]{started - 3 * DAY, 200, "充值"});
        a.monthTickets = 2;
        a.novelTickets.add(new Object[]{started, 2, "新用户礼包"});
        User b = user("mkxq", "u1002", "读书人");
        b.mobile = "13800000000";
        b.pwd = "book123";
        b.ecy = 20;
        b.ecyLog.add(new Object[]{started - DAY, 20, "活动赠送"});
        a.registered = b.registered = started - 365 * DAY;
        User c = user("mkxq", "u1003", "新读者");
        c.email = "newbie@comics.example";
        c.pwd = "newbie123";
        comment(1, 101, 0, 0, a.uid, "飞船的设定太好看了！", "星海旅人").time = started - DAY;
        comment(1, 101, 0, 0, b.uid, "等更新等得好辛苦。", "星海旅人").time = started - DAY / 2;
        comment(1, 101, 0, 1, b.uid, "同感，画面很棒。", "星海旅人").time = started - DAY / 3;
        comment(1, 103, 0, 0, a.uid, "纸条上的暗号我解出来了。", "同桌的秘密").time = started - DAY / 4;
        circles.add(new Group(1, "星海旅人", "一起追星海旅人的地方", "101", a.uid));
        circles.add(new Group(2, "同桌的秘密", "暗号与纸条研究会", "103", b.uid));
        circles.add(new Group(3, "猫咪侦探社", "三只猫的粉丝团", "104", b.uid));
        circles.add(new Group(4, "漫画杂谈", "什么都能聊", "0", a.uid));
        topics.add(new Group(1, "本周追更", "这周你在追哪部？", "0", a.uid));
        topics.add(new Group(2, "画风讨论", "聊聊喜欢的画风", "0", b.uid));
        topics.add(new Group(3, "猫咪日常", "晒晒你家的猫", "0", b.uid));
        circles.get(0).members.addAll(Arrays.asList(a.uid, b.uid));
        circles.get(3).members.add(a.uid);
        circles.get(1).members.add(b.uid);
        circles.get(2).members.add(b.uid);
        topics.get(2).members.add(b.uid);
        post(1, 1, a.uid, "第8话看完了", "飞船终于修好了，下一站是哪里？").elite = true;
        post(1, 2, b.uid, "分享我画的飞船", "照着第3话画的，欢迎指点。").time = started - DAY;
        post(4, 0, a.uid, "社区公约", "友善发言，不剧透，不刷屏。").notice = true;
        post(3, 3, b.uid, "三只猫谁最可爱？", "我投橘猫一票。").time = started - DAY / 2;
        post(2, 1, b.uid, "纸条暗号解析", "第2话的暗号其实是日期。").time = started - DAY / 3;
        comment(1, 1, 1, 0, b.uid, "下一站应该是雾星吧。", "第8话看完了");
        comment(1, 4, 1, 0, a.uid, "橘猫！", "三只猫谁最可爱？");
        // A novel comment (ssidtype 4) on a chapter of 灯塔守望者 (its RelateId).
        comment(1, 5, 4, 0, b.uid, "第2章的灯光暗号埋得真深。", "灯塔守望者").relateId = "5002";
        // A reader with diamonds, who tips comics from the detail page's support sheet.
        User fan = user("mkxq", "u1004", "追更侠");
        fan.email = "fan@comics.example";
        fan.pwd = "fan123";
        fan.diamonds = 120;
        fan.comicTickets = 5;
        fan.recommendTickets = 3;
        fan.registered = started - 365 * DAY;
        // The author of 星海旅人 has an account that readers can follow from the author page; it moderates
        // the comic's comments.
        User author = user("mkxq", "u1005", "岚川");
        author.email = "author@comics.example";
        author.pwd = "author123";
        author.registered = started - 365 * DAY;
        // A reader with ciyuan coins from an event, who buys in the shop.
        User buyer = user("mkxq", "u1006", "卡友");
        buyer.mobile = "13900000000";
        buyer.pwd = "card123";
        buyer.ecy = 20;
        buyer.ecyLog.add(new Object[]{started - DAY, 20, "活动赠送"});
        buyer.registered = started - 365 * DAY;
        // A reader with ciyuan coins enough for a 7-day free-read card.
        User holder = user("mkxq", "u1007", "书虫");
        holder.mobile = "13700000000";
        holder.pwd = "free123";
        holder.ecy = 40;
        holder.ecyLog.add(new Object[]{started - DAY, 40, "活动赠送"});
        holder.registered = started - 365 * DAY;
        // 雨季来信 offers each user a coupon that reads one of its paid chapters free.
        couponOffers.put("108", 1);
    }

    private Work work(String id, String name, String author, int sex, int[] cats, long renqi, String desc) {
        Work w = new Work();
        w.id = id;
        w.name = name;
        w.author = author;
        w.sex = sex;
        w.cats = cats;
        w.renqi = renqi;
        w.desc = desc;
        return w;
    }

    /** A comic whose first three chapters are free and the others cost 30 coins, one chapter a week. */
    private void comic(String id, String name, String author, int sex, int[] cats, boolean finished, int weekday,
                       int score, long renqi, int chapters, String desc) {
        Work w = work(id, name, author, sex, cats, renqi, desc);
        w.finished = finished;
        w.weekday = weekday;
        w.score = score;
        for (int i = 1; i <= chapters; i++) {
            chapter(w, started - (chapters - i) * 7 * DAY);
        }
        comics.put(id, w);
    }

    /** The comic's next chapter, out at this time. */
    Chapter chapter(Work w, long created) {
        int i = w.chapters.size() + 1;
        Chapter c = new Chapter();
        c.id = Long.parseLong(w.id) * 100 + i;
        c.order = i;
        c.name = "第" + i + "话";
        c.pages = 3 + i % 3;
        c.price = i <= 3 ? 0 : 30;
        c.created = created;
        w.chapters.add(c);
        return c;
    }

    /** A novel whose first two chapters are free and the others cost 20 coins. */
    private Work novel(String id, String name, String author, int sex, int cls, long renqi, String desc, int chapters) {
        Work w = work(id, name, author, sex, new int[]{cls}, renqi, desc);
        for (int i = 1; i <= chapters; i++) {
            Chapter c = new Chapter();
            c.id = Long.parseLong(id) * 1000 + i;
            c.order = i;
            c.name = "第" + i + "章";
            c.price = i <= 2 ? 0 : 20;
            c.created = started - (chapters - i) * DAY;
            StringBuilder text = new StringBuilder();
            for (int p = 1; p <= 6; p++) {
                text.append("\u3000\u3000").append(name).append("，第").append(i).append("章第").append(p).append("段。")
                        .append(desc).append('\n');
            }
            c.text = text.toString();
            w.chapters.add(c);
        }
        novels.put(id, w);
        return w;
    }

    User user(String type, String openid, String name) {
        User u = new User(String.valueOf(nextUid++), type, openid, name);
        users.put(u.uid, u);
        return u;
    }

    /** The account that signs in with this phone, mail or account name, or null. */
    User byIdentity(String id) {
        for (User u : users.values()) {
            if (!id.isEmpty() && (id.equals(u.mobile) || id.equals(u.email) || id.equals(u.username))) {
                return u;
            }
        }
        return null;
    }

    User byOpenid(String type, String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid) && (type == null || type.isEmpty() || u.type.equals(type))) {
                return u;
            }
        }
        return null;
    }

    /** The user a request names: an auth code (task or community, "Bearer " allowed), openid + type, or uid. */
    User find(String auth, String type, String openid, String myuid) {
        String a = auth == null ? "" : auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        for (User u : users.values()) {
            if (!a.isEmpty() && (a.equals(u.taskAuth) || a.equals(u.communityAuth))) {
                return u;
            }
        }
        User u = openid == null || openid.isEmpty() ? null : byOpenid(type, openid);
        return u != null || myuid == null ? u : users.get(myuid);
    }

    Comment comment(int appId, long ssid, int ssidType, int fatherId, String uid, String content, String title) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.appId = appId;
        c.ssid = ssid;
        c.ssidType = ssidType;
        c.fatherId = fatherId;
        c.uid = uid;
        c.content = content;
        c.title = title;
        comments.add(c);
        return c;
    }

    Post post(int star, int topic, String uid, String title, String content) {
        Post p = new Post();
        p.id = nextPost++;
        p.star = star;
        p.topic = topic;
        p.uid = uid;
        p.title = title;
        p.content = content;
        posts.add(p);
        return p;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    /** A book list a user made (its comics in the order added). */
    static final class BookList {
        final int id;
        final String uid;
        String title;
        final List<String> comics = new ArrayList<>();

        BookList(int id, String uid, String title) {
            this.id = id;
            this.uid = uid;
            this.title = title;
        }
    }

    /** The users' book lists by id, and the next id. */
    final Map<Integer, BookList> bookLists = new LinkedHashMap<>();
    int nextBookList = 1;
    /** Comic chapters bought: uid -> chapter id -> {time (ms), coins paid, diamonds paid}, in the order bought. */
    final Map<String, Map<Long, long[]>> purchases = new LinkedHashMap<>();
    /** uid -> when the user last opened the comment, follow and notice lists (ms). */
    final Map<String, long[]> seen = new HashMap<>();
    /** uid -> the user's message settings (SocialApi's switches -> 0 / 1). */
    final Map<String, Map<String, Object>> config = new HashMap<>();
    /** uid -> the badges the user wears, in order. */
    final Map<String, List<Integer>> worn = new HashMap<>();
    /** "fan>uid" -> when the follow was first seen (the users keep no follow times). */
    final Map<String, Long> followed = new HashMap<>();
    /** uid -> the users whose messages the user has muted (do not disturb). */
    final Map<String, Set<String>> muted = new HashMap<>();
    /** The broadcast room's messages, oldest first; the id is the place + 1. */
    final List<Map<String, Object>> horns = new ArrayList<>();
}
