// Stand-in for the app's server (its backend cannot be had): the broadcast room ("horn"). A message
// costs one horn card (prop main_type 1006) of the sender's backpack; horn cards are props of the
// shop (MineApi), sold for ciyuan coins and refused beyond the coins held. The room's messages are kept in the store,
// after the server's own system broadcasts; each one sent is pushed to the connected users by the IM server (ImServer). A message is live (its banner shows) for 5 s.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.result;

final class HornApi {

    static final List<String> KEYS = Arrays.asList("gethornlist_v2", "gethornlist", "addhorn", "getusernumbytype");
    /** The horn card's prop type (main_type). */
    static final int HORN = 1006;
    /** The server's system broadcasts. */
    private static final String[] SYSTEM = {"欢迎来到广播站，发言请友善。", "每条广播消耗一个喇叭，喇叭可在广播站购买。"};

    private final Store s;
    private final ComicApi comic;
    /** The room's messages (the store's), oldest first; the id is the place + 1. */
    private final List<Map<String, Object>> horns;

    HornApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
        this.horns = store.horns;
        for (String text : horns.isEmpty() ? SYSTEM : new String[0]) {
            add(0, "系统广播", text, 1, store.started);
        }
    }

    private void add(long uid, String name, String content, int official, long time) {
        horns.add(m("id", (long) horns.size() + 1, "content", content, "from_user_id", uid, "from_user_name", name,
                "status", 1, "type", official == 1 ? "yellow_notice" : "user", "if_offical", official, "duration", 5,
                "top_duration", 0, "color", "", "action", "", "url", "", "create_time", ComicApi.sec(time)));
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        switch (key) {
            case "gethornlist_v2": {
                // direct 1: the count messages before id (the newest with id 0); 2: the count after id; oldest first.
                long id = r.i("id", 0);
                int count = r.i("count", 20);
                List<Object> out = new ArrayList<>();
                if (r.i("direct", 1) == 1) {
                    for (int i = horns.size() - 1; i >= 0 && out.size() < count; i--) {
                        if (id <= 0 || (Long) horns.get(i).get("id") < id) {
                            out.add(0, horns.get(i));
                        }
                    }
                } else {
                    for (Map<String, Object> h : horns) {
                        if ((Long) h.get("id") > id && out.size() < count) {
                            out.add(h);
                        }
                    }
                }
                return result(0, "", out);
            }
            case "gethornlist": {
                // The system broadcasts, newest first, below maxid.
                long max = r.i("maxid", 0);
                List<Object> out = new ArrayList<>();
                for (int i = horns.size() - 1; i >= 0 && out.size() < r.i("pagesize", 20); i--) {
                    Map<String, Object> h = horns.get(i);
                    if (h.get("if_offical").equals(1) && (max <= 0 || (Long) h.get("id") < max)) {
                        out.add(h);
                    }
                }
                return result(0, "", out);
            }
            default:
                break;
        }
        if (u == null || "device".equals(u.type)) {
            return result(2, "请先登录", "");
        }
        switch (key) {
            case "getusernumbytype":
                return result(0, "", Collections.singletonList(m("type", HORN, "main_type", HORN, "name", "喇叭",
                        "number", u.props.getOrDefault(HORN, 0))));
            default: {
                String content = r.p("content");
                if (content.isEmpty()) {
                    return result(1, "内容不能为空", "");
                }
                if (u.props.getOrDefault(HORN, 0) <= 0) {
                    return result(3, "喇叭不足", "");
                }
                u.props.merge(HORN, -1, Integer::sum);
                u.propLog.add(new Object[]{System.currentTimeMillis(), HORN, -1, "使用"});
                add(Long.parseLong(u.uid), u.name, content, 0, System.currentTimeMillis());
                ImServer.broadcast(horns.get(horns.size() - 1));
                return result(0, "发送成功", "");
            }
        }
    }
}
