// Stand-in for the app's server (its backend cannot be had): the community keys (circles, topics,
// posts), computed from the Store. The comt_* keys answer status 0 on success and the community v2
// keys (star*) 1, as the app's callers check them; a post's comments are the comment service's,
// with ssidtype 1 and ssid = the post id.
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Comment;
import com.raldazo.server.Store.Group;
import com.raldazo.server.Store.Post;
import com.raldazo.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.raldazo.server.ComicApi.sec;
import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;
import static com.raldazo.server.Store.page;

final class CircleApi {

    static final List<String> KEYS = Arrays.asList("comt_getsatellitedetail", "comt_deletesatellite", "comt_userfollow",
            "comt_getsatellitebystarid", "comt_getsatellitebytopicid", "comt_getrecommendsatellite", "comt_hotlist",
            "getsatellitebykeyword", "comt_getuserfollowline", "comt_topicdetail", "comt_getnoticebytopicid",
            "comt_getnoticebystarid", "comt_supportsatellite", "comt_viewstat", "comt_getcommentbysatellite",
            "getcommentbysatellitev2", "comt_addsatellite", "comt_stardetail", "stargetcontent", "stargets", "starhotsearchs", "starjoin",
            "comt_getrecommendstars", "comt_getrecommendtopics", "comt_getuserfollowstars", "comt_getuserfollowtopics");

    private final Store s;
    private final ComicApi comic;

    CircleApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    private static Group group(List<Group> list, int id) {
        for (Group g : list) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private Post post(long id) {
        for (Post p : s.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private boolean on(Comment c, Post p) {
        return c.ssidType == 1 && c.ssid == p.id;
    }

    private long replies(Post p) {
        long n = 0;
        for (Comment c : s.comments) {
            n += on(c, p) ? 1 : 0;
        }
        return n;
    }

    /** Time of the post's last comment, or of the post. */
    private long updated(Post p) {
        long t = p.time;
        for (Comment c : s.comments) {
            t = on(c, p) ? Math.max(t, c.time) : t;
        }
        return t;
    }

    private long postCount(Group g, boolean topic) {
        long n = 0;
        for (Post p : s.posts) {
            n += (topic ? p.topic : p.star) == g.id ? 1 : 0;
        }
        return n;
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        final User me = u != null ? u : s.users.get(r.p("userIdentifier"));
        Post p = post(r.i("satellite_id", -1));
        Group topic = group(s.topics, r.i("topic_id", -1));
        int star = r.i("star_id", -1), top = r.i("topic_id", -1);
        if (me == null && key.matches("comt_(deletesatellite|supportsatellite|userfollow|getuserfollowline|addsatellite)")) {
            return result(2, "请先登录", "");
        }
        if (p == null && key.matches("comt_(getsatellitedetail|deletesatellite|supportsatellite)")
                || topic == null && key.matches("comt_(userfollow|topicdetail)")) {
            return result(1, p == null ? "帖子不存在" : "话题不存在", "");
        }
        switch (key) {
            case "comt_getsatellitedetail":
                p.views++;
                return result(0, "", post(p, me));
            case "comt_deletesatellite":
                if (!p.uid.equals(me.uid)) {
                    return result(1, "只能删除自己的帖子", "");
                }
                s.posts.remove(p);
                s.comments.removeIf(c -> on(c, p));
                return result(0, "已删除", "");
            case "comt_supportsatellite":
                if (r.i("status", 1) == 1) {
                    p.supporters.add(me.uid);
                } else {
                    p.supporters.remove(me.uid);
                }
                return result(0, "", m("supportnum", p.supporters.size()));
            case "comt_userfollow":
                if (r.i("action", 1) == 1) {
                    topic.members.add(me.uid);
                } else {
                    topic.members.remove(me.uid);
                }
                return result(0, r.i("action", 1) == 1 ? "关注成功" : "已取消关注", "");
            case "comt_viewstat":
                if (topic != null) {
                    topic.views++;
                }
                return result(0, "", "");
            case "comt_topicdetail": return result(0, "", topic(topic, me));
            case "comt_stardetail":
                Group circle = group(s.circles, r.i("id", -1));
                return circle == null ? result(1, "圈子不存在", "") : result(0, "", circle(circle, me));
            case "comt_getsatellitebystarid": case "comt_getsatellitebytopicid":
                boolean byStar = key.endsWith("starid");
                return posts(r, me, q -> (byStar ? q.star == star : q.topic == top) && !q.notice
                        && q.water == (r.i("iswater", 0) == 1) && (r.i("iselite", 0) != 1 || q.elite), r.p("ordertype"), "size");
            case "comt_getnoticebystarid": return posts(r, me, q -> q.notice && q.star == star, "", "size");
            case "comt_getnoticebytopicid": return posts(r, me, q -> q.notice && q.topic == top, "", "size");
            case "getsatellitebykeyword":
                String kw = r.p("keyword");
                return posts(r, me, q -> !kw.isEmpty() && (q.title.contains(kw) || q.content.contains(kw)), "", "size");
            case "comt_getrecommendsatellite": return posts(r, me, q -> !q.notice && !q.water, "hot", "page_size");
            case "comt_hotlist":
                List<Group> hot = new ArrayList<>(s.topics);
                hot.sort(Comparator.comparingLong(g -> -postCount(g, true) - g.members.size()));
                List<Object> topics = new ArrayList<>();
                for (Group g : page(hot, r.i("page", 1), r.i("size", 20))) {
                    topics.add(topic(g, me));
                }
                return result(0, "", m("list", topics));
            case "comt_getuserfollowline": return timeline(r, me);
            case "comt_getcommentbysatellite": case "getcommentbysatellitev2": return firstComments(r);
            case "comt_addsatellite": return add(r, me);
            case "stargetcontent":
                for (Group c : s.circles) {
                    if (c.relateId.equals(r.p("relationId"))) {
                        return result(1, "", star(c, me));
                    }
                }
                return result(1, "", "");
            case "stargets": return stars(r, me);
            case "starhotsearchs":
                List<Object> names = new ArrayList<>();
                for (Group c : byHeat()) {
                    names.add(m("Id", c.id, "Name", c.name));
                }
                return result(1, "", page(names, r.i("page", 1), r.i("pagesize", 10)));
            case "starjoin":
                if (me == null) {
                    return result(4, "登录已过期", "");
                }
                for (Object id : r.list("starIds")) {
                    Group c = group(s.circles, Integer.parseInt(String.valueOf(id)));
                    if (c != null && !"false".equals(r.p("status"))) {
                        c.members.add(me.uid);
                    } else if (c != null) {
                        c.members.remove(me.uid);
                    }
                }
                return result(1, "", "");
            case "comt_getrecommendstars": case "comt_getrecommendtopics":
                boolean circles = key.endsWith("stars");
                List<Object> recommended = new ArrayList<>();
                for (Group g : circles ? byHeat() : s.topics) {
                    recommended.add(m("target_id", g.id, "target_name", g.name, "target_desc", g.intro,
                            "image", IMG + "file/" + (circles ? "head/" : "sort/") + g.id + ".jpg", "satellitenum",
                            postCount(g, !circles), "focusnum", g.members.size(), "follow_count", g.members.size(),
                            "view_count", g.views, "isfollow", me != null && g.members.contains(me.uid) ? 1 : 0));
                }
                return result(0, "", recommended);
            case "comt_getuserfollowstars": case "comt_getuserfollowtopics":
                boolean stars = key.endsWith("stars");
                User who = r.i("user_id", 0) > 0 ? s.users.get(r.p("user_id")) : me;
                List<Object> followed = new ArrayList<>();
                for (Group g : stars ? s.circles : s.topics) {
                    if (who != null && g.members.contains(who.uid)) {
                        followed.add(stars ? circle(g, me) : topic(g, me));
                    }
                }
                return result(0, "", m("pager", m("count", followed.size(), "page", r.i("page", 1)),
                        "list", page(followed, r.i("page", 1), r.i("size", 20))));
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** A post as CircleArticleBean: its circle and topic, counts, and what the user did with it. */
    private Map<String, Object> post(Post p, User me) {
        User u = s.users.get(p.uid);
        Group star = group(s.circles, p.star), topic = group(s.topics, p.topic);
        return m("id", p.id, "title", p.title, "content", p.content, "images", p.images, "createtime", sec(p.time),
                "updatetime", sec(updated(p)), "supportnum", p.supporters.size(), "replynum", replies(p),
                "issupport", me != null && p.supporters.contains(me.uid) ? 1 : 0, "view_count", p.views,
                "useridentifier", Integer.parseInt(p.uid), "username", u == null ? "" : u.name, "ulevel", 1, "isvip", 0,
                "isfollow", me != null && me.follows.contains(p.uid) ? 1 : 0, "starid", p.star,
                "starid_list", Collections.singletonList(p.star), "iselite", p.elite ? 1 : 0, "iswater", p.water ? 1 : 0,
                "istop", p.notice ? 1 : 0, "noticetype", p.notice ? 1 : 0, "ishot", 0, "show_title", 1, "share_url", "",
                "device_tail", "", "location", "", "title_color", "", "satellite_label", "",
                "stars", star == null ? Collections.emptyList() : Collections.singletonList(circle(star, me)),
                "topics", topic == null ? Collections.emptyList() : Collections.singletonList(topic(topic, me)));
    }

    /** A circle as CircleInfoBean / CircleDetailBean. */
    private Map<String, Object> circle(Group c, User me) {
        return m("id", c.id, "name", c.name, "image", IMG + "file/head/" + c.id + ".jpg", "intro", c.intro,
                "useridentifier", Integer.parseInt(c.creator), "focusnum", c.members.size(), "satellitenum",
                postCount(c, false), "createtime", sec(s.started), "updatetime", sec(s.started), "default_tab", 0,
                "hasfocus", me != null && c.members.contains(me.uid) ? 1 : 0, "relateid", Integer.parseInt(c.relateId),
                "relateId", Integer.parseInt(c.relateId), "relate_stars", Collections.emptyList());
    }

    /** A topic as CircleTopicBean. */
    private Map<String, Object> topic(Group t, User me) {
        int follows = me != null && t.members.contains(me.uid) ? 1 : 0;
        return m("id", t.id, "name", t.name, "desc", t.intro, "cover", IMG + "file/sort/" + t.id + ".jpg", "type", 0,
                "order_num", t.id, "status", 1, "default_tab", 0, "created_time", sec(s.started),
                "updated_time", sec(s.started), "satellite_num", postCount(t, true), "view_count", t.views,
                "follow_count", t.members.size(), "productline_ids", "", "IsFocus", follows, "has_follow", follows);
    }

    /** A circle as CommunityStarBean. */
    private Map<String, Object> star(Group c, User me) {
        return m("Id", c.id, "Name", c.name, "UserType", 0, "Intro", c.intro, "Image", IMG + "file/head/" + c.id + ".jpg",
                "Creator", Integer.parseInt(c.creator), "RelateId", Integer.parseInt(c.relateId),
                "IsFocus", me != null && c.members.contains(me.uid) ? 1 : 0, "FocusNum", c.members.size(),
                "SatelliteNum", postCount(c, false));
    }

    /** Circles by members and posts, most first. */
    private List<Group> byHeat() {
        List<Group> list = new ArrayList<>(s.circles);
        list.sort(Comparator.comparingLong(g -> -postCount(g, false) - g.members.size()));
        return list;
    }

    /**
     * The posts passing the filter, ordered by ordertype (createtime; hot = likes and replies; else
     * the last reply) and paged, as {pager, list}.
     */
    private Object posts(Req r, User me, Predicate<Post> filter, String order, String sizeName) {
        List<Post> list = new ArrayList<>();
        for (Post p : s.posts) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        Comparator<Post> by = order.equals("createtime") ? Comparator.comparingLong(p -> -p.time)
                : order.equals("hot") ? Comparator.comparingLong(p -> -p.supporters.size() - replies(p))
                : Comparator.comparingLong(p -> -updated(p));
        list.sort(by);
        int page = r.i("page", 1);
        List<Object> out = new ArrayList<>();
        for (Post p : page(list, page, r.i(sizeName, 20))) {
            out.add(post(p, me));
        }
        return result(0, "", m("pager", m("count", list.size(), "page", page), "list", out));
    }

    /**
     * comt_getuserfollowline: others' posts by followed users or in joined circles and followed
     * topics, newest first, after the cursor (create_time, target_id) of the last one shown.
     */
    private Object timeline(Req r, User me) {
        long after = r.i("create_time", -1);
        int target = r.i("target_id", -1);
        List<Post> list = new ArrayList<>();
        for (Post p : s.posts) {
            Group c = group(s.circles, p.star), t = group(s.topics, p.topic);
            boolean followed = me.follows.contains(p.uid) || c != null && c.members.contains(me.uid)
                    || t != null && t.members.contains(me.uid);
            long at = sec(p.time);
            if (followed && !p.uid.equals(me.uid) && (after <= 0 || at < after || at == after && p.id < target)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> -sec(p.time)).thenComparingLong(p -> -p.id));
        List<Object> out = new ArrayList<>();
        for (Post p : page(list, 1, r.i("page_size", 20))) {
            int uid = Integer.parseInt(p.uid);
            out.add(m("type", 1, "target_id", p.id, "user_id", uid, "status", 1, "target_user_id", uid,
                    "source_id", p.star, "create_time", sec(p.time), "satellite", post(p, me)));
        }
        return result(0, "", out);
    }

    /** comt_getcommentbysatellite: for each post of satellite_id (a JSON array), its first limit comments. */
    private Object firstComments(Req r) {
        Map<String, Object> byPost = new LinkedHashMap<>();
        for (String id : r.p("satellite_id").replaceAll("[^0-9,]", "").split(",")) {
            Post p = id.isEmpty() ? null : post(Long.parseLong(id));
            List<Object> list = new ArrayList<>();
            for (Comment c : p == null ? Collections.<Comment>emptyList() : s.comments) {
                if (on(c, p) && c.fatherId == 0 && list.size() < r.i("limit", 3)) {
                    User u = s.users.get(c.uid);
                    list.add(m("id", c.id, "ssid", c.ssid, "supportcount", c.supporters.size(), "content", c.content,
                            "isvip", 0, "istop", 0, "uid", Integer.parseInt(c.uid), "uname", u == null ? "" : u.name,
                            "title", c.title, "images", "[]", "view_keywords", 0));
                }
            }
            if (p != null) {
                byPost.put(id, list);
            }
        }
        return result(0, "", byPost);
    }

    /** comt_addsatellite (JSON): a post in the first circle of starids (or starId), under the first topic of topicid. */
    private Object add(Req r, User me) {
        List<?> stars = r.list("starids"), topics = r.list("topicid");
        Group c = group(s.circles, stars.isEmpty() ? r.i("starId", -1) : Integer.parseInt(String.valueOf(stars.get(0))));
        Group t = topics.isEmpty() ? null : group(s.topics, Integer.parseInt(String.valueOf(topics.get(0))));
        if (c == null || r.p("content").isEmpty()) {
            return result(1, c == null ? "请选择圈子" : "内容不能为空", "");
        }
        Post p = s.post(c.id, t == null ? 0 : t.id, me.uid, r.p("title"), r.p("content"));
        p.images = r.p("images").startsWith("[") ? r.p("images") : "[]";
        return result(0, "发布成功", m("id", p.id));
    }

    /**
     * stargets: circles by starId, or those joined (isSelf 1) by userId or the user, or whose name
     * or intro holds keyword; by heat with isHot 1; paged.
     */
    private Object stars(Req r, User me) {
        User who = r.i("userId", 0) > 0 ? s.users.get(r.p("userId")) : me;
        String kw = r.p("keyword");
        List<Object> out = new ArrayList<>();
        for (Group c : r.i("isHot", 0) == 1 ? byHeat() : s.circles) {
            if ((r.i("starId", 0) <= 0 || c.id == r.i("starId", 0))
                    && (r.i("isSelf", 0) != 1 || who != null && c.members.contains(who.uid))
                    && (kw.isEmpty() || c.name.contains(kw) || c.intro.contains(kw))) {
                out.add(star(c, me));
            }
        }
        return result(1, "", page(out, r.i("page", 1), r.i("pagesize", 20)));
    }
}
