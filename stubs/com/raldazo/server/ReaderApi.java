// Stand-in for the app's server (its backend cannot be had): the keys behind the reader's extras:
// a signed-in user's bookmarks of a comic (chapter and page), kept per user; a sync call uploads the
// device's marks, which are merged in, and answers the whole list.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;

final class ReaderApi {

    static final List<String> KEYS = Arrays.asList("bookmark_create", "bookmark_remove", "bookmark_listbycomic");

    private final Store s;
    private final ComicApi comic;
    /** uid -> bookmarks: {comic id, chapter id, page, time ms}, oldest first. */
    private final Map<String, List<Object[]>> marks = new HashMap<>();

    ReaderApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        if (u == null) return result(2, "请先登录", "");
        String comicId = r.p("comic_id");
        Work w = s.comics.get(comicId);
        if (w == null) return result(1, "漫画不存在", "");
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
