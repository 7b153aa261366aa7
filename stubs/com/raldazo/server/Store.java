// Stand-in for the app's server (its backend cannot be had): its data set and state. The data set
// is made here in code (categories, comics with chapters and pages, curated lists, novels with
// chapter text, users, comments); what requests change (users, shelves, reads, purchases, orders,
// comments) is kept in memory for the life of the server.
package com.raldazo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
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

    static final class Chapter {
        final long id;
        final int order, pages, price;
        final String name;
        final long created;

        Chapter(long id, int order, String name, int pages, int price, long created) {
            this.id = id;
            this.order = order;
            this.name = name;
            this.pages = pages;
            this.price = price;
            this.created = created;
        }
    }

    static final class Comic {
        final String id, name, author, desc;
        final int sex, weekday, score;
        final int[] cats;
        final boolean finished;
        final List<Chapter> chapters = new ArrayList<>();
        long renqi, collects;

        Comic(String id, String name, String author, int sex, int[] cats, boolean finished, int weekday, int score,
              long renqi, String desc) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.sex = sex;
            this.cats = cats;
            this.finished = finished;
            this.weekday = weekday;
            this.score = score;
            this.renqi = renqi;
            this.desc = desc;
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }

        Chapter chapter(long id) {
            for (Chapter c : chapters) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    /** A curated list; the home feed shows the lists of a channel as its sections. */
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

    static final class NovelChapter {
        final long id;
        final int order, price;
        final String title, text;

        NovelChapter(long id, int order, String title, String text, int price) {
            this.id = id;
            this.order = order;
            this.title = title;
            this.text = text;
            this.price = price;
        }
    }

    static final class Novel {
        final int id, sex, classId;
        final String name, author, desc;
        final List<NovelChapter> chapters = new ArrayList<>();
        long renqi;

        Novel(int id, String name, String author, int sex, int classId, long renqi, String desc) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.sex = sex;
            this.classId = classId;
            this.renqi = renqi;
            this.desc = desc;
        }

        NovelChapter chapter(long id) {
            for (NovelChapter c : chapters) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        int words() {
            int n = 0;
            for (NovelChapter c : chapters) {
                n += c.text.length();
            }
            return n;
        }
    }

    /** Where a user stopped in a comic or novel. */
    static final class Read {
        final String bookId, chapterId, chapterName;
        final int page;
        final long time;

        Read(String bookId, String chapterId, String chapterName, int page, long time) {
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.page = page;
            this.time = time;
        }
    }

    static final class User {
        final String uid, type, openid, taskAuth, communityAuth;
        String name, identity, pwd, appToken;
        int coins, diamonds, gold;
        /** Collected comic id -> time, novel id -> time. */
        final Map<String, Long> collects = new LinkedHashMap<>(), novelCollects = new LinkedHashMap<>();
        final Map<String, Read> reads = new LinkedHashMap<>(), novelReads = new LinkedHashMap<>();
        final Set<Long> bought = new HashSet<>(), novelBought = new HashSet<>();
        /** Order id -> product id; an order is paid only when its payment is confirmed (never here). */
        final Map<String, String> orders = new LinkedHashMap<>();

        User(String uid, String type, String openid, String name) {
            this.uid = uid;
            this.type = type;
            this.openid = openid;
            this.name = name;
            this.taskAuth = "t" + UUID.randomUUID().toString().replace("-", "");
            this.communityAuth = "c" + UUID.randomUUID().toString().replace("-", "");
        }
    }

    static final class Comment {
        final int id, appId, ssidType, fatherId;
        final long ssid, time;
        final String uid, content, relateId, title, url;
        final Set<String> supporters = new HashSet<>();

        Comment(int id, int appId, long ssid, int ssidType, int fatherId, String uid, String content, String relateId,
                String title, String url, long time) {
            this.id = id;
            this.appId = appId;
            this.ssid = ssid;
            this.ssidType = ssidType;
            this.fatherId = fatherId;
            this.uid = uid;
            this.content = content;
            this.relateId = relateId;
            this.title = title;
            this.url = url;
            this.time = time;
        }
    }

    /** A coin pack of the recharge page: price in yuan, coins given. */
    static final class Product {
        final String id;
        final int price, coins, extra;

        Product(String id, int price, int coins, int extra) {
            this.id = id;
            this.price = price;
            this.coins = coins;
            this.extra = extra;
        }
    }

    final long started = System.currentTimeMillis();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Comic> comics = new LinkedHashMap<>();
    final List<Book> books = new ArrayList<>();
    final Map<Integer, Novel> novels = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Product> products = Arrays.asList(new Product("p6", 6, 600, 0), new Product("p30", 30, 3000, 300),
            new Product("p98", 98, 9800, 1500));
    /** Newest app release known to the update check. */
    final int latestVersionCode = 1;
    final String latestVersion = "1.0.0";
    private int nextUid = 10001, nextComment = 1;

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
        books.add(new Book(1, "本周精选", 1, 17, "编辑挑选的热门新作", "101", "102", "105"));
        books.add(new Book(2, "热血冒险", 1, 2, "燃起来的故事", "101", "105", "102"));
        books.add(new Book(3, "本周精选", 2, 17, "编辑挑选的人气作品", "103", "106", "104"));
        books.add(new Book(4, "心动恋爱", 2, 2, "甜到心里的故事", "103", "106"));
        books.add(new Book(5, "轻松一刻", 0, 3, "笑一笑", "104", "105"));
        novel(1, "雾城来信", "林间", 1, 1, 45000, "一封寄错的信，把邮差卷进了雾城的旧案。", 5);
        novel(2, "月下书店", "苏禾", 2, 2, 52000, "只在月夜开门的书店，卖的是别人的回忆。", 4);
        novel(3, "重启的夏天", "阿远", 2, 2, 30000, "高三的夏天第三次重来，这次她决定说实话。", 4);
        User a = user("mkxq", "u1001", "漫游者");
        a.identity = "reader@comics.example";
        a.pwd = "reader123";
        a.coins = 500;
        User b = user("mkxq", "u1002", "读书人");
        b.identity = "13800000000";
        b.pwd = "book123";
        long t = started - DAY;
        comments.add(new Comment(nextComment++, 1, 101, 0, 0, a.uid, "飞船的设定太好看了！", "0", "星海旅人", "", t));
        comments.add(new Comment(nextComment++, 1, 101, 0, 0, b.uid, "等更新等得好辛苦。", "0", "星海旅人", "", t + 3600000));
        comments.add(new Comment(nextComment++, 1, 101, 0, 1, b.uid, "同感，画面很棒。", "0", "星海旅人", "", t + 7200000));
        comments.add(new Comment(nextComment++, 1, 103, 0, 0, a.uid, "纸条上的暗号我解出来了。", "0", "同桌的秘密", "", t));
    }

    private void comic(String id, String name, String author, int sex, int[] cats, boolean finished, int weekday,
                       int score, long renqi, int chapters, String desc) {
        Comic c = new Comic(id, name, author, sex, cats, finished, weekday, score, renqi, desc);
        for (int i = 1; i <= chapters; i++) {
            long cid = Long.parseLong(id) * 100 + i;
            c.chapters.add(new Chapter(cid, i, "第" + i + "话", 3 + (i % 3), i <= 3 ? 0 : 30,
                    started - (chapters - i) * 7 * DAY));
        }
        comics.put(id, c);
    }

    private void novel(int id, String name, String author, int sex, int classId, long renqi, String desc, int chapters) {
        Novel n = new Novel(id, name, author, sex, classId, renqi, desc);
        for (int i = 1; i <= chapters; i++) {
            StringBuilder text = new StringBuilder();
            for (int p = 1; p <= 6; p++) {
                text.append("　　").append(name).append("，第").append(i).append("章第").append(p)
                        .append("段。").append(desc).append("\n");
            }
            n.chapters.add(new NovelChapter(id * 1000L + i, i, "第" + i + "章", text.toString(), i <= 2 ? 0 : 20));
        }
        novels.put(id, n);
    }

    User user(String type, String openid, String name) {
        User u = new User(String.valueOf(nextUid++), type, openid, name);
        users.put(u.uid, u);
        return u;
    }

    User byOpenid(String type, String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid) && (type == null || type.isEmpty() || u.type.equals(type))) {
                return u;
            }
        }
        return null;
    }

    /** The user a request names: auth code, openid + type, or uid. */
    User find(String auth, String type, String openid, String myuid) {
        if (auth != null && !auth.isEmpty()) {
            String a = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
            for (User u : users.values()) {
                if (a.equals(u.taskAuth) || a.equals(u.communityAuth)) {
                    return u;
                }
            }
        }
        if (openid != null && !openid.isEmpty()) {
            User u = byOpenid(type, openid);
            if (u != null) {
                return u;
            }
        }
        return myuid == null ? null : users.get(myuid);
    }

    Comment comment(int appId, long ssid, int ssidType, int fatherId, String uid, String content, String relateId,
                    String title, String url) {
        Comment c = new Comment(nextComment++, appId, ssid, ssidType, fatherId, uid, content, relateId, title, url,
                System.currentTimeMillis());
        comments.add(c);
        return c;
    }
}
