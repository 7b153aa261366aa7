// Stand-in for the app's server (its backend cannot be had): the keys behind the reader's extras:
// a signed-in user's bookmarks of a comic (chapter and page), kept per user; a sync call uploads the
// device's marks, which are merged in, and answers the whole list. Danmu (bullet comments) of a
// chapter's pages: sent with a token the server gave the signed-in user, kept and sent back by page.
// Likes of a chapter (its end footer): one a user.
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
            "gettoken_danmu", "send_danmu", "receive_danmu", "getlimitbarrage", "getchapterlike", "addchapterlike");
    /** Longest danmu text (the send sheet counts down from 20). */
    private static final int DANMU_MAX = 20;

    private final Store s;
    private final ComicApi comic;
    /** uid -> bookmarks: {comic id, chapter id, page, time ms}, oldest first. */
    private final Map<String, List<Object[]>> marks = new HashMap<>();
    /** Danmu token -> uid. */
    private final Map<String, String> tokens = new HashMap<>();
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
