// Stand-in for the app's server (its backend cannot be had): the keys behind the reader's extras:
// a signed-in user's bookmarks of a comic (chapter and page), kept per user; a sync call uploads the
// device's marks, which are merged in, and answers the whole list. Danmu (bullet comments) of a
// chapter's pages: sent with a token the server gave the signed-in user, kept and sent back by page.
// Likes of a chapter (its end footer): one a user. Share codes of paid chapters, claimed once by each
// friend, and each user's record of shares and claims. The free-read ways of the paywall: a paid
// chapter read after a watched ad (a few a day), shares a day, a few chapters a day with a free-read
// card held (bought in the shop), a chapter with a coupon taken from a comic's offer (Store); no
// subsidies or limited offers are held here, so those ways stay closed.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;

final class ReaderApi {

    static final List<String> KEYS = Arrays.asList("bookmark_create", "bookmark_remove", "bookmark_listbycomic",
            "gettoken_danmu", "send_danmu", "receive_danmu", "getlimitbarrage", "getchapterlike", "addchapterlike",
            "share_free", "share_free_read", "free_read_history", "free_read_history_detail", "getadvertise_times",
            "advertise_free", "getshare_free_time", "getcardremaincount", "get_preempt_remain", "get_delay_read_remain",
            "getusernewsubsidy", "shop_getfreecoupon", "getcomicfreecoupon", "achievecomicfreecoupon",
            "freeread_history_chapters");
    /** Chapters a user may read free a day after watching an ad, and shares of chapters a user may make a day. */
    static final int ADS_A_DAY = 3, SHARES_A_DAY = 3;
    /** Paid chapters a free-read card held reads a day; days a coupon taken lasts. */
    static final int CARD_READS_A_DAY = 3, COUPON_DAYS = 7;
    /** The card family (main_type) of the shop's free-read card. */
    private static final int FREE_CARD = 3;
    /** Longest danmu text (the send sheet counts down from 20). */
    private static final int DANMU_MAX = 20;

    private final Store s;
    private final ComicApi comic;
    /** uid -> bookmarks: {comic id, chapter id, page, time ms}, oldest first. */
    private final Map<String, List<Object[]>> marks = new HashMap<>();
    /** Danmu token -> uid. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Share codes of paid chapters -> {code, sharer uid, comic id, chapter id, platform, time ms, claimer uids}, in the order made. */
    private final Map<String, Object[]> shares = new java.util.LinkedHashMap<>();
    /** uid -> times (ms) the user read a chapter free after an ad. */
    private final Map<String, List<Long>> adReads = new HashMap<>();
    /** uid -> times (ms) the user read a chapter with a free-read card. */
    private final Map<String, List<Long>> cardReads = new HashMap<>();
    /** Chapter id -> uids of the users who liked the chapter. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** Danmu sent, oldest first: {id, sourceId (comic_chapter), page id, text, colour, uid, time ms}. */
    private final List<Object[]> danmu = new ArrayList<>();

    ReaderApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    Object handle(String key, Req r) {
        switch (key) {
            case "send_danmu": return sendDanmu(r);
            case "receive_danmu": return pages(r.p("sourceId"), r.i("endPageId", 1), r.i("startPageId", 0));
            case "getlimitbarrage": return result(0, "", after(r.p("sourceId"), r.p("pageId"), r.i("id", 0)));
            default: break;
        }
        User u = comic.user(r);
        if (u == null) return result(2, "请先登录", "");
        if (key.equals("gettoken_danmu")) { // unwrapped DanmuTokenBean: data (the token), expiry in seconds
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.uid);
            Map<String, Object> out = result(0, "", token);
            out.put("expiry", 3600);
            return out;
        }
        switch (key) {
            case "getadvertise_times": return result(0, "", String.valueOf(ADS_A_DAY - today(adReads.get(u.uid))));
            case "advertise_free": return adRead(u, r.p("chapter_id"));
            case "getshare_free_time": return result(0, "", m("used_times", sharedToday(u), "sur_times", Math.max(0, SHARES_A_DAY - sharedToday(u))));
            case "getcardremaincount": // FreeCardSurNumBean: the reads the card held has left today
                return result(0, "", m("remain_count", cardReadsLeft(u), "used_count", today(cardReads.get(u.uid))));
            case "get_preempt_remain": // no chapter is offered in limited numbers here
                return result(0, "", m("canPreempt", false, "userTotal", 0, "userRemain", 0, "chapterTotal", 0, "chapterRemain", 0));
            case "get_delay_read_remain": // nor for a delayed free read
                return result(0, "", m("userTotal", 0, "userRemain", 0, "seconds", 0));
            case "getusernewsubsidy": { // no new-user subsidy: the chapter costs its price in coins
                int price = r.i("price", 0);
                return result(0, "", m("price", price, "discount_coin", 0, "remain_coin", u.coins, "cost_coin", price,
                        "coin_rate", 1, "coin_cost_rate", 1));
            }
            case "shop_getfreecoupon": return coupons(s, u, r);
            case "freeread_history_chapters": // chapters read by a limited offer (6 first look, 7 late look): none are offered here
                return result(0, "", m("page", r.i("page", 1), "size", r.i("size", 20), "totalItems", 0, "totalPage", 0,
                        "items", new ArrayList<>()));
            case "getcomicfreecoupon": return offer(u, r.p("comic_id"));
            case "achievecomicfreecoupon": return takeCoupon(u, r.p("comic_id"));
            case "share_free": return share(u, r.p("chapter_id"), r.p("platform"));
            case "share_free_read": return claim(u, shares.get(r.p("auth_data")));
            case "free_read_history": return history(u);
            case "free_read_history_detail": return claimers(u, r.i("action", 1), r.p("chapter_id"));
            default: break;
        }
        String comicId = r.p("comic_id");
        Work w = s.comics.get(comicId);
        if (w == null) return result(1, "漫画不存在", "");
        if (key.endsWith("chapterlike")) { // ChapterLikeBean: the chapter's likes, and whether this user gave one
            if (w.chapter(r.p("chapter_id")) == null) return result(1, "章节不存在", "");
            Set<String> who = likes.computeIfAbsent(r.p("chapter_id"), k -> new HashSet<>());
            if (key.startsWith("add") && !who.add(u.uid)) return result(1, "您已赞过了", "");
            return result(0, "", m("ispraize", who.contains(u.uid), "num", who.size()));
        }
        List<Object[]> mine = marks.computeIfAbsent(u.uid, k -> new ArrayList<>());
        switch (key) {
            case "bookmark_create":
                if (w.chapter(r.p("chapter_id")) == null) return result(1, "章节不存在", "");
                if (find(mine, comicId, r.p("chapter_id"), r.i("picture", -1)) != null) return result(1, "书签已存在", "");
                mine.add(new Object[]{comicId, r.p("chapter_id"), r.i("picture", 0), System.currentTimeMillis()});
                return result(0, "", "");
            case "bookmark_remove": {
                int before = mine.size();
                String chapter = r.p("chapter_id");
                mine.removeIf(b -> b[0].equals(comicId) && (chapter.isEmpty()
                        || b[1].equals(chapter) && (int) b[2] == r.i("picture", -1)));
                return mine.size() < before ? result(0, "", "") : result(1, "书签不存在", "");
            }
            case "bookmark_listbycomic":
                if (!r.p("sync").isEmpty()) sync(mine, w, r.p("sync"));
                List<Object> out = new ArrayList<>();
                for (Object[] b : mine) {
                    if (b[0].equals(comicId)) {
                        out.add(m("mark_comicid", b[0], "mark_chapterid", Long.parseLong((String) b[1]),
                                "mark_picture", b[2], "mark_time", b[3]));
                    }
                }
                return result(0, "", out);
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** The comic of a comic chapter id (comic id * 100 + order), or null. */
    private Work comicOf(String chapterId) {
        Work w = chapterId.length() > 2 ? s.comics.get(chapterId.substring(0, chapterId.length() - 2)) : null;
        return w != null && w.chapter(chapterId) != null ? w : null;
    }

    /** The shares the user made today. */
    private int sharedToday(User u) {
        List<Long> made = new ArrayList<>();
        for (Object[] sh : shares.values()) {
            if (sh[1].equals(u.uid)) made.add((Long) sh[5]);
        }
        return today(made);
    }

    /** How many of these times (ms) fall on today. */
    private static int today(List<Long> times) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        int n = 0;
        for (long t : times == null ? new ArrayList<Long>() : times) {
            n += t >= day.getTimeInMillis() ? 1 : 0;
        }
        return n;
    }

    /**
     * advertise_free: the app asks for it once the ad it showed has rewarded the user: the paid
     * chapter is the user's to read, at most ADS_A_DAY a day; with no ad watched it is never asked.
     */
    private Object adRead(User u, String chapterId) {
        Work w = comicOf(chapterId);
        if (w == null || w.chapter(chapterId).price == 0) return result(1, w == null ? "章节不存在" : "本话免费", "");
        List<Long> mine = adReads.computeIfAbsent(u.uid, k -> new ArrayList<>());
        if (today(mine) >= ADS_A_DAY) return result(2, "今日看广告免费次数已用完", "");
        mine.add(System.currentTimeMillis());
        u.bought.add(w.chapter(chapterId).id);
        return result(0, "", "");
    }

    /** The reads the user's free-read card has left today: none without a card held. */
    private int cardReadsLeft(User u) {
        boolean held = u.cards.getOrDefault(FREE_CARD, 0L) > System.currentTimeMillis();
        return held ? Math.max(0, CARD_READS_A_DAY - today(cardReads.get(u.uid))) : 0;
    }

    /**
     * purchase_chapters_diamonds_coin with read_type 8 (the free-read card) or 10 (the coupon
     * named by coupon_id): the paid chapter is the user's, one of the card's reads today resp. the coupon used
     * up; 1 for a chapter held already, 2 refused. The answer (UserCountBean) carries the card's
     * reads left (free_card_count).
     */
    Object freeRead(User u, Req r) {
        if (u == null) return result(2, "请先登录", "");
        String chapterId = r.p("chapter_ids");
        Work w = comicOf(chapterId);
        Map<String, Object> count = ComicApi.count(u);
        if (w == null || w.chapter(chapterId).price == 0) return result(2, w == null ? "章节不存在" : "本话免费", count);
        long id = w.chapter(chapterId).id;
        Store.Coupon coupon = null;
        for (Store.Coupon c : u.coupons) {
            if (String.valueOf(c.id).equals(r.p("coupon_id"))) coupon = c;
        }
        count.put("free_card_count", cardReadsLeft(u));
        if (u.bought.contains(id)) return result(1, "已购买", count);
        if (r.i("read_type", 0) == 8) {
            if (cardReadsLeft(u) == 0) return result(2, "免费卡今日次数已用完", count);
            cardReads.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(System.currentTimeMillis());
            count.put("free_card_count", cardReadsLeft(u));
        } else if (coupon == null || coupon.used || coupon.ends < System.currentTimeMillis() || !coupon.comicId.equals(w.id)) {
            return result(2, "免费券不可用", count);
        } else {
            coupon.used = true;
        }
        u.bought.add(id);
        return result(0, "", count);
    }

    /**
     * shop_getfreecoupon (ComicFreeCouponData): the user's coupons, newest first; effect_type 1 the
     * ones still usable, otherwise the used and ended ones.
     */
    static Object coupons(Store s, User u, Req r) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Store.Coupon c : u.coupons) {
            boolean usable = !c.used && c.ends > now;
            if (usable != (r.i("effect_type", 1) == 1)) continue;
            out.add(0, m("id", c.id, "user_id", Integer.parseInt(u.uid), "source_id", 0, "source_type", 50,
                    "status", c.used ? 5 : usable ? 2 : 3, "created_time", c.taken, "overdue_time", c.ends,
                    "target_comic", c.comicId, "target_chapter", "", "target_name", s.comics.get(c.comicId).name,
                    "target_subname", "", "type", 2));
        }
        int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("size", 20));
        List<Object> shown = out.subList(Math.min(out.size(), (page - 1) * size), Math.min(out.size(), page * size));
        return result(0, "", m("data", new ArrayList<>(shown), "pager", m("total", out.size(), "page", page)));
    }

    /** The coupons of this comic the user may still take (its offer less the ones taken). */
    private int couponsLeft(User u, String comicId) {
        int taken = 0;
        for (Store.Coupon c : u.coupons) {
            taken += c.comicId.equals(comicId) ? 1 : 0;
        }
        return Math.max(0, s.couponOffers.getOrDefault(comicId, 0) - taken);
    }

    /** getcomicfreecoupon (FreeCardDialogBean): the comic's coupon offer and how many of it the user may still take. */
    private Object offer(User u, String comicId) {
        Work w = s.comics.get(comicId);
        if (w == null || !s.couponOffers.containsKey(comicId)) return result(1, "本作品暂无免费券", "");
        int left = couponsLeft(u, comicId);
        List<Object> coupons = new ArrayList<>();
        if (left > 0) {
            coupons.add(m("target_type", 2, "target_comic", Integer.parseInt(comicId), "target_chapter", 0, "target_name", w.name,
                    "target_subname", "", "amount", left, "overdue_days", COUPON_DAYS, "free_type", 2,
                    "expect_overdue_time", System.currentTimeMillis() + COUPON_DAYS * Store.DAY, "target_unit", 1));
        }
        return result(0, "", m("coupons", coupons, "auto_popup", 0, "remain_times", left, "falg", "", "id",
                Integer.parseInt(comicId), "limit_times", s.couponOffers.get(comicId)));
    }

    /** achievecomicfreecoupon (AchieveFreeCouponBean): the user takes the comic's coupons left; refused when none is left. */
    private Object takeCoupon(User u, String comicId) {
        int left = couponsLeft(u, comicId);
        if (left == 0) return result(1, "本作品暂无可领取的免费券", "");
        Object info = ((Map<?, ?>) offer(u, comicId)).get("data");
        int logid = 0;
        for (int i = 0; i < left; i++) {
            logid = s.nextCoupon++;
            u.coupons.add(new Store.Coupon(logid, comicId, System.currentTimeMillis() + COUPON_DAYS * Store.DAY));
        }
        return result(0, "", m("logid", logid, "couponsinfo", info));
    }

    /** share_free: a code for a friend to read this paid chapter (FreeReadShareBean), at most SHARES_A_DAY a day. */
    private Object share(User u, String chapterId, String platform) {
        Work w = comicOf(chapterId);
        if (w == null || w.chapter(chapterId).price == 0) return result(1, w == null ? "章节不存在" : "本话免费", "");
        if (sharedToday(u) >= SHARES_A_DAY) return result(2, "今日分享次数已用完", "");
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        shares.put(code, new Object[]{code, u.uid, w.id, chapterId, platform, System.currentTimeMillis(), new ArrayList<String>()});
        return result(0, "", m("authcode", code, "comic_name", w.name, "chapter_name", w.chapter(chapterId).name));
    }

    /**
     * share_free_read: a friend claims a share code once (ShareGetBean); 1 for an unknown code, 2
     * for the sharer's own code or one claimed already. The friend reads the chapter through the
     * share (kept in Store as claimed, which an H5 chapter's page honours); nothing is bought.
     */
    @SuppressWarnings("unchecked")
    private Object claim(User u, Object[] share) {
        if (share == null) return result(1, "分享码无效", "");
        List<String> claimers = (List<String>) share[6];
        if (share[1].equals(u.uid) || claimers.contains(u.uid)) return result(2, "已领取过", "");
        claimers.add(u.uid);
        Work w = s.comics.get((String) share[2]);
        Store.Chapter ch = w.chapter((String) share[3]);
        u.claimed.add(ch.id);
        User sharer = s.users.get((String) share[1]);
        return result(0, "", m("uid", sharer.uid, "source_uname", sharer.name, "comic_id", w.id, "comic_name", w.name,
                "chapter_id", String.valueOf(ch.id), "chapter_name", ch.name, "time", share[5],
                "chapter_price", ch.price));
    }

    /** free_read_history: the user's shares (share_action 1, with the friends who claimed) and claims (2), newest first. */
    @SuppressWarnings("unchecked")
    private Object history(User u) {
        List<Object> out = new ArrayList<>();
        for (Object[] sh : shares.values()) {
            List<String> claimers = (List<String>) sh[6];
            int action = sh[1].equals(u.uid) ? 1 : claimers.contains(u.uid) ? 2 : 0;
            if (action == 0) continue;
            Work w = s.comics.get((String) sh[2]);
            User sharer = s.users.get((String) sh[1]);
            out.add(0, m("comic_id", w.id, "comic_name", w.name, "chapter_id", sh[3], "chapter_name",
                    w.chapter((String) sh[3]).name, "create_time", String.valueOf(ComicApi.sec((long) sh[5])),
                    "share_action", action, "action_name", action == 1 ? "分享" : "领取", "share_times", claimers.size(),
                    "share_userid", Integer.parseInt(sharer.uid), "reward_desc", "", "status", 1, "isread", 1,
                    "share_platform", ((String) sh[4]).matches("\\d+") ? Integer.parseInt((String) sh[4]) : 0));
        }
        return result(0, "", out);
    }

    /** free_read_history_detail: who claimed the user's shares of a chapter (action 1), or who shared it to the user (2). */
    @SuppressWarnings("unchecked")
    private Object claimers(User u, int action, String chapterId) {
        List<Object> out = new ArrayList<>();
        for (Object[] sh : shares.values()) {
            List<String> claimers = (List<String>) sh[6];
            if (!sh[3].equals(chapterId)) continue;
            if (action == 1 && sh[1].equals(u.uid)) {
                for (String uid : claimers) out.add(m("uid", uid, "uname", s.users.get(uid).name));
            } else if (action == 2 && claimers.contains(u.uid)) {
                out.add(m("uid", sh[1], "uname", s.users.get((String) sh[1]).name));
            }
        }
        return result(0, "", out);
    }

    /** The comic and chapter a sourceId (comicId_chapterId) names, or null. */
    private Work source(String sourceId) {
        int at = sourceId.indexOf('_');
        Work w = at < 0 ? null : s.comics.get(sourceId.substring(0, at));
        return w != null && w.chapter(sourceId.substring(at + 1)) != null ? w : null;
    }

    private Object sendDanmu(Req r) {
        String uid = tokens.get(r.p("token"));
        if (uid == null || !uid.equals(r.p("uId"))) return result(2, "请先登录", "");
        String text = r.p("msg");
        if (text.isEmpty() || text.length() > DANMU_MAX) return result(1, "弹幕内容为1到" + DANMU_MAX + "个字", "");
        if (source(r.p("sourceId")) == null) return result(1, "章节不存在", "");
        danmu.add(new Object[]{danmu.size() + 1, r.p("sourceId"), r.p("pageId"), text, r.p("fontColor"), uid,
                System.currentTimeMillis()});
        return result(0, "发送成功", "");
    }

    private static Map<String, Object> info(Object[] d) {
        return m("id", String.valueOf(d[0]), "barrageId", String.valueOf(d[0]), "pageId", d[2], "msg", d[3],
                "fontColor", d[4], "uId", d[5], "timeLine", String.valueOf(d[6]));
    }

    /** The danmu of pages from..to of a chapter, one BarrageBean (pageId, count, data) per page that has any. */
    private Object pages(String sourceId, int from, int to) {
        if (source(sourceId) == null) return result(1, "章节不存在", "");
        Map<String, List<Object>> byPage = new java.util.TreeMap<>();
        for (Object[] d : danmu) {
            int page;
            try {
                page = Integer.parseInt((String) d[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            if (d[1].equals(sourceId) && page >= from && page <= to) {
                byPage.computeIfAbsent((String) d[2], k -> new ArrayList<>()).add(info(d));
            }
        }
        List<Object> out = new ArrayList<>();
        byPage.forEach((page, list) -> out.add(m("pageId", page, "count", list.size(), "data", list)));
        return result(0, "", out);
    }

    /** The danmu of a page sent after the one with this id. */
    private List<Object> after(String sourceId, String pageId, int id) {
        List<Object> out = new ArrayList<>();
        for (Object[] d : danmu) {
            if (d[1].equals(sourceId) && d[2].equals(pageId) && (int) d[0] > id) out.add(info(d));
        }
        return out;
    }

    private static Object[] find(List<Object[]> mine, String comicId, String chapter, int page) {
        for (Object[] b : mine) {
            if (b[0].equals(comicId) && b[1].equals(chapter) && (int) b[2] == page) return b;
        }
        return null;
    }

    /** The device's marks ([{chapter_id, picture, time}]) that the server lacks are added. */
    private void sync(List<Object[]> mine, Work w, String json) {
        Object parsed = Json.parse(json);
        if (!(parsed instanceof List)) return;
        for (Object o : (List<?>) parsed) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> b = (Map<?, ?>) o;
            String chapter = String.valueOf(b.get("chapter_id"));
            int page = b.get("picture") instanceof Number ? ((Number) b.get("picture")).intValue() : 0;
            if (w.chapter(chapter) == null || find(mine, w.id, chapter, page) != null) continue;
            long time;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(b.get("time"))).getTime();
            } catch (ParseException e) {
                time = System.currentTimeMillis();
            }
            mine.add(new Object[]{w.id, chapter, page, time});
        }
    }
}
