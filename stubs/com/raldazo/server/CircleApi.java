// Stand-in for the app's server (its backend cannot be had): the community keys (circles, topics,
// posts), computed from the Store. The comt_* keys answer status 0 on success and the community v2
// keys (star*) 1, as the app's callers check them; a post's comments are the comment service's,
// with ssidtype 1 and ssid = the post id. A circle's or topic's creator moderates it, and the account of
// a comic's author (the user named as the author) its comments: they may top, mark, recommend, make a
// notice of or delete what is posted there.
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.raldazo.server.ComicApi.sec;
import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;
import static com.raldazo.server.Store.page;

/**
 * Answers the community request keys from the shared in-memory Store. handle first resolves the
 * caller and the post or topic the request names, and rejects keys that need a login or a target
 * that is missing. It then answers simple keys itself, passes the MODERATION keys to moderate, and
 * passes every other key to people. Responses are built by post, circle, topic and star, and
 * counts such as replies, last activity and post totals are recomputed on every call by scanning
 * s.posts and s.comments. Write keys change the Store's lists, sets and flags in place, and liked
 * is the only state this class keeps itself: comt_supportsatellite writes it and
 * getsupportsatellite reads it.
 */
final class CircleApi {

    /**
     * Only these keys are listed here, but handle's default branch sends any key outside
     * MODERATION to people, which answers 404 for names it does not know.
     */
    static final List<String> KEYS = Arrays.asList("comt_getsatellitedetail", "comt_deletesatellite", "comt_userfollow",
            "comt_getsatellitebystarid", "comt_getsatellitebytopicid", "comt_getrecommendsatellite", "comt_hotlist",
            "getsatellitebykeyword", "comt_getuserfollowline", "comt_topicdetail", "comt_getnoticebytopicid",
            "comt_getnoticebystarid", "comt_supportsatellite", "comt_viewstat", "comt_getcommentbysatellite",
            "getcommentbysatellitev2", "comt_addsatellite", "comt_stardetail", "stargetcontent", "stargets", "starhotsearchs", "starjoin",
            "comt_getrecommendstars", "comt_getrecommendtopics", "comt_getuserfollowstars", "comt_getuserfollowtopics",
            "getuserispower", "setcomment", "setcommentstatus", "setsatellitestatus", "deletesatellitebypower",
            "getstarpowerinfo", "gettopicpowerinfo", "comt_getuniversenames", "universegetuniversenames", "comt_pagelist",
            "comt_getsatelliterelation", "comt_search", "comt_communityimage", "comt_getusercenterfollowline",
            "getsupportsatellite", "comt_getuserdynamicline", "starstarnum");

    private final Store s;
    /**
     * Used to resolve the caller in handle, for the upload grant of comt_communityimage and,
     * through the static import, for sec.
     */
    private final ComicApi comic;
    /** "post id>uid" -> when the user liked the post (the store keeps no like times). */
    private final Map<String, Long> liked = new HashMap<>();

    CircleApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    /**
     * Circles and topics are both Group, so one linear search serves s.circles and s.topics; it
     * returns the first group with the id, or null, which every caller must check.
     */
    private static Group group(List<Group> list, int id) {
        for (Group g : list) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    /**
     * Returns the first post with this id, or null when none matches.
     */
    private Post post(long id) {
        for (Post p : s.posts) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /**
     * Only ssidType 1 ties a comment to a post; ssidType 0 comments hang on a comic (see places),
     * so a comic and a post that share an id never share comments.
     */
    private boolean on(Comment c, Post p) {
        return c.ssidType == 1 && c.ssid == p.id;
    }

    /**
     * Counts every comment on the post, replies to comments included, since fatherId is not
     * checked; each call scans all comments, so listing n posts costs n passes over s.comments.
     */
    private long replies(Post p) {
        long n = 0;
        for (Comment c : s.comments) {
            n += on(c, p) ? 1 : 0;
        }
        return n;
    }

    /** Time of the post's last comment, or of the post. */
    private long updated(Post p) {
        // Starting from the post's own time means a post with no comments reports that time; a
        // post at 1000 with comments at 900 and 1500 reports 1500.
        long t = p.time;
        for (Comment c : s.comments) {
            t = on(c, p) ? Math.max(t, c.time) : t;
        }
        return t;
    }

    /**
     * With topic true the post's topic is matched, otherwise its circle (star); both are compared
     * with the group's id.
     */
    private long postCount(Group g, boolean topic) {
        long n = 0;
        for (Post p : s.posts) {
            n += (topic ? p.topic : p.star) == g.id ? 1 : 0;
        }
        return n;
    }

    /**
     * Entry point for every key. Shared checks run before the switch, so the cases below can use
     * p, topic and me without their own null checks where those checks cover the key.
     */
    Object handle(String key, Req r) {
        User u = comic.user(r);
        // The caller comes from comic.user first and from the userIdentifier parameter otherwise;
        // me can still be null, and keys outside the login guard below must handle that
        // themselves.
        final User me = u != null ? u : s.users.get(r.p("userIdentifier"));
        // Both lookups run for every key; only the guards below and the cases that need them read
        // the results.
        Post p = post(r.i("satellite_id", -1));
        Group topic = group(s.topics, r.i("topic_id", -1));
        // star and top are plain locals so the filters at the getsatellite and getnotice keys can
        // capture them.
        int star = r.i("star_id", -1), top = r.i("topic_id", -1);
        // These five keys answer status 2 before anything dereferences me; starjoin and the
        // moderation keys check login on their own and answer 4 and 2.
        if (me == null && key.matches("comt_(deletesatellite|supportsatellite|userfollow|getuserfollowline|addsatellite)")) {
            return result(2, "请先登录", "");
        }
        // && binds tighter than ||, so these are two separate checks: a missing post for the first
        // three keys, a missing topic for the other two.
        if (p == null && key.matches("comt_(getsatellitedetail|deletesatellite|supportsatellite)")
                || topic == null && key.matches("comt_(userfollow|topicdetail)")) {
            return result(1, p == null ? "帖子不存在" : "话题不存在", "");
        }
        switch (key) {
            case "comt_getsatellitedetail":
                // The view is counted before the map is built, so the returned view_count already
                // includes this read.
                p.views++;
                return result(0, "", post(p, me));
            case "comt_deletesatellite":
                // Only the author can delete here; moderators delete through
                // deletesatellitebypower.
                if (!p.uid.equals(me.uid)) {
                    return result(1, "只能删除自己的帖子", "");
                }
                s.posts.remove(p);
                // All comments on the post go with it, replies included, since on() ignores
                // fatherId.
                s.comments.removeIf(c -> on(c, p));
                return result(0, "已删除", "");
            case "comt_supportsatellite":
                // status 1 likes and any other value unlikes; liked is written only when add
                // reports a change, so a repeated like keeps the first like's time.
                if (r.i("status", 1) == 1) {
                    if (p.supporters.add(me.uid)) {
                        liked.put(p.id + ">" + me.uid, System.currentTimeMillis());
                    }
                } else {
                    p.supporters.remove(me.uid);
                }
                // supportnum is the count after this change.
                return result(0, "", m("supportnum", p.supporters.size()));
            case "comt_userfollow":
                // action 1 follows the topic and any other value unfollows it; the message reads
                // action again to pick its wording.
                if (r.i("action", 1) == 1) {
                    topic.members.add(me.uid);
                } else {
                    topic.members.remove(me.uid);
                }
                return result(0, r.i("action", 1) == 1 ? "关注成功" : "已取消关注", "");
            case "comt_viewstat":
                // Only topics count views here; an unknown topic is ignored and the call still
                // answers success.
                if (topic != null) {
                    topic.views++;
                }
                return result(0, "", "");
            case "comt_topicdetail": return result(0, "", topic(topic, me));
            case "comt_stardetail":
                // The circle comes from the id parameter, not star_id.
                Group circle = group(s.circles, r.i("id", -1));
                return circle == null ? result(1, "圈子不存在", "") : result(0, "", circle(circle, me));
            case "comt_getsatellitebystarid": case "comt_getsatellitebytopicid":
                // One case serves both keys. Notices are left out because the getnotice keys list
                // them, the water flag must match iswater exactly so water and regular posts form
                // separate lists, and iselite 1 keeps only elite posts.
                boolean byStar = key.endsWith("starid");
                return posts(r, me, q -> (byStar ? q.star == star : q.topic == top) && !q.notice
                        && q.water == (r.i("iswater", 0) == 1) && (r.i("iselite", 0) != 1 || q.elite), r.p("ordertype"), "size");
            case "comt_getnoticebystarid": return posts(r, me, q -> q.notice && q.star == star, "", "size");
            case "comt_getnoticebytopicid": return posts(r, me, q -> q.notice && q.topic == top, "", "size");
            case "getsatellitebykeyword":
                String kw = r.p("keyword");
                // An empty keyword matches nothing rather than every post.
                return posts(r, me, q -> !kw.isEmpty() && (q.title.contains(kw) || q.content.contains(kw)), "", "size");
            // Recommended posts leave out notices and water posts, are ranked by likes plus
            // replies, and take their page size from page_size rather than size.
            case "comt_getrecommendsatellite": return posts(r, me, q -> !q.notice && !q.water, "hot", "page_size");
            case "comt_hotlist":
                List<Group> hot = new ArrayList<>(s.topics);
                // The key is minus (posts + members), so the busiest topic sorts first: 3 posts
                // and 2 members give -5, ahead of 1 and 1 at -2. List.sort is stable, so ties keep
                // store order.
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
                // The circle is matched on relateId, its comic id as a string. The answer is
                // status 1 whether or not one is found, with empty data when none is.
                for (Group c : s.circles) {
                    if (c.relateId.equals(r.p("relationId"))) {
                        return result(1, "", star(c, me));
                    }
                }
                return result(1, "", "");
            case "stargets": return stars(r, me);
            // The count of the same circles stargets would list, sent as a string.
            case "starstarnum": return result(1, "", String.valueOf(starList(r, me).size()));
            case "starhotsearchs":
                List<Object> names = new ArrayList<>();
                // Names of every circle, busiest first, paged by pagesize.
                for (Group c : byHeat()) {
                    names.add(m("Id", c.id, "Name", c.name));
                }
                return result(1, "", page(names, r.i("page", 1), r.i("pagesize", 10)));
            case "starjoin":
                // Unlike the comt_ keys, this key answers code 4 when there is no login.
                if (me == null) {
                    return result(4, "登录已过期", "");
                }
                // Each id is parsed as an int, so a non-numeric entry throws
                // NumberFormatException. Unknown circles are skipped; status "false" leaves the
                // circle and any other value joins it.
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
                // Circles are ranked by heat while topics keep store order. postCount(g, !circles)
                // counts circle posts by star and topic posts by topic, and the image folder is
                // head/ for circles and sort/ for topics.
                for (Group g : circles ? byHeat() : s.topics) {
                    recommended.add(m("target_id", g.id, "target_name", g.name, "target_desc", g.intro,
                            "image", IMG + "file/" + (circles ? "head/" : "sort/") + g.id + ".jpg", "satellitenum",
                            postCount(g, !circles), "focusnum", g.members.size(), "follow_count", g.members.size(),
                            "view_count", g.views, "isfollow", me != null && g.members.contains(me.uid) ? 1 : 0));
                }
                return result(0, "", recommended);
            case "comt_getuserfollowstars": case "comt_getuserfollowtopics":
                boolean stars = key.endsWith("stars");
                // A positive user_id selects that user and otherwise the caller is used; an
                // unknown user or a missing login gives an empty list.
                User who = r.i("user_id", 0) > 0 ? s.users.get(r.p("user_id")) : me;
                List<Object> followed = new ArrayList<>();
                for (Group g : stars ? s.circles : s.topics) {
                    if (who != null && g.members.contains(who.uid)) {
                        followed.add(stars ? circle(g, me) : topic(g, me));
                    }
                }
                // count is the total before paging, so the client can work out how many pages
                // there are.
                return result(0, "", m("pager", m("count", followed.size(), "page", r.i("page", 1)),
                        "list", page(followed, r.i("page", 1), r.i("size", 20))));
            // Keys not named above go to moderate if they are in MODERATION, and otherwise to
            // people.
            default: return MODERATION.contains(key) ? moderate(key, r, me) : people(key, r, me);
        }
    }

    private static final List<String> MODERATION = Arrays.asList("getuserispower", "setcomment", "setcommentstatus",
            "setsatellitestatus", "deletesatellitebypower");

    /**
     * Returns the first comment with this id, or null.
     */
    private Comment comment(long id) {
        for (Comment c : s.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * Whether u moderates relation type 1 (a comic: the account of its author), 2 (a circle: its
     * creator) or 3 (a topic: its creator) of this id.
     */
    private boolean staff(User u, int type, long id) {
        // A comic's moderator is matched by the author's name, not by uid, so every user whose
        // name equals the author moderates it. Types other than 1, 2 and 3 give false.
        Store.Work w = type == 1 ? s.comics.get(String.valueOf(id)) : null;
        Group g = group(type == 2 ? s.circles : s.topics, (int) id);
        return u != null && (type == 1 ? w != null && w.author.equals(u.name) : (type == 2 || type == 3) && g != null
                && g.creator.equals(u.uid));
    }

    /** The places a comment or post is in, as {relation type, id}: its comic, or its post's circle and topic. */
    private List<long[]> places(Comment c, Post p) {
        // The post a place depends on: the post itself when there is no comment, the comment's
        // post for ssidType 1, and none for a comment on a comic.
        Post on = c == null ? p : c.ssidType == 1 ? post(c.ssid) : null;
        List<long[]> out = new ArrayList<>();
        // A comment on a comic lies in one place only, the comic (type 1).
        if (c != null && c.ssidType == 0) {
            out.add(new long[]{1, c.ssid});
        }
        // A post lies in its circle (2) and its topic (3); a post made without a topic has topic
        // 0, which matches no topic group.
        if (on != null) {
            out.add(new long[]{2, on.star});
            out.add(new long[]{3, on.topic});
        }
        return out;
    }

    /** Whether u moderates the place the request names (comic_id, star_id or topic_id) and the comment or post is in it. */
    private boolean mayModerate(User u, Req r, Comment c, Post p) {
        // The first non-empty one of comic_id, star_id and topic_id names the place. When none is
        // set the type is 0, which matches no place, so the request is refused.
        int type = !r.p("comic_id").isEmpty() ? 1 : !r.p("star_id").isEmpty() ? 2 : !r.p("topic_id").isEmpty() ? 3 : 0;
        long id = r.i(type == 1 ? "comic_id" : type == 2 ? "star_id" : "topic_id", -1);
        // The named place must contain the target and the user must moderate that place;
        // moderating some other place that the target is not in does not count.
        for (long[] place : places(c, p)) {
            if (place[0] == type && place[1] == id) {
                return staff(u, type, id);
            }
        }
        return false;
    }

    /**
     * Moderation: getuserispower (what the user may do with comment or post target_id in relation
     * relation_type/relation_id, and its state), setcomment (action 1 top, 2 fine: toggled),
     * setcommentstatus (deletes the comment with its replies), setsatellitestatus (action 1 top,
     * 2 fine, 3 recommend, 4 notice: toggled), deletesatellitebypower (deletes the post with its
     * comments); each refused unless the user moderates the place of the comment or post.
     */
    private Object moderate(String key, Req r, User me) {
        // Every moderation key needs a login and answers code 2 without one.
        if (me == null) {
            return result(2, "请先登录", "");
        }
        if (key.equals("getuserispower")) {
            // target_type 1 means a comment and any other value means a post, so only one of c and
            // p is looked up.
            boolean comment = r.i("target_type", 1) == 1;
            Comment c = comment ? comment(r.i("target_id", -1)) : null;
            Post p = comment ? null : post(r.i("target_id", -1));
            if (c == null && p == null) {
                return result(1, comment ? "评论不存在" : "帖子不存在", "");
            }
            int type = r.i("relation_type", 0), power = 0;
            // power becomes 1 if any place of the target equals relation_type and relation_id and
            // the user moderates it. Every right in the answer (del, top, elite and so on) gets
            // this same value.
            for (long[] place : places(c, p)) {
                power |= place[0] == type && place[1] == r.i("relation_id", -1) && staff(me, type, place[1]) ? 1 : 0;
            }
            // The is* fields report the target's current flags, so the client can show whether the
            // next toggle sets or clears them.
            return result(0, "", comment ? m("comment", m("del", power, "top", power, "elite", power, "istop", c.top ? 1 : 0,
                    "iselite", c.elite ? 1 : 0)) : m("satellite", m("del", power, "top", power, "elite", power, "hot", power,
                    "notice", power, "istop", p.top ? 1 : 0, "iselite", p.elite ? 1 : 0, "ishot", p.hot ? 1 : 0,
                    "isnotice", p.notice ? 1 : 0)));
        }
        // Only setcomment and setcommentstatus contain "comment", so they act on comment_id; the
        // other two keys act on satellite_id.
        boolean onComment = key.contains("comment");
        Comment c = onComment ? comment(r.i("comment_id", -1)) : null;
        Post p = onComment ? null : post(r.i("satellite_id", -1));
        if (c == null && p == null) {
            return result(1, onComment ? "评论不存在" : "帖子不存在", "");
        }
        if (!mayModerate(me, r, c, p)) {
            return result(3, "没有权限", "");
        }
        int action = r.i("action", 0);
        switch (key) {
            case "setcomment":
                // Each action flips its flag, so sending the same action twice restores the
                // earlier state.
                if (action == 1) {
                    c.top = !c.top;
                } else if (action == 2) {
                    c.elite = !c.elite;
                } else {
                    return result(1, "未知操作", "");
                }
                return result(0, "设置成功", "");
            case "setsatellitestatus":
                if (action == 1) {
                    p.top = !p.top;
                } else if (action == 2) {
                    p.elite = !p.elite;
                } else if (action == 3) {
                    p.hot = !p.hot;
                } else if (action == 4) {
                    p.notice = !p.notice;
                } else {
                    return result(1, "未知操作", "");
                }
                return result(0, "设置成功", "");
            case "setcommentstatus":
                // Removes the comment and the comments whose fatherId is its id; a reply whose
                // father is one of those replies is not matched by this test.
                s.comments.removeIf(o -> o == c || o.fatherId == c.id);
                return result(0, "已删除", "");
            // Only deletesatellitebypower reaches here. Like the author's delete, it removes every
            // comment on the post.
            default:
                s.posts.remove(p);
                s.comments.removeIf(o -> on(o, p));
                return result(0, "已删除", "");
        }
    }

    /** The moderators of a place as CircleDetailInfoBean: its creator first; status is how the user follows each. */
    private Object staffInfo(User me, int type, Group g) {
        // Only the creator is listed. A creator who is not among the users gives an empty list,
        // not an error.
        if (g == null) {
            return result(1, type == 2 ? "圈子不存在" : "话题不存在", "");
        }
        User u = s.users.get(g.creator);
        if (u == null) {
            return result(0, "", Collections.emptyList());
        }
        // status 2 means both users follow each other, 1 means only the caller follows the
        // creator, and 0 covers everything else, including a missing login. relation_type is sent
        // as 1 for a circle and 3 for a topic.
        boolean follows = me != null && me.follows.contains(u.uid), back = me != null && u.follows.contains(me.uid);
        return result(0, "", Collections.singletonList(m("id", 1, "user_id", u.uid, "relation_id", g.id,
                "relation_type", type == 2 ? 1 : 3, "role_id", 1, "role_name", type == 2 ? "圈主" : "主持人",
                "role_ordernum", 1, "role_type", "1", "user_level", SocialApi.level(u.exp), "user_name", u.name,
                "user_sign", u.sign, "create_time", String.valueOf(sec(s.started)),
                "status", follows ? back ? 2 : 1 : 0)));
    }

    /** The circles of a category: those whose comic is of it. */
    private boolean inCategory(Group c, int category) {
        // A circle is in the category when its related comic (relateId) lists it in cats; a circle
        // whose comic is missing is in no category.
        Store.Work w = s.comics.get(c.relateId);
        for (int i = 0; w != null && i < w.cats.length; i++) {
            if (w.cats[i] == category) {
                return true;
            }
        }
        return false;
    }

    /**
     * Circle categories and lists, related posts, topic search, the image upload of posts, and the
     * community tabs of a user's home page (cards, liked posts, dynamics).
     */
    private Object people(String key, Req r, User me) {
        // Second dispatch for the keys that handle and moderate do not answer; anything unmatched
        // gets 404.
        switch (key) {
            case "getstarpowerinfo": return staffInfo(me, 2, group(s.circles, r.i("star_id", -1)));
            case "gettopicpowerinfo": return staffInfo(me, 3, group(s.topics, r.i("topic_id", -1)));
            case "comt_getuniversenames": case "universegetuniversenames": {
                List<Object> out = new ArrayList<>();
                for (Store.Category c : s.categories) {
                    out.add(m("Id", c.id, "Name", c.name, "Image", IMG + "file/sort/" + c.id + ".jpg"));
                }
                // The same list is sent under two keys, with status 0 for the comt_ key and 1 for
                // the other, following the status rule of the two key families.
                return result(key.startsWith("comt") ? 0 : 1, "", out);
            }
            case "comt_pagelist": {
                List<Object> out = new ArrayList<>();
                // is_hot 1 lists every circle by heat and ignores universe_id; otherwise circles
                // keep store order and only those of the category are kept.
                for (Group c : r.i("is_hot", 0) == 1 ? byHeat() : s.circles) {
                    if (r.i("is_hot", 0) == 1 || inCategory(c, r.i("universe_id", -1))) {
                        out.add(circle(c, me));
                    }
                }
                return result(0, "", m("pager", m("count", out.size(), "page", r.i("page", 1)),
                        "list", page(out, r.i("page", 1), r.i("size", 20))));
            }
            case "comt_getsatelliterelation": return related(r);
            case "comt_search": {
                String kw = r.p("keywords");
                List<Object> out = new ArrayList<>();
                for (Group t : s.topics) {
                    // An empty keyword returns no topics.
                    if (!kw.isEmpty() && (t.name.contains(kw) || t.intro.contains(kw))) {
                        out.add(topic(t, me));
                    }
                }
                return result(0, "", m("list", page(out, r.i("page", 1), r.i("size", 10))));
            }
            case "comt_communityimage":
                // Posting images needs a login; the grant comes from the comic API's storage for
                // this user.
                return me == null ? result(2, "请先登录", "") : result(0, "", comic.storage.grant(me));
            case "comt_getusercenterfollowline": {
                User who = s.users.get(r.p("user_id"));
                if (who == null) {
                    return result(1, "用户不存在", "");
                }
                // The cursor is the second (create_time) and id (target_id) of the last post
                // shown: after 500 and 7, the next page takes posts before second 500 and posts at
                // 500 with id below 7. The sort uses the same order, so nothing is repeated or
                // skipped, and the page number is fixed at 1.
                long after = r.i("create_time", -1);
                int target = r.i("target_id", -1);
                List<Post> list = new ArrayList<>();
                for (Post p : s.posts) {
                    long at = sec(p.time);
                    if (p.uid.equals(who.uid) && (after <= 0 || at < after || at == after && p.id < target)) {
                        list.add(p);
                    }
                }
                list.sort(Comparator.comparingLong((Post p) -> -sec(p.time)).thenComparingLong(p -> -p.id));
                List<Object> out = new ArrayList<>();
                for (Post p : page(list, 1, r.i("page_size", 20))) {
                    // uid and creator are parsed as ints here and in the builders below, so a
                    // non-numeric uid throws NumberFormatException.
                    out.add(m("type", 1, "user_id", Integer.parseInt(p.uid), "status", 1, "source_id", p.id,
                            "target_id", p.id, "create_time", sec(p.time), "satellite", post(p, me)));
                }
                return result(0, "", out);
            }
            case "getsupportsatellite": {
                User who = s.users.get(r.p("user_id"));
                if (who == null) {
                    return result(1, "用户不存在", "");
                }
                // Pages run by post id, descending, below maxid, not by when the like was made.
                long max = r.i("maxid", 0);
                List<Post> list = new ArrayList<>();
                for (Post p : s.posts) {
                    if (p.supporters.contains(who.uid) && (max <= 0 || p.id < max)) {
                        list.add(p);
                    }
                }
                list.sort(Comparator.comparingLong((Post p) -> -p.id));
                List<Object> out = new ArrayList<>();
                for (Post p : page(list, 1, r.i("page_size", 20))) {
                    Map<String, Object> one = post(p, me);
                    // liked only holds likes made through this instance, so older likes fall back
                    // to the post's own time.
                    one.put("support_createtime", liked.getOrDefault(p.id + ">" + who.uid, p.time));
                    out.add(one);
                }
                return result(0, "", out);
            }
            case "comt_getuserdynamicline": return dynamics(r);
            default: return result(404, "unknown function " + key, "");
        }
    }

    /**
     * comt_getsatelliterelation: other posts of the circles star_ids (type 1), then the other
     * circles the post's author has joined (type 2).
     */
    private Object related(Req r) {
        Post post = post(r.i("satellite_id", -1));
        List<Integer> stars = new ArrayList<>();
        // Everything but digits and commas is stripped, so "[3, 5]" becomes "3,5" and then the ids
        // 3 and 5; empty pieces are skipped.
        for (String id : r.p("star_ids").replaceAll("[^0-9,]", "").split(",")) {
            if (!id.isEmpty()) {
                stars.add(Integer.parseInt(id));
            }
        }
        List<Object> out = new ArrayList<>();
        // Walks the store list from its end and stops at 4 posts; the circle loop below has no
        // cap.
        for (int i = s.posts.size() - 1; i >= 0 && out.size() < 4; i--) {
            Post p = s.posts.get(i);
            // p != post compares references, which leaves out the post the request is about.
            if (p != post && stars.contains(p.star) && !p.notice) {
                out.add(m("id", p.id, "type", 1, "title", p.title, "content", p.content, "images", p.images,
                        "useridentifier", Integer.parseInt(p.uid), "starid_list", "[" + p.star + "]"));
            }
        }
        for (Group c : s.circles) {
            // Circles are suggested only when the post exists, and circles already in star_ids are
            // left out.
            if (post != null && c.members.contains(post.uid) && !stars.contains(c.id)) {
                out.add(m("id", c.id, "type", 2, "title", c.name, "images", "file/head/" + c.id + ".jpg",
                        "follow_count", c.members.size(), "useridentifier", Integer.parseInt(c.creator)));
            }
        }
        return result(0, "", out);
    }

    /**
     * comt_getuserdynamicline: what user_id did, newest first, after the cursor (create_time,
     * action, auto_id) of the last one shown: comics collected (action 15) and read (70), circles
     * joined (35, when the store began, as it keeps no join times).
     */
    private Object dynamics(Req r) {
        User who = s.users.get(r.p("user_id"));
        if (who == null) {
            return result(1, "用户不存在", "");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        // collects maps a comic id to the time it was collected.
        for (Map.Entry<String, Long> e : who.collects.entrySet()) {
            all.add(dynamic(15, "收藏了漫画", e.getKey(), s.comics.get(e.getKey()), e.getValue()));
        }
        for (Store.Read read : who.reads.values()) {
            all.add(dynamic(70, "看了漫画", read.bookId, s.comics.get(read.bookId), read.time));
        }
        for (Group c : s.circles) {
            if (c.members.contains(who.uid)) {
                // Join times are not stored, so every joined circle gets the store's start time.
                Map<String, Object> one = dynamic(35, "加入了圈子", String.valueOf(c.id), null, s.started);
                one.put("target_name", c.name);
                one.put("image", "file/head/" + c.id + ".jpg");
                all.add(one);
            }
        }
        // Newest first; entries of the same time are ordered by auto_id in reverse string order,
        // which makes the order total so the cursor below is stable.
        all.sort(Comparator.comparingLong((Map<String, Object> d) -> -(Long) d.get("create_time"))
                .thenComparing(d -> (String) d.get("auto_id"), Comparator.reverseOrder()));
        long after = r.i("create_time", -1);
        // Only the sign of create_time is used: above 0 it means resume after the entry whose
        // auto_id is action:auto_id. An unknown cursor yields an empty page.
        String cursor = r.p("action") + ":" + r.p("auto_id");
        List<Object> out = new ArrayList<>();
        boolean past = after <= 0;
        for (Map<String, Object> d : all) {
            // past is updated after the add test, so the cursor entry itself is not repeated; at
            // most page_size entries are taken.
            if (past && out.size() < r.i("page_size", 20)) {
                out.add(d);
            }
            // Once past is true it stays true, because |= never clears it.
            past |= d.get("auto_id").equals(cursor);
        }
        return result(0, "", out);
    }

    private Map<String, Object> dynamic(int action, String content, String target, Store.Work w, long time) {
        // auto_id joins action and target, so reading comic 12 gives "70:12" and collecting it
        // gives "15:12": the same comic appears once per kind of action.
        return m("action", action, "content", content, "target_id", target, "target_name", w == null ? "" : w.name,
                "auto_id", action + ":" + target, "create_time", sec(time), "status", 1, "image", "");
    }

    /** A post as CircleArticleBean: its circle and topic, counts, and what the user did with it. */
    private Map<String, Object> post(Post p, User me) {
        // A missing author gives an empty username. istop is 1 for notices as well as for topped
        // posts, and ulevel and isvip are fixed values.
        User u = s.users.get(p.uid);
        Group star = group(s.circles, p.star), topic = group(s.topics, p.topic);
        return m("id", p.id, "title", p.title, "content", p.content, "images", p.images, "createtime", sec(p.time),
                "updatetime", sec(updated(p)), "supportnum", p.supporters.size(), "replynum", replies(p),
                "issupport", me != null && p.supporters.contains(me.uid) ? 1 : 0, "view_count", p.views,
                "useridentifier", Integer.parseInt(p.uid), "username", u == null ? "" : u.name, "ulevel", 1, "isvip", 0,
                "isfollow", me != null && me.follows.contains(p.uid) ? 1 : 0, "starid", p.star,
                "starid_list", Collections.singletonList(p.star), "iselite", p.elite ? 1 : 0, "iswater", p.water ? 1 : 0,
                "istop", p.top || p.notice ? 1 : 0, "noticetype", p.notice ? 1 : 0, "ishot", p.hot ? 1 : 0,
                "show_title", 1, "share_url", "",
                "device_tail", "", "location", "", "title_color", "", "satellite_label", "",
                "stars", star == null ? Collections.emptyList() : Collections.singletonList(circle(star, me)),
                "topics", topic == null ? Collections.emptyList() : Collections.singletonList(topic(topic, me)));
    }

    /** A circle as CircleInfoBean / CircleDetailBean. */
    private Map<String, Object> circle(Group c, User me) {
        // relateId is parsed as an int and sent under two spellings; create and update times are
        // the store's start, as circles keep no times.
        return m("id", c.id, "name", c.name, "image", IMG + "file/head/" + c.id + ".jpg", "intro", c.intro,
                "useridentifier", Integer.parseInt(c.creator), "focusnum", c.members.size(), "satellitenum",
                postCount(c, false), "createtime", sec(s.started), "updatetime", sec(s.started), "default_tab", 0,
                "hasfocus", me != null && c.members.contains(me.uid) ? 1 : 0, "relateid", Integer.parseInt(c.relateId),
                "relateId", Integer.parseInt(c.relateId), "relate_stars", Collections.emptyList());
    }

    /** A topic as CircleTopicBean. */
    private Map<String, Object> topic(Group t, User me) {
        // The same follow flag is sent under both IsFocus and has_follow.
        int follows = me != null && t.members.contains(me.uid) ? 1 : 0;
        return m("id", t.id, "name", t.name, "desc", t.intro, "cover", IMG + "file/sort/" + t.id + ".jpg", "type", 0,
                "order_num", t.id, "status", 1, "default_tab", 0, "created_time", sec(s.started),
                "updated_time", sec(s.started), "satellite_num", postCount(t, true), "view_count", t.views,
                "follow_count", t.members.size(), "productline_ids", "", "IsFocus", follows, "has_follow", follows);
    }

    /** A circle as CommunityStarBean. */
    private Map<String, Object> star(Group c, User me) {
        // Same circle data as circle(), with the capitalised keys of the star endpoints.
        return m("Id", c.id, "Name", c.name, "UserType", 0, "Intro", c.intro, "Image", IMG + "file/head/" + c.id + ".jpg",
                "Creator", Integer.parseInt(c.creator), "RelateId", Integer.parseInt(c.relateId),
                "IsFocus", me != null && c.members.contains(me.uid) ? 1 : 0, "FocusNum", c.members.size(),
                "SatelliteNum", postCount(c, false));
    }

    /** Circles by members and posts, most first. */
    private List<Group> byHeat() {
        // Works on a copy, so s.circles keeps its order; the key is minus (posts + members), as in
        // comt_hotlist.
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
        // "createtime" sorts newest first and "hot" by likes plus replies. Any other value,
        // including the empty order passed by the notice and keyword keys, sorts by last activity.
        Comparator<Post> by = order.equals("createtime") ? Comparator.comparingLong(p -> -p.time)
                : order.equals("hot") ? Comparator.comparingLong(p -> -p.supporters.size() - replies(p))
                : Comparator.comparingLong(p -> -updated(p));
        list.sort(by);
        // count in the pager is the number of matches before paging.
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
        // handle's login guard covers this key, so me is not null here. The cursor works as in
        // comt_getusercenterfollowline, and the caller's own posts are left out.
        long after = r.i("create_time", -1);
        int target = r.i("target_id", -1);
        List<Post> list = new ArrayList<>();
        for (Post p : s.posts) {
            Group c = group(s.circles, p.star), t = group(s.topics, p.topic);
            // A post is in the line when the caller follows its author, has joined its circle or
            // follows its topic.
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
            // source_id here is the circle id, while comt_getusercenterfollowline sends the post
            // id.
            int uid = Integer.parseInt(p.uid);
            out.add(m("type", 1, "target_id", p.id, "user_id", uid, "status", 1, "target_user_id", uid,
                    "source_id", p.star, "create_time", sec(p.time), "satellite", post(p, me)));
        }
        return result(0, "", out);
    }

    /** comt_getcommentbysatellite: for each post of satellite_id (a JSON array), its first limit comments. */
    private Object firstComments(Req r) {
        // LinkedHashMap keeps the order of the requested ids; each key is the id string as it was
        // sent.
        Map<String, Object> byPost = new LinkedHashMap<>();
        for (String id : r.p("satellite_id").replaceAll("[^0-9,]", "").split(",")) {
            // Empty pieces and unknown posts are skipped, and unknown posts get no entry at all.
            Post p = id.isEmpty() ? null : post(Long.parseLong(id));
            List<Object> list = new ArrayList<>();
            for (Comment c : p == null ? Collections.<Comment>emptyList() : s.comments) {
                // Only top-level comments (fatherId 0) are taken, in store order, up to limit per
                // post.
                if (on(c, p) && c.fatherId == 0 && list.size() < r.i("limit", 3)) {
                    User u = s.users.get(c.uid);
                    list.add(m("id", c.id, "ssid", c.ssid, "supportcount", c.supporters.size(), "content", c.content,
                            "isvip", 0, "istop", c.top ? 1 : 0, "uid", Integer.parseInt(c.uid), "uname", u == null ? "" : u.name,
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
        // starids and topicid arrive as lists; only the first element of each is used.
        List<?> stars = r.list("starids"), topics = r.list("topicid");
        // starId is used only when starids is empty; either way the id is parsed as an int.
        Group c = group(s.circles, stars.isEmpty() ? r.i("starId", -1) : Integer.parseInt(String.valueOf(stars.get(0))));
        Group t = topics.isEmpty() ? null : group(s.topics, Integer.parseInt(String.valueOf(topics.get(0))));
        // A circle and non-empty content are required; a missing topic gives topic 0, and the
        // title may be empty.
        if (c == null || r.p("content").isEmpty()) {
            return result(1, c == null ? "请选择圈子" : "内容不能为空", "");
        }
        Post p = s.post(c.id, t == null ? 0 : t.id, me.uid, r.p("title"), r.p("content"));
        // images is kept only if it starts with "[", so anything else is stored as an empty array.
        p.images = r.p("images").startsWith("[") ? r.p("images") : "[]";
        return result(0, "发布成功", m("id", p.id));
    }

    /** stargets: the circles of starList, paged. */
    private Object stars(Req r, User me) {
        // Status 1, following the v2 star keys; pagesize sets the page size.
        return result(1, "", page(starList(r, me), r.i("page", 1), r.i("pagesize", 20)));
    }

    /**
     * The circles by starId, or those joined (isSelf 1: the user's own list, 2: another's) by userId
     * or the user, or whose name or intro holds keyword; by heat with isHot 1. starstarnum counts them.
     */
    private List<Object> starList(Req r, User me) {
        // A positive userId selects that user, otherwise the caller; a null user matches nothing
        // when isSelf is set.
        User who = r.i("userId", 0) > 0 ? s.users.get(r.p("userId")) : me;
        String kw = r.p("keyword");
        List<Object> out = new ArrayList<>();
        for (Group c : r.i("isHot", 0) == 1 ? byHeat() : s.circles) {
            // All three tests must pass: a positive starId keeps only that circle, isSelf 1 or
            // more keeps only circles the user joined, and a non-empty keyword must appear in the
            // name or intro.
            if ((r.i("starId", 0) <= 0 || c.id == r.i("starId", 0))
                    && (r.i("isSelf", 0) < 1 || who != null && c.members.contains(who.uid))
                    && (kw.isEmpty() || c.name.contains(kw) || c.intro.contains(kw))) {
                out.add(star(c, me));
            }
        }
        return out;
    }
}
