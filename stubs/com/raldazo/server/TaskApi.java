// Stand-in for the app's server (its backend cannot be had): claiming task rewards and the reading
// lottery, and each task's progress. A task's reward (its award list in the task centre's list, MineApi) is claimed only when
// the store shows the task's action done (a sign-in today, a chapter read today, an account bound
// to a phone number, a nickname changed), once a cycle (a day for daily tasks, once for others). The reading lottery
// runs on a few comics: a user who has read one of them draws once for it and wins coins.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;

final class TaskApi {

    static final List<String> KEYS = Arrays.asList("validatetask", "getusertaskprocess", "act_getlotterycomicids", "act_dolotteryread");
    /** The reading lottery: its comics, the minutes of reading that earn a draw, the coins a draw wins. */
    private static final List<String> LOTTERY_COMICS = Arrays.asList("101", "103");
    private static final int LOTTERY_MINUTES = 1, LOTTERY_COINS = 20;
    /** The app's key and IV of the comic id it sends to the lottery (AES/CBC, Base64). */
    private static final byte[] AES_KEY = "rz-icartoon-key1".getBytes(StandardCharsets.UTF_8),
            AES_IV = "rz-icartoon-iv01".getBytes(StandardCharsets.UTF_8);

    private final Store s;
    private final ComicApi comic;
    private final MineApi mine;
    /** uid -> task id -> when its reward was last claimed; uid -> comics drawn for. */
    private final Map<String, Map<Integer, Long>> claims = new HashMap<>();
    private final Map<String, Set<String>> draws = new HashMap<>();

    TaskApi(Store store, ComicApi comic, MineApi mine) {
        this.s = store;
        this.comic = comic;
        this.mine = mine;
    }

    Object handle(String key, Req r) {
        switch (key) {
            case "validatetask": return claim(comic.user(r), r.i("taskid", 0), r);
            case "getusertaskprocess": return progress(comic.user(r), r);
            case "act_getlotterycomicids": return lotteryComics(s.byOpenid(r.p("utype"), r.p("uopenid")));
            case "act_dolotteryread": return draw(s.byOpenid(r.p("utype"), r.p("uopenid")), r.p("operatetype"), r.p("comicid"));
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** The task of this id in the task centre's list, or null. */
    private Map<?, ?> task(int id, Req r) {
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) mine.handle("getusertasklist", r)).get("data");
        for (Object sort : (List<?>) data.get("sort_tasks")) {
            for (Object t : (List<?>) ((Map<?, ?>) sort).get("task_list")) {
                if (Integer.valueOf(id).equals(((Map<?, ?>) t).get("id"))) {
                    return (Map<?, ?>) t;
                }
            }
        }
        return null;
    }

    private static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Whether the store shows the action of this trigger type done by the user (today for daily actions). */
    private boolean done(User u, int trigger) {
        switch (trigger) {
            case 50: return u.signs.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
            case 75:
                for (Store.Read read : u.reads.values()) {
                    if (read.time >= todayStart()) {
                        return true;
                    }
                }
                return false;
            case 3: // a phone on the account, or on the phone account bound to it
                User account = s.users.get(u.binds.getOrDefault("mkxq", ""));
                return u.mobile != null || account != null && account.mobile != null;
            case 69: return mine.renamed.contains(u.uid);
            default: return false;
        }
    }

    /** Whether the task's reward was claimed in its cycle (today for daily tasks, ever for the others). */
    private boolean claimed(User u, Map<?, ?> task) {
        Long last = claims.getOrDefault(u.uid, Collections.<Integer, Long>emptyMap()).get((Integer) task.get("id"));
        return last != null && (!"day".equals(task.get("time_span_unit")) || last >= todayStart());
    }

    /** getusertaskprocess: each task's progress as the store shows it (1 once its action is done) and whether its reward is due. */
    private Object progress(User u, Req r) {
        if (u == null) {
            return result(2, "请先登录", "");
        }
        List<Object> out = new ArrayList<>();
        Map<?, ?> data = (Map<?, ?>) ((Map<?, ?>) mine.handle("getusertasklist", r)).get("data");
        for (Object sort : (List<?>) data.get("sort_tasks")) {
            for (Object t : (List<?>) ((Map<?, ?>) sort).get("task_list")) {
                Map<?, ?> task = (Map<?, ?>) t, action = (Map<?, ?>) ((List<?>) task.get("action_awards")).get(0);
                boolean done = done(u, (Integer) action.get("trigger_type"));
                out.add(m("user_id", u.uid, "task_id", task.get("id"), "trigger_type", action.get("trigger_type"),
                        "current_value", done ? 1 : 0, "can_award", done && !claimed(u, task) ? 1 : 0));
            }
        }
        return result(0, "", out);
    }

    /** validatetask: the rewards of a finished task, once a cycle; 2 and a message when refused. */
    private Object claim(User u, int taskId, Req r) {
        Map<?, ?> task = task(taskId, r);
        if (u == null || "device".equals(u.type) || task == null) {
            return u == null || "device".equals(u.type) ? result(2, "请先登录", "") : result(2, "任务不存在", "");
        }
        Map<?, ?> action = (Map<?, ?>) ((List<?>) task.get("action_awards")).get(0);
        if (!done(u, (Integer) action.get("trigger_type"))) {
            return result(2, "任务未完成", "");
        }
        if (claimed(u, task)) {
            return result(2, "奖励已领取", "");
        }
        long now = System.currentTimeMillis();
        claims.computeIfAbsent(u.uid, k -> new HashMap<>()).put(taskId, now);
        List<Object> awards = new ArrayList<>();
        for (Object o : (List<?>) action.get("award_list")) {
            Map<?, ?> a = (Map<?, ?>) o;
            int amount = (Integer) a.get("amount"), type = (Integer) a.get("target_type");
            if (type == 3001) { // coins, the only award type of the task list
                u.coins += amount;
                u.coinsGot.add(new Object[]{now, amount, task.get("name")});
            }
            awards.add(m("task_award_id", action.get("id"), "ismultiple", 0, "times", 1, "target_type", type,
                    "extranumber", 0, "target_unit", a.get("target_unit"), "name", a.get("award_name"), "number", amount,
                    "icon", a.get("icon"), "description", a.get("description")));
        }
        return result(0, "领取成功", m("achievetime", now, "awardresult", awards));
    }

    /** The lottery's reading comics the user has not drawn for yet. */
    private Object lotteryComics(User u) {
        if (u == null) {
            return result(2, "请先登录", "");
        }
        List<String> open = new ArrayList<>(LOTTERY_COMICS);
        open.removeAll(draws.getOrDefault(u.uid, Collections.<String>emptySet()));
        return result(0, "", m("readminutes", LOTTERY_MINUTES, "isAllComicRead", 0, "list", open));
    }

    /** act_dolotteryread: one draw for a lottery comic the user has read; it wins coins. */
    private Object draw(User u, String type, String encrypted) {
        String id = decrypt(encrypted);
        if (u == null || !"read".equals(type) || !LOTTERY_COMICS.contains(id)) {
            return u == null ? result(2, "请先登录", "") : result(1, "该漫画不参与活动", "");
        }
        if (!u.reads.containsKey(id)) {
            return result(1, "请先阅读该漫画", "");
        }
        if (!draws.computeIfAbsent(u.uid, k -> new HashSet<>()).add(id)) {
            return result(1, "已经抽过奖了", "");
        }
        String prize = "阅读" + s.comics.get(id).name + "抽中" + LOTTERY_COINS + "金币";
        u.coins += LOTTERY_COINS;
        u.coinsGot.add(new Object[]{System.currentTimeMillis(), LOTTERY_COINS, prize});
        return result(0, "", m("rewardname", "金币", "rewardnumber", String.valueOf(LOTTERY_COINS),
                "rewardpic", IMG + "file/gift/" + id + ".jpg", "rewarddesc", prize,
                "buttontxt", "", "buttonlink", ""));
    }

    /** The comic id the app encrypted (sent URL-encoded once more than the form's own encoding), or "". */
    private static String decrypt(String text) {
        try {
            String b64 = text.contains("%") ? URLDecoder.decode(text, "UTF-8") : text;
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
