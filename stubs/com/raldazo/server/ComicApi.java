// Stand-in for the app's server (its backend cannot be had): the config, the comic function keys
// and the account service (the community keys are in CircleApi). Each answer is computed from the
// Store and the request; success codes are those the app's callers check (0 for comic keys, 1 for
// the comment service, 10000 for newadvertise, a boolean status for setusercollect/deluserread,
// unwrapped bodies where the callers parse the body itself).
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.Chapter;
import com.raldazo.server.Store.Comment;
import com.raldazo.server.Store.User;
import com.raldazo.server.Store.Work;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;
import static com.raldazo.server.Store.page;

final class ComicApi {

    /** The comic function keys this server answers; the config maps each to this server. */
    static final List<String> KEYS = Arrays.asList("getuserinfo", "GetIsUpgrade", "newadvertise", "getbookbytype",
            "getbookbyposition", "getbookbycomicid", "getbookinfo", "updatelist", "rankinglist", "getcomicsort",
            "getsortlist", "gettopsearch", "serachcomic", "getcomicinfo_body", "get_purchased_chapters",
            "getshopusercomicprice", "getnewpayprice", "purchase_chapters_diamonds_coin", "allchapters",
            "getservertime", "adduserread", "deluserread", "setusercollect", "getusercollect", "newgetsv2",
            "comt_gethotscomment", "newcommentcount", "newcommentadd", "newcommentsupport", "newcommentuser",
            "get_charge_products", "user_charge", "closeorder", "novel_interfaceapi", "getcommentlisbyself",
            "newcommentgetcontent", "newcommentdel", "newcommentossauth", "sensitivegets", "verificationget",
            "verificationverify", "gettaglist", "addtags", "tagsInfo", "getrecommendpubclasslist", "getIndexRankData",
            "getRankTypes", "getRankDataDetials", "searchuser", "adduserfans", "deluserfans", "sign_signaction",
            "getchildrencomment", "getuserguanzhu", "getuserfans", "comt_getrecommendusers", "getuser",
            "userblack_state", "getisdefriend", "adddefriend", "deldefriend", "getdefriendlist", "sendsms");
    /** The QQ wallet merchant and app id of the orders (the app's manifest takes its callback "qwallet" + it). */
    static final String QQ_PAY_APPID = "1000000001";
    /** Size of the comment captcha picture. */
    private static final int CW = 240, CH = 100;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** Coins worth one ciyuan coin (a yuan buys 100 coins or 10 ciyuan coins). */
    static final int COINS_PER_ECY = 10;

    private final Store s;
    private final CircleApi circle;
    private final MineApi mine;
    private final TaskApi task;
    private final ShelfApi shelf;
    private final SocialApi social;
    private final DetailApi detail;
    private final ReaderApi reader;
    private final HornApi horn;
    /** The object storage of the post and comment pictures. */
    final ObjectStorage storage = new ObjectStorage();

    ComicApi(Store store) {
        this.s = store;
        this.circle = new CircleApi(store, this);
        this.mine = new MineApi(store, this);
        this.task = new TaskApi(store, this, mine);
        this.shelf = new ShelfApi(store, this);
        this.social = new SocialApi(store, this);
        this.detail = new DetailApi(store, this);
        this.reader = new ReaderApi(store, this);
        this.horn = new HornApi(store, this);
    }

    static long sec(long ms) {
        return ms / 1000;
    }

    /** The start-up config (unwrapped ConfigBean): every known key, the account service and the images point here. */
    Object config(Req r) {
        Map<String, Object> api = new LinkedHashMap<>();
        for (List<String> keys : Arrays.asList(KEYS, CircleApi.KEYS, MineApi.KEYS, TaskApi.KEYS, ShelfApi.KEYS,
                SocialApi.KEYS, DetailApi.KEYS, ReaderApi.KEYS, HornApi.KEYS)) {
            for (String key : keys) {
                api.put(key, r.base() + "/app_api/v5/" + key + "/");
            }
        }
        List<Object> channels = new ArrayList<>();
        for (Store.Category c : s.categories) {
            channels.add(m("id", String.valueOf(c.id), "topnum", 0, "urlid", c.urlid, "name", c.name));
        }
        Map<String, Object> sizes = new LinkedHashMap<>();
        for (String k : ("h1x1 m1x1 l1x1 h3x4 m3x4 l3x4 h4x3 m4x3 l4x3 h16x7 m16x7 l16x7 h2x1 m2x1 l2x1 h16x9 m16x9 "
                + "l16x9 head_webp default_webp low_webp").split(" ")) {
            sizes.put(k, "");
        }
        Map<String, Object> config = m("siteid", 1, "site_domain", "m.comics.example", "product_appkey", "icartoon",
                "interfaceapi", api, "mkxquser", r.base() + "/user_api/v1/", "ossservice", r.base() + "/",
                "comic_domain", "image.example", "gobal_cover", IMG, "book_cover_comic", IMG,
                "emoji", IMG + "file/emot/emoji.json", "image_size_webp", sizes,
                "comic_definition_webp", m("low", "", "middle", "", "high", ""),
                "comic_sort_new", Collections.singletonList(m("sort_group", "题材", "data", channels)),
                "comic_sort_new_sex", Collections.singletonList(m("data", Json.write(m("1", "男生", "2", "女生")))),
                "ip_addr", r.base() + "/ip.asp", "user_agreement", r.base() + "/page/agreement.html",
                "ysxy", r.base() + "/page/privacy.html", "influence_link", r.base() + "/page/influence.html",
                "rechargeprotocol", r.base() + "/page/recharge.html", "limitlevel", 10, "tabindex", 0,
                "coinrate", 100, "opencomments", 1, "comment_appid", 1, "recommend_pagesize", 20,
                "cache_time", 1800, "account_threshold", 0, "openWechatPay", 1, "openAliPay", 1, "openQQPay", 1,
                "openPayPal", 0, "enableRecharge", 1, "enableVip", 0,
                "tt_adv_game", m("gameAppId", "icartoon", "gameAppHost", r.base() + "/"),
                "duiba_url", r.base() + "/page/mall.html", "contactus", r.base() + "/page/contact.html",
                "app_share_url", r.base() + "/page/share.html",
                // The IM server (ImServer) on loopback, at the port of its own setting.
                "horn", m("endpoint", "127.0.0.1", "port", ImServer.port(), "horn_desc", ""),
                // The self-update hint: the newest release and its package ("$$" the app's channel), offered to every version before it.
                "auto_update", m("android", m("newver_inner", String.valueOf(s.latestVersionCode), "newver_outer", s.latestVersion,
                        "down_url", r.base() + "/download/icartoon-$$-" + s.latestVersionCode + ".apk", "update_desc", "新版本",
                        "force_level", Json.write(m(s.latestVersion, 1)))));
        for (String t : "front front21 front43 news taskcover head headbg book sort rank gift".split(" ")) {
            String key = t.equals("taskcover") ? "task_cover" : t.equals("headbg") ? "head_background_cover"
                    : t.equals("rank") ? "ranklist_img" : t.startsWith("front") ? t.replace("front", "front_cover")
                    : t + "_cover";
            config.put(key, IMG + "file/" + t + "/{0}.jpg");
        }
        return config;
    }

    /**
     * The web pages the config points at: the points mall, contact us, the app's share page, the user
     * agreement, the privacy policy, the recharge protocol and the fan influence rules; the events' pages
     * (MineApi); null for others.
     */
    Object webPage(String name, Req r) {
        String title, body;
        switch (name) {
            case "mall.html":
                title = "积分商城";
                body = "<p>签到和任务得到的积分可在这里兑换礼品。</p>";
                break;
            case "sign.html":
                title = "签到周";
                body = "<p>活动期间连续签到，每天领取金币。</p>";
                break;
            case "summer.html":
                title = "夏日漫画节";
                body = "<p>活动已经结束，感谢为夏日人气作品投票。</p>";
                break;
            case "contact.html":
                title = "联系我们";
                body = "<p>客服邮箱：service@comics.example</p>";
                break;
            case "agreement.html":
                title = "用户协议";
                body = "<p>使用本应用即表示同意本协议：请遵守社区公约，尊重作品版权。</p>";
                break;
            case "privacy.html":
                title = "隐私政策";
                body = "<p>我们只收集提供服务所需的设备标识与账号信息，不会出售给第三方。</p>";
                break;
            case "recharge.html":
                title = "充值协议";
                body = "<p>充值所得金币仅用于本应用内消费，不可提现或转让。</p>";
                break;
            case "influence.html":
                title = "影响力规则";
                body = "<p>影响力 = 打赏的钻石 + 礼物花费的金币 + 投出的月票与推荐票。</p>";
                break;
            case "share.html":
                title = "漫画阅读器";
                body = "<p>最新版本 " + s.latestVersion + "</p><p><a href=\"" + r.base() + "/download/icartoon-official-"
                        + s.latestVersionCode + ".apk\">下载</a></p>";
                break;
            default:
                return null;
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A skin package (MineApi), or null. */
    Object skinPackage(String id, String key) {
        return mine.skinPackage(id, key);
    }

    /** The package of the newest release (a placeholder file: this server builds no app), null for another version. */
    Object updatePackage(String path) {
        String version = path.replaceAll(".*-(\\d+)\\.apk$", "$1");
        return version.equals(String.valueOf(s.latestVersionCode))
                ? ("placeholder package of release " + s.latestVersion + "\n").getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The user a request names (auth headers, userauth, openid + type, myuid). */
    User user(Req r) {
        String auth = r.header("Authorization");
        auth = !auth.isEmpty() ? auth : !r.header("auth_token").isEmpty() ? r.header("auth_token") : r.p("userauth");
        return s.find(auth, r.p("type"), r.p("openid"), r.p("myuid"));
    }

    private static Object noUser() {
        return result(2, "请先登录", "");
    }

    private static Object noComic() {
        return result(1, "漫画不存在", "");
    }

    Object handle(String key, Req r) {
        switch (key) {
            case "getuserinfo": return userInfo(r);
            case "sendsms": return send(r.p("mobile"), r.p("mobile").matches("\\d{5,15}"), "请输入正确的手机号");
            case "GetIsUpgrade":
                return result(0, "", r.i("VersionCode", Integer.MAX_VALUE) >= s.latestVersionCode
                        ? Collections.emptyList()
                        : Collections.singletonList(m("VersionCode", s.latestVersionCode, "versions", s.latestVersion,
                        "UpNotes", "新版本", "UpWay", 0, "DownWay", 0, "NetWork", 0, "ApkPathNew", r.base() + "/download/icartoon-"
                        + (r.p("UpChannels").matches("[\\w.-]+") ? r.p("UpChannels") : "official") + "-" + s.latestVersionCode + ".apk")));
            case "newadvertise":
                // This server runs no ad campaigns of its own; the one place filled is the paywall's
                // free read (type 4, place 3): a reward video of the app's own ad screen, which the
                // ad stand-ins never deliver, so no ad is watched and no chapter is read free.
                return result(10000, "", Collections.singletonList(m("advertise", m("id", 1,
                        "name", "看视频免费读", "content", "看完视频免费读本话", "advertiseTypeId", 4, "advertisePlaceId", 3,
                        "isInner", 0), "addAdvertiseMedia", Collections.singletonList(m("id", "1", "url", "", "jumpUrl", "",
                        "sdkType", 0, "contentType", 1)))));
            case "getbookbytype": return byType(r);
            case "getbookbyposition": return byPosition(r);
            case "getbookbycomicid": return byComic(r);
            case "getbookinfo": return bookInfo(r);
            case "updatelist": return updateList();
            case "rankinglist": return ranking();
            case "getcomicsort": return sorts();
            case "getsortlist": return sortList(r);
            case "gettopsearch": return items(sorted("renqi", new ArrayList<>(s.comics.values())), 10);
            case "serachcomic": return result(0, "", items(search(r.p("serachKey"), ""), r.i("topNumber", 10)));
            case "getcomicinfo_body": return comicBody(r);
            case "get_purchased_chapters": return purchased(r);
            case "getshopusercomicprice": return wholePrice(r);
            case "getnewpayprice": return payPrice(r);
            case "purchase_chapters_diamonds_coin": // read_type 8 reads with the free-read card, 10 with a coupon
                return r.i("read_type", 0) == 8 || r.i("read_type", 0) == 10 ? reader.freeRead(user(r), r) : purchase(r, r.p("chapter_ids"));
            case "allchapters": return buyWhole(r);
            case "getservertime":
                // The free-read rules: no free-time campaign; a paid chapter after a watched ad, or by a share.
                return result(0, "", m("isfreetime", false, "server_time", sec(System.currentTimeMillis()),
                        "freetime_start", 0, "freetime_end", 0, "freetime_turn", 0, "advertise_turn", 1,
                        "advertise_limit", ReaderApi.ADS_A_DAY, "share_turn", 1, "share_limit", ReaderApi.SHARES_A_DAY));
            case "adduserread": return addRead(r);
            case "deluserread": return delRead(r);
            case "setusercollect": return collect(r);
            case "getusercollect": return shelf(r);
            case "newgetsv2": case "newcommentnewgets": return comments(r, false, null);
            case "comt_gethotscomment": case "newcommenthotlist": return comments(r, true, null);
            case "getcommentlisbyself": return comments(r, false, r.p("uid"));
            case "newcommentgetcontent":
                Comment c = comment(r.i("commentId", -1));
                return c == null ? result(0, "评论不存在", "")
                        : result(1, "", Collections.singletonList(commentMap(c, s.users.get(r.p("userIdentifier")))));
            case "newcommentdel": return commentDel(r);
            case "getchildrencomment":
                List<Object> replies = new ArrayList<>();
                List<String> fathers = Arrays.asList(r.p("comment_ids").split(","));
                for (Comment reply : s.comments) {
                    if (reply.fatherId != 0 && fathers.contains(String.valueOf(reply.fatherId))) {
                        replies.add(commentMap(reply, null));
                    }
                }
                return result(0, "", replies);
            case "newcommentossauth": // comment pictures go to the post pictures' storage, granted alike
                return circle.handle("comt_communityimage", r);
            case "sensitivegets": case "newsensitive":
                List<Object> words = new ArrayList<>();
                for (String w : s.sensitive) {
                    words.add(m("Value", w));
                }
                return result(1, "", words);
            case "verificationget": return captcha(r);
            case "verificationverify": return verify(r);
            case "gettaglist": return result(0, "", tags(null));
            case "tagsInfo":
                User tagged = s.users.get(r.p("userid"));
                return tagged == null ? noUser() : result(0, "", tags(tagged.tags));
            case "addtags": return addTags(r);
            case "getrecommendpubclasslist":
                List<Object> pub = new ArrayList<>();
                for (Store.Category cat : s.categories) {
                    pub.add(m("id", String.valueOf(cat.id), "urlid", cat.urlid, "name", cat.name));
                }
                return pub;
            case "getIndexRankData": return rankIndex();
            case "getRankTypes": return rankTypes();
            case "getRankDataDetials": return rankDetail(r);
            case "searchuser": return searchUser(r);
            case "adduserfans": case "deluserfans": return follow(r, key.startsWith("add"));
            case "getuserguanzhu": case "getuserfans": return follows(r, key.equals("getuserfans"));
            case "getuser": return home(r);
            case "userblack_state": case "getisdefriend": case "adddefriend": case "deldefriend": case "getdefriendlist":
                return blacklist(key, r);
            case "comt_getrecommendusers":
                User viewer = user(r);
                List<Object> recommended = new ArrayList<>();
                for (User u : s.users.values()) {
                    if (u != viewer && !"device".equals(u.type)) {
                        recommended.add(m("target_id", Integer.parseInt(u.uid), "target_name", u.name, "target_desc", "",
                                "ulevel", "1", "isfollow", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0));
                    }
                }
                return result(0, "", recommended);
            case "sign_signaction": return sign(r);
            case "newcommentcount": return commentCount(r);
            case "newcommentadd": return commentAdd(r);
            case "newcommentsupport": return support(r);
            case "newcommentuser": return commentUsers(r);
            case "get_charge_products": return products(s, 0, true);
            case "user_charge": return order(s, user(r), r.p("product_id"));
            case "closeorder":
                User u = user(r);
                return u != null && u.orders.remove(r.p("orderid")) != null ? result(0, "订单已关闭", "")
                        : result(1, "订单不存在", "");
            case "novel_interfaceapi": return result(0, "", NovelApi.interfaceApi(r));
            default: return MineApi.KEYS.contains(key) ? mine.handle(key, r)
                    : TaskApi.KEYS.contains(key) ? task.handle(key, r)
                    : ShelfApi.KEYS.contains(key) ? shelf.handle(key, r)
                    : SocialApi.KEYS.contains(key) ? social.handle(key, r)
                    : DetailApi.KEYS.contains(key) ? detail.handle(key, r)
                    : ReaderApi.KEYS.contains(key) ? reader.handle(key, r)
                    : HornApi.KEYS.contains(key) ? horn.handle(key, r)
                    : circle.handle(key, r);
        }
    }

    // ---- users ----

    /** How many users follow this one. */
    private int fans(User u) {
        int fans = 0;
        for (User o : s.users.values()) {
            fans += o.follows.contains(u.uid) ? 1 : 0;
        }
        return fans;
    }

    private Map<String, Object> userMap(User u) {
        Map<String, Object> auth = m("authcode", u.taskAuth, "expiry", "2099-12-31");
        Map<String, Object> map = m("Uid", u.uid, "Uname", u.name, "type", u.type, "openid", u.openid,
                "deviceid", "device".equals(u.type) ? u.openid : "", "Ulevel", SocialApi.level(u.exp), "Cexp", u.exp,
                "nextlevelexp", SocialApi.nextLevelExp(u.exp), "Cgold", u.gold, "Cfans", fans(u), "Cfocus", u.follows.size(),
                "coins", u.coins, "diamonds", u.diamonds, "ecy_coin", String.valueOf(u.ecy), "Cticket", u.comicTickets,
                "recommend", u.recommendTickets, "limitcollect", 500, "limitbook", 10, "ismkxq", "mkxq".equals(u.type) ? 1 : 0,
                "isnewuser", u.collects.isEmpty() && u.reads.isEmpty() ? 1 : 0, "is_comment_picture", 0,
                "Usign", u.sign, "Usex", u.sex, "Ubirthday", u.birthday, "newactimg", "", "task_data", auth, "auth_data", auth,
                "community_data", m("appid", 1, "authcode", u.communityAuth, "expiry", "2099-12-31",
                        "imagedomain", IMG, "imagelimit", "5"));
        map.putAll(MineApi.cardFields(u));
        return map;
    }

    /**
     * getuserinfo: a guest by device id (type=device, made on first sight), an account by its app
     * token (type=mkxq), other types by token, a refresh by openid + type. The body holds the user
     * at top level (UserBean readers) and again in data with status 0 (ResultBean readers).
     */
    private Object userInfo(Req r) {
        String type = r.p("type"), token = r.p("token");
        User u = null;
        if ("mkxq".equals(type) && !token.isEmpty()) {
            for (User x : s.users.values()) {
                u = !token.isEmpty() && token.equals(x.appToken) ? x : u;
            }
        } else if (!token.isEmpty() && !type.isEmpty()) {
            u = s.byOpenid(type, token);
            if (u == null) {
                u = s.user(type, token, "");
                u.name = ("device".equals(type) ? "游客" : "读者") + u.uid;
            }
        } else {
            u = s.find("", type, r.p("openid"), r.p("myuid"));
        }
        if (u == null) {
            return result(1, "用户不存在", "");
        }
        Map<String, Object> body = userMap(u), data = userMap(u);
        // The new-user gift: shown once, at a login of an account made in the last week.
        if ("mkxq".equals(type) && !token.isEmpty() && !u.gifted && System.currentTimeMillis() - u.registered < 7 * Store.DAY) {
            u.gifted = true;
            body.put("newactimg", IMG + "file/gift/0.jpg");
            data.put("newactimg", IMG + "file/gift/0.jpg");
        }
        body.putAll(result(0, "", data));
        return body;
    }

    /**
     * Account service (config mkxquser): login/ with a phone, mail or account name + pwd gives the
     * app token for getuserinfo type=mkxq; getuserinfo/ with that token answers the same account.
     * mailvc/ sends a code to a mail (kept in the outbox, as sendsms does for a phone);
     * mobilebind/, mailbind/, mobilevclogin/ and mailvclogin/ sign in with the code held for that
     * phone or mail, making the account on first sight (it has no password yet: needPwd);
     * mobilechange/ and mailchange/ give the account of uid the phone or mail whose code is held,
     * namechange/ its account name (its password given); getsmsconfig/ lists the countries a code
     * is sent to besides 中国 (the app adds that one itself); resetpwd/ sets the password of the token's account (a change names the old one too).
     */
    Object account(String path, Req r) {
        switch (path) {
            case "login": case "getuserinfo": break;
            case "mailvc": return send(r.p("email"), r.p("email").matches("[^@\\s]+@[^@\\s]+\\.\\w+"), "请输入正确的邮箱");
            case "mobilebind": case "mobilevclogin": return codeLogin(r.p("mobile"), r.p("vcode"));
            case "mailbind": case "mailvclogin": return codeLogin(r.p("email"), r.p("vcode"));
            case "mobilechange": case "mailchange": return change(s.users.get(r.p("uid")), path.startsWith("mobile"),
                    r.p(path.startsWith("mobile") ? "mobile" : "email"), r.p("vcode"));
            case "namechange": return rename(s.users.get(r.p("uid")), r.p("username"), r.p("pwd"));
            case "getsmsconfig": return result(0, "", Arrays.asList(m("IsoCode", "852", "CountryCode", "HK", "CountryName", "中国香港"),
                    m("IsoCode", "886", "CountryCode", "TW", "CountryName", "中国台湾"),
                    m("IsoCode", "1", "CountryCode", "US", "CountryName", "美国")));
            case "resetpwd": return resetPwd(r);
            default: return result(404, "unknown account function " + path, "");
        }
        for (User u : s.users.values()) {
            boolean login = path.equals("login") && u == s.byIdentity(r.p("identity")) && r.p("pwd").equals(u.pwd);
            if (login || u.appToken != null && u.appToken.equals(r.p("token"))) {
                return mkxq(u, login);
            }
        }
        return result(1, path.equals("login") ? "账号或密码错误" : "登录已失效", "");
    }

    /** UserMkxqBean of the account; a new sign-in gives it a new app token. */
    private Object mkxq(User u, boolean signIn) {
        u.appToken = signIn ? "a" + UUID.randomUUID().toString().replace("-", "") : u.appToken;
        return result(0, "", m("user", m("uid", Long.parseLong(u.uid), "needPwd", u.pwd == null,
                "username", u.username == null ? u.name : u.username, "email", u.email == null ? "" : u.email,
                "mobile", u.mobile == null ? "" : u.mobile), "token", u.appToken, "zyToken", u.appToken, "appToken", u.appToken));
    }

    /** sendsms / mailvc/: a new six-digit code for the phone or mail, kept in the outbox until used. */
    private Object send(String to, boolean valid, String refusal) {
        if (!valid) {
            return result(1, refusal, "");
        }
        s.outbox.put(to, String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000)));
        return result(0, "发送成功", "");
    }

    /** Whether the code is the one held for this phone or mail; a right code is used up. */
    private boolean codeHeld(String to, String code) {
        if (to.isEmpty() || code.isEmpty() || !code.equals(s.outbox.get(to))) {
            return false;
        }
        s.outbox.remove(to);
        return true;
    }

    private Object codeLogin(String to, String code) {
        if (!codeHeld(to, code)) {
            return result(1, "验证码错误", "");
        }
        User u = s.byIdentity(to);
        if (u != null) {
            return mkxq(u, true);
        }
        u = s.user("mkxq", "m" + to, "");
        u.name = "读者" + u.uid;
        if (to.contains("@")) {
            u.email = to;
        } else {
            u.mobile = to;
        }
        return mkxq(u, true);
    }

    /** mobilechange/, mailchange/: the account's new phone or mail, one that no other account has. */
    private Object change(User u, boolean phone, String to, String code) {
        if (u == null) {
            return result(1, "账号不存在", "");
        }
        User other = s.byIdentity(to);
        if (other != null && other != u) {
            return result(1, phone ? "该手机号已被绑定" : "该邮箱已被绑定", "");
        }
        if (!codeHeld(to, code)) {
            return result(1, "验证码错误", "");
        }
        if (phone) {
            u.mobile = to;
        } else {
            u.email = to;
        }
        return result(0, "修改成功", "");
    }

    /** namechange/: a new account name, not a phone or mail and no other account's, with the account's password. */
    private Object rename(User u, String name, String pwd) {
        if (u == null || u.pwd == null || !u.pwd.equals(pwd)) {
            return result(1, u == null ? "账号不存在" : "密码错误", "");
        }
        if (!name.matches("[A-Za-z][\\w]{3,15}")) {
            return result(1, "账号须以字母开头，4-16位字母、数字或下划线", "");
        }
        User other = s.byIdentity(name);
        if (other != null && other != u) {
            return result(1, "账号已存在", "");
        }
        u.username = name;
        return result(0, "修改成功", "");
    }

    private Object resetPwd(Req r) {
        String token = r.p("token"), pwd = r.p("pwd");
        for (User u : s.users.values()) {
            if (!token.isEmpty() && token.equals(u.appToken)) {
                if (!r.all("oldpwd").isEmpty() && !r.p("oldpwd").equals(u.pwd)) {
                    return result(1, "原密码错误", "");
                }
                if (pwd.length() < 6 || pwd.length() > 16) {
                    return result(1, "密码应为6-16位", "");
                }
                u.pwd = pwd;
                return result(0, "修改成功", "");
            }
        }
        return result(1, "登录已失效", "");
    }

    // ---- home, lists, ranks ----

    /** A comic as the lists give it; its score (1 to 10) is sent on the 100-point scale that the feed's Utils.formatScore reads. */
    private Map<String, Object> info(Work c) {
        return m("comic_id", c.id, "comic_name", c.name, "author", c.author, "content", c.desc, "url", "",
                "img_url", "file/front/" + c.id + ".jpg", "last_comic_chapter_name", c.last().name,
                "last_chapter_name", c.last().name, "update_time", sec(c.last().created), "comic_type", typeNames(c),
                "total_view_num", String.valueOf(c.renqi), "pingfen", c.score, "score", c.score * 10);
    }

    private List<String> typeNames(Work c) {
        List<String> names = new ArrayList<>();
        for (int id : c.cats) {
            names.add(s.categories.get(id - 1).name);
        }
        return names;
    }

    private List<Object> infos(List<Work> list) {
        List<Object> out = new ArrayList<>();
        for (Work c : list) {
            out.add(info(c));
        }
        return out;
    }

    private List<Object> items(List<Work> list, int max) {
        return infos(list.subList(0, Math.min(max, list.size())));
    }

    private Map<String, Object> section(Store.Book b, String booktype, List<Work> comics) {
        return m("display_type", b.display, "title", b.title, "book_id", b.id, "book_type", booktype,
                "config", m("display_type", b.display, "isshowtitle", 1, "isshowmore", 1, "isshowchange", 0,
                        "isshowdetail", 0, "isautoslide", 1, "horizonratio", "3:4", "order_type", 0),
                "comic_info", infos(comics));
    }

    private List<Work> comicsOf(Store.Book b) {
        List<Work> list = new ArrayList<>();
        for (String id : b.comics) {
            list.add(s.comics.get(id));
        }
        return list;
    }

    /** Orders comics by renqi (default), collect, date (last chapter) or score, highest first. */
    private static List<Work> sorted(String by, List<Work> list) {
        list.sort((a, b) -> by.equals("collect") ? Long.compare(b.collects, a.collects)
                : by.equals("date") ? Long.compare(b.last().created, a.last().created)
                : by.equals("score") ? Integer.compare(b.score, a.score) : Long.compare(b.renqi, a.renqi));
        return list;
    }

    /**
     * getbookbytype: a channel's lists (booktype 1 boy, 2 girl), its first page closed by a row of links
     * to the novel channel, its ranking and its categories; or, with pytype, one category's ranked lists.
     */
    private Object byType(Req r) {
        String booktype = r.p("booktype"), pytype = r.p("pytype");
        int page = r.i("page", 1), size = r.i("pagesize", 20);
        Map<String, Object> all = m("name", booktype.equals("2") ? "女生" : "男生", "lastTime", System.currentTimeMillis());
        List<Object> sections = new ArrayList<>();
        if (pytype.isEmpty()) {
            List<Store.Book> mine = new ArrayList<>();
            for (Store.Book b : s.books) {
                if (b.sex == 0 || String.valueOf(b.sex).equals(booktype)) {
                    mine.add(b);
                }
            }
            for (Store.Book b : page(mine, page, size)) {
                sections.add(section(b, booktype, comicsOf(b)));
            }
            if (page == 1) {
                sections.add(novelLinks(booktype));
            }
        } else {
            Store.Category cat = null;
            for (Store.Category c : s.categories) {
                cat = c.urlid.equals(pytype) || String.valueOf(c.id).equals(pytype) ? c : cat;
            }
            if (cat == null) {
                return result(1, "没有这个分类", "");
            }
            List<Work> in = search("", cat.urlid), done = new ArrayList<>();
            for (Work c : in) {
                if (c.finished) {
                    done.add(c);
                }
            }
            all.put("name", cat.name);
            all.put("renqi", infos(page(sorted("renqi", new ArrayList<>(in)), page, size)));
            all.put("shoucang", infos(page(sorted("collect", new ArrayList<>(in)), page, size)));
            all.put("updatetime", infos(page(sorted("date", new ArrayList<>(in)), page, size)));
            all.put("wanjie", infos(page(done, page, size)));
        }
        all.put("book", sections);
        return result(0, "", all);
    }

    /** A row of three items (display type 4) that open app links (page novel, novelrank, novelclassify) in place of comics. */
    private Map<String, Object> novelLinks(String booktype) {
        String[][] links = {{"novel", "小说频道", "1"}, {"novelrank", "小说排行", "2"}, {"novelclassify", "小说分类", "3"}};
        List<Object> items = new ArrayList<>();
        for (String[] l : links) {
            items.add(m("comic_id", "", "comic_name", l[1], "content", "", "url", "tkanmanapp://goto?page=" + l[0],
                    "img_url", "file/novel/" + l[2] + ".jpg", "comic_type", Collections.emptyList()));
        }
        Map<String, Object> row = section(new Store.Book(0, "小说", 0, 4, ""), booktype, Collections.<Work>emptyList());
        row.put("comic_info", items);
        return row;
    }

    private Store.Book book(String id) {
        for (Store.Book b : s.books) {
            if (String.valueOf(b.id).equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Object byPosition(Req r) {
        Store.Book b = book(r.p("position_id"));
        if (b == null) {
            return result(1, "没有这个位置", "");
        }
        return result(0, "", m("name", b.title, "lastTime", System.currentTimeMillis(), "book", r.i("page", 1) > 1
                ? Collections.emptyList() : Collections.singletonList(section(b, String.valueOf(b.sex), comicsOf(b)))));
    }

    /** getbookbycomicid: a "more like this" section of the comics sharing a category with comic_id. */
    private Object byComic(Req r) {
        Work c = s.comics.get(r.p("comic_id"));
        if (c == null) {
            return noComic();
        }
        List<Work> like = new ArrayList<>();
        for (Work o : s.comics.values()) {
            for (int id : o.cats) {
                if (o != c && !like.contains(o) && Arrays.toString(c.cats).contains(String.valueOf(id))) {
                    like.add(o);
                }
            }
        }
        Store.Book b = new Store.Book(0, "相似作品", c.sex, 2, "");
        return result(0, "", Collections.singletonList(section(b, r.p("booktype"), sorted("renqi", like))));
    }

    private Object bookInfo(Req r) {
        Store.Book b = book(r.p("book_id"));
        if (b == null) {
            return result(1, "书单不存在", "");
        }
        User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Work c : comicsOf(b)) {
            list.add(m("comic_id", c.id, "position", list.size(), "cartoon_name", c.name, "content", c.desc,
                    "cartoon_desc", c.desc, "img_url", IMG + "file/front/" + c.id + ".jpg", "author_name", c.author,
                    "comic_type", typeNames(c), "score", c.score, "total_view_num", c.renqi,
                    "update_time", sec(c.last().created), "cartoon_status", c.finished ? 2 : 1,
                    "latest_cartoon_topic_id", String.valueOf(c.last().id), "new_cartoon_name", c.last().name,
                    "isCollected", u != null && u.collects.containsKey(c.id)));
        }
        return result(0, "", m("book_id", b.id, "book_name", b.title, "summary", b.summary, "user_name", "编辑部",
                "img_url", IMG + "file/book/" + b.id + ".jpg", "show_type", b.display, "book_list", list,
                "updatetime", sec(s.started), "createtime", sec(s.started), "collection", 0, "share", 0));
    }

    /** updatelist (unwrapped UpdateBean): the last seven days, each with the serial comics updating on its weekday. */
    private Object updateList() {
        List<Object> days = new ArrayList<>(), today = null;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++, cal.add(Calendar.DAY_OF_MONTH, 1)) {
            int wd = cal.get(Calendar.DAY_OF_WEEK) - 1;
            today = new ArrayList<>();
            for (Work c : s.comics.values()) {
                if (c.weekday == wd && !c.finished) {
                    today.add(m("comic_id", c.id, "comic_name", c.name, "author_name", c.author,
                            "comic_type", typeNames(c), "comic_chapter_name", c.last().name,
                            "update_time", String.valueOf(sec(c.last().created)), "renqi", c.renqi,
                            "feature_img", IMG + "file/front43/" + c.id + ".jpg", "comic_feature", c.desc));
                }
            }
            days.add(m("comicUpdateDate", new SimpleDateFormat("MM-dd", Locale.US).format(cal.getTime()),
                    "comicUpdateDate_new", i == 6 ? "今天" : WEEK[wd], "position", i, "info", today));
        }
        return m("status", 0, "today", today, "update", days, "servicetime", sec(System.currentTimeMillis()),
                "tab_title", "更新");
    }

    /** rankinglist (unwrapped RankBean): a tab per ranking, ordered by the comics' live counts. */
    private Object ranking() {
        List<Work> done = new ArrayList<>();
        for (Work c : s.comics.values()) {
            if (c.finished) {
                done.add(c);
            }
        }
        List<Object> tabs = new ArrayList<>();
        String[][] kinds = {{"人气榜", "renqi"}, {"收藏榜", "collect"}, {"评分榜", "score"}, {"更新榜", "date"}};
        for (String[] k : kinds) {
            tabs.add(m("title", k[0], "data", infos(sorted(k[1], new ArrayList<>(s.comics.values())))));
        }
        tabs.add(m("title", "完结榜", "data", infos(sorted("renqi", done))));
        return m("status", 0, "rankinglist", tabs);
    }

    private Object sorts() {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : s.categories) {
            list.add(m("id", c.id, "name", c.name, "urlid", c.urlid, "topnum", 0, "ordernum", c.id, "status", 1,
                    "father_id", 0, "show_type", 0, "cover", IMG + "file/sort/" + c.id + ".jpg"));
        }
        return result(0, "", list);
    }

    // ---- search ----

    /** Comics whose name, author or description holds key, in category sort (urlid, id or name) if given. */
    private List<Work> search(String key, String sort) {
        List<Work> out = new ArrayList<>();
        for (Work c : s.comics.values()) {
            boolean inSort = sort.isEmpty();
            for (int id : c.cats) {
                Store.Category cat = s.categories.get(id - 1);
                inSort |= cat.urlid.equals(sort) || String.valueOf(cat.id).equals(sort) || cat.name.equals(sort);
            }
            if (inSort && (c.name.contains(key) || c.author.contains(key) || c.desc.contains(key))) {
                out.add(c);
            }
        }
        return out;
    }

    /** getsortlist: search results filtered (search_key, comic_sort), ordered (orderby) and paged. */
    private Object sortList(Req r) {
        String key = r.p("search_key"), sort = r.p("comic_sort"), order = r.p("orderby");
        int page = r.i("page", 1), size = Math.max(1, r.i("pageSize", r.i("size", 20)));
        String by = order.contains("date") || order.contains("update") ? "date" : order.contains("score") ? "score"
                : order.contains("collect") || order.equals("shoucang") ? "collect" : "renqi";
        List<Work> found = sorted(by, search(key, sort));
        Map<String, Object> body = result(0, "", infos(page(found, page, size)));
        body.put("page", m("count", found.size(), "total_page", (found.size() + size - 1) / size,
                "current_page", page, "search_key", key, "orderby", order, "comic_sort", sort));
        return body;
    }

    // ---- detail, reading, buying ----

    /** getcomicinfo_body (unwrapped ComicBean): the comic with its chapters, newest first, and their page ranges. */
    private Object comicBody(Req r) {
        Work c = s.comics.get(r.p("comic_id"));
        if (c == null) {
            return noComic();
        }
        List<Object> chapters = new ArrayList<>(), types = new ArrayList<>();
        for (int id : c.cats) {
            Store.Category cat = s.categories.get(id - 1);
            types.add(m("id", String.valueOf(cat.id), "name", cat.name, "key", cat.urlid));
        }
        int all = 0;
        for (Chapter ch : c.chapters) {
            String img = "/comic/" + c.id + "/" + ch.id + "/$$.png";
            all += ch.price;
            chapters.add(0, m("chapter_id", String.valueOf(ch.id), "chapter_topic_id", String.valueOf(ch.id),
                    "chapter_name", ch.name, "chapter_domain", "image.example", "topic_order_num", ch.order,
                    "chapter_image", m("low", img, "middle", img, "high", img), "start_num", 1, "end_num", ch.pages,
                    "create_date", sec(ch.created), "price", ch.price, "download_price", ch.price, "chapter_type", 0,
                    "islock", ch.price > 0 ? 1 : 0, "chapter_likes", 0, "rule", "",
                    "chapter_share_url", "http://m.comics.example/" + c.id + "/" + ch.id + ".html",
                    "webview", c.h5 ? r.base() + "/h5comic/" + c.id + "/" + ch.id + ".html?type={type}&openid={openid}" : "",
                    "source_url", "http://m.comics.example/" + c.id + "/" + ch.id + "/"));
        }
        return m("comic_id", c.id, "comic_name", c.name, "comic_author", c.author, "comic_desc", c.desc,
                "comic_type", String.join(",", typeNames(c)), "comic_type_new", types, "comic_media", "",
                "comic_notice", "", "comic_copyright", "", "comic_share_url", "", "comic_chapter", chapters,
                "comic_status", c.finished ? 2 : 1, "update_status_str", c.finished ? "已完结" : "连载中",
                "renqi", c.renqi, "shoucang", c.collects, "allprice", all, "update_time", sec(c.last().created),
                "last_chapter_id", String.valueOf(c.last().id), "servicetime", sec(System.currentTimeMillis()),
                "cover_list", Collections.singletonList(IMG + "file/front/" + c.id + ".jpg"), "readtype", 0,
                "charge_status", "", "charge_paid", 1, "charge_coin_free", 1, "isshowdata", 1,
                "charge_advertise_free", 1, "charge_share_free", 1, "charge_coupons_free", 1, "charge_vip_free", 1);
    }

    /**
     * An H5 chapter's page: its pictures, or, for a paid chapter that the user (openid + type) has
     * neither bought nor claimed from a friend's share, the notice that it must be bought first. The
     * web view names its user in the page's address: the app fills in the {type} and {openid} of the
     * chapter's webview address.
     */
    byte[] h5Page(Req r, String comicId, String chapterId) {
        Work c = s.comics.get(comicId);
        Chapter ch = c == null || !c.h5 ? null : c.chapter(chapterId);
        if (ch == null) {
            return null;
        }
        User u = user(r);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(c.name).append(' ')
                .append(ch.name).append("</title></head><body>");
        if (ch.price > 0 && (u == null || !u.bought.contains(ch.id) && !u.claimed.contains(ch.id))) {
            html.append("<p>本话需购买后阅读（").append(ch.price).append("金币）</p>");
        } else {
            for (int p = 1; p <= ch.pages; p++) {
                html.append("<img src=\"").append(IMG).append("comic/").append(c.id).append('/').append(ch.id).append('/')
                        .append(p).append(".png\" width=\"100%\">");
            }
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private Object purchased(Req r) {
        User u = user(r);
        Work c = s.comics.get(r.p("comic_id"));
        if (u == null || c == null) {
            return u == null ? noUser() : noComic();
        }
        List<String> ids = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            if (u.bought.contains(ch.id)) {
                ids.add(String.valueOf(ch.id));
            }
        }
        return result(0, "", ids);
    }

    /** The paid chapters of the comic that the user has not bought. */
    private static List<Chapter> unbought(User u, Work c) {
        List<Chapter> out = new ArrayList<>();
        for (Chapter ch : c.chapters) {
            if (ch.price > 0 && !u.bought.contains(ch.id)) {
                out.add(ch);
            }
        }
        return out;
    }

    /** The buyout price in ciyuan coins of these chapters: their coin price at COINS_PER_ECY, rounded up. */
    private static int buyoutEcy(List<Chapter> chapters) {
        int coins = 0;
        for (Chapter ch : chapters) {
            coins += ch.price;
        }
        return (coins + COINS_PER_ECY - 1) / COINS_PER_ECY;
    }

    /**
     * getshopusercomicprice: the whole comic for the user: chapters bought (purchased_count), the
     * coin price of the paid chapters left (total_price) and its buyout price in ciyuan coins
     * (cost_ecy); can_buy while any is left, is_buy once all are bought.
     */
    private Object wholePrice(Req r) {
        User u = user(r);
        Work c = s.comics.get(r.p("comic_id"));
        if (u == null || c == null) {
            return u == null ? noUser() : noComic();
        }
        int bought = 0, left = 0;
        for (Chapter ch : c.chapters) {
            bought += u.bought.contains(ch.id) ? 1 : 0;
            left += u.bought.contains(ch.id) ? 0 : ch.price;
        }
        return result(0, "", m("purchased_count", bought, "total_price", left, "cost_ecy", buyoutEcy(unbought(u, c)),
                "can_buy", left > 0 ? 1 : 0, "is_buy", left == 0 ? 1 : 0));
    }

    /**
     * allchapters: buys the comic's paid chapters that the user lacks for their buyout price in
     * ciyuan coins: 0 bought, 1 nothing left to buy, 2 too few ciyuan coins (nothing taken).
     */
    private Object buyWhole(Req r) {
        User u = user(r);
        Work c = s.comics.get(r.p("comic_id"));
        if (u == null || c == null) {
            return u == null ? noUser() : noComic();
        }
        List<Chapter> want = unbought(u, c);
        int price = buyoutEcy(want);
        Map<String, Object> count = count(u);
        if (want.isEmpty() || u.ecy < price) {
            count.put("ecy_coin", u.ecy);
            return want.isEmpty() ? result(1, "已购买", count) : result(2, "次元币不足", count);
        }
        u.ecy -= price;
        u.ecyLog.add(new Object[]{System.currentTimeMillis(), -price, "整本购买《" + c.name + "》"});
        Map<Long, long[]> mine = s.purchases.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
        for (Chapter ch : want) {
            u.bought.add(ch.id);
            mine.put(ch.id, new long[]{System.currentTimeMillis(), 0, 0});
        }
        count.put("ecy_coin", u.ecy);
        return result(0, "购买成功", count);
    }

    /**
     * getnewpayprice: the price in coins and in diamonds (one each, no discount: the original
     * price, total_*, is the price) and the user's balances.
     */
    private Object payPrice(Req r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        int price = r.i("price", 0);
        return result(0, "", m("price", price, "cost_coin", price, "cost_diamonds", price, "total_coin", price,
                "total_diamonds", price, "discount_coin", 0, "discount_diamonds", 0, "card_discount", 10,
                "subsidy_coin", 0, "coin_rate", "1", "coin_cost_rate", "1"));
    }

    static Map<String, Object> count(User u) {
        return m("Uid", Long.parseLong(u.uid), "CUid", u.uid, "Cgold", u.gold, "Cremaincoin", u.coins,
                "Cdiamonds", u.diamonds, "ecy_coin", u.ecy, "Cticket", u.comicTickets, "isvip", 0, "is_card_vip", 0, "free_card_count", 0,
                "serverTime", sec(System.currentTimeMillis()));
    }

    /**
     * Buys the paid chapters listed in ids (comma separated; or, with ids null, every paid chapter
     * of comic_id, resp. novel_id) that the user lacks, from the diamonds (gandc 1), the coins (gandc
     * 2) or the coins then the diamonds: 0 bought, 1 nothing left to buy, 3 balance too low (nothing
     * taken), 2 refused. Reads with a card or a coupon are ReaderApi.freeRead's.
     */
    static Object purchase(Map<String, Work> works, User u, Req r, String ids) {
        int gandc = r.i("gandc", 0);
        if (u == null) {
            return noUser();
        }
        if (r.i("read_type", 0) != 0 || gandc > 2 || !r.p("coupon_id").isEmpty()) {
            return result(2, "没有可用的卡券", count(u));
        }
        List<Chapter> want = new ArrayList<>();
        int price = 0;
        for (Work w : works.values()) {
            for (Chapter ch : w.chapters) {
                boolean listed = ids == null ? w.id.equals(r.p("comic_id")) || w.id.equals(r.p("novel_id"))
                        : ("," + ids + ",").contains("," + ch.id + ",");
                if (listed && ch.price > 0 && !u.bought.contains(ch.id)) {
                    want.add(ch);
                    price += ch.price;
                }
            }
        }
        if (want.isEmpty()) {
            return result(1, "已购买", count(u));
        }
        if ((gandc == 1 ? 0 : u.coins) + (gandc == 2 ? 0 : u.diamonds) < price) {
            return result(3, "余额不足", count(u));
        }
        int coin = gandc == 1 ? 0 : Math.min(price, u.coins);
        u.coins -= coin;
        u.recharged = Math.min(u.recharged, u.coins); // the given coins are spent first
        u.diamonds -= price - coin;
        for (Chapter ch : want) {
            u.bought.add(ch.id);
        }
        return result(0, "购买成功", count(u));
    }

    /** A comic purchase, noted for the purchase history. */
    private Object purchase(Req r, String ids) {
        User u = user(r);
        Set<Long> before = u == null ? null : new HashSet<>(u.bought);
        int coins = u == null ? 0 : u.coins;
        Object out = purchase(s.comics, u, r, ids);
        if (u != null) {
            ShelfApi.bought(s, u, before, coins);
        }
        return out;
    }

    private Object addRead(Req r) {
        User u = user(r);
        Work c = s.comics.get(r.p("comic_id"));
        if (u == null || c == null) {
            return u == null ? noUser() : noComic();
        }
        u.reads.remove(c.id);
        u.reads.put(c.id, new Store.Read(c.id, r.p("chapter_id"), r.p("chapter_name"), r.i("chapter_page", 0)));
        c.renqi++;
        return result(0, "", "");
    }

    private Object delRead(Req r) {
        User u = user(r);
        if (u == null) {
            return m("status", false, "message", "请先登录");
        }
        if (r.p("comic_id").isEmpty()) {
            u.reads.clear();
        } else {
            u.reads.keySet().removeAll(Arrays.asList(r.p("comic_id").split(",")));
        }
        return m("status", true, "message", "", "data", "");
    }

    // ---- shelf ----

    /** setusercollect: action add|del|dels (the shelf's batch delete) of comic_id or comic_id_list (comma separated); boolean status. */
    private Object collect(Req r) {
        User u = user(r);
        String ids = r.p("comic_id_list").isEmpty() ? r.p("comic_id") : r.p("comic_id_list");
        if (u == null) {
            return m("status", false, "message", "请先登录", "data", "");
        }
        boolean add = !r.p("action").matches("dels?");
        List<Work> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Work c = s.comics.get(id.trim());
            if (c == null) {
                return m("status", false, "message", "漫画不存在: " + id, "data", "");
            }
            list.add(c);
        }
        for (Work c : list) {
            if (add && !u.collects.containsKey(c.id)) {
                u.collects.put(c.id, System.currentTimeMillis());
                c.collects++;
            } else if (!add && u.collects.remove(c.id) != null) {
                c.collects--;
            }
        }
        return m("status", true, "message", add ? "收藏成功" : "已取消收藏", "data", "");
    }

    private Map<String, Object> sync(Work c, Store.Read read, long time) {
        return m("comic_id", c.id, "comic_name", c.name, "chapter_id", read == null ? "" : read.chapterId,
                "chapter_name", read == null ? "" : read.chapterName, "chapter_page", read == null ? 0 : read.page,
                "read_time", sec(read == null ? time : read.time), "last_chapter_name", c.last().name,
                "update_time", sec(c.last().created), "status", 1);
    }

    /** getusercollect: the user's shelf and reading history, newest first (CollectonSyncBean). */
    private Object shelf(Req r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        List<Object> col = new ArrayList<>(), read = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.collects.entrySet()) {
            col.add(0, sync(s.comics.get(e.getKey()), u.reads.get(e.getKey()), e.getValue()));
        }
        for (Store.Read rd : u.reads.values()) {
            read.add(0, sync(s.comics.get(rd.bookId), rd, rd.time));
        }
        return result(0, "", m("user_collect", col, "user_read", read));
    }

    // ---- comments (comment service: success 1, 4 = sign in again); comic and novel parameter spellings ----

    private boolean matches(Comment c, Req r) {
        String relate = r.p("relateid");
        return c.appId == r.i("appid", c.appId) && String.valueOf(c.ssid).equals(r.p("ssid"))
                && c.ssidType == r.i("ssidtype", c.ssidType)
                && (relate.isEmpty() || relate.equals("0") || relate.equals(c.relateId));
    }

    private int replies(Comment c) {
        int n = 0;
        for (Comment o : s.comments) {
            n += o.fatherId == c.id ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> commentMap(Comment c, User me) {
        User u = s.users.get(c.uid);
        return m("id", c.id, "content", c.content, "images", c.images, "useridentifier", Integer.parseInt(c.uid),
                "fatherid", String.valueOf(c.fatherId), "supportcount", c.supporters.size(),
                "revertcount", replies(c), "issupport", me != null && c.supporters.contains(me.uid) ? 1 : 0,
                "createtime", sec(c.time), "ssid", c.ssid, "ssidtype", c.ssidType, "title", c.title,
                "url", c.url, "RelateId", c.relateId, "iselite", c.elite ? 1 : 0, "istop", c.top ? 1 : 0, "device_tail", "",
                "commentUserBean", m("Uid", c.uid, "Uname", u == null ? "" : u.name, "Ulevel", "1"));
    }

    private Comment comment(int id) {
        for (Comment c : s.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /**
     * The comments of ssid under fatherid (only those of uid, if given), newest first, or (hot)
     * by likes and replies.
     */
    private Object comments(Req r, boolean hot, String uid) {
        User me = user(r);
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments) {
            if (matches(c, r) && c.fatherId == r.i("fatherid", 0) && (uid == null || c.uid.equals(uid))) {
                list.add(0, c);
            }
        }
        if (hot) {
            list.sort((a, b) -> Integer.compare(b.supporters.size() + replies(b), a.supporters.size() + replies(a)));
        }
        List<Object> out = new ArrayList<>();
        for (Comment c : page(list, r.i("page", 1), r.i("pagesize", r.i("size", 20)))) {
            out.add(commentMap(c, me));
        }
        return result(1, "", out);
    }

    /** newcommentdel (DELETE, JSON): the author takes commentId back, with its replies. */
    private Object commentDel(Req r) {
        User u = commentUser(r);
        Comment c = comment(r.i("commentId", -1));
        if (u == null) {
            return result(4, "登录已过期", "");
        }
        if (c == null || !c.uid.equals(u.uid)) {
            return result(0, c == null ? "评论不存在" : "只能删除自己的评论", "");
        }
        s.comments.removeIf(o -> o == c || o.fatherId == c.id);
        return result(1, "已删除", "");
    }

    /** verificationget: a picture of four different digits; the user is to tap two of them in the order asked. */
    private Object captcha(Req r) {
        User u = commentUser(r);
        if (u == null) {
            return result(4, "登录已过期", "");
        }
        Random rnd = new Random();
        StringBuilder digits = new StringBuilder();
        while (digits.length() < 4) {
            char d = (char) ('0' + rnd.nextInt(10));
            if (digits.indexOf(String.valueOf(d)) < 0) {
                digits.append(d);
            }
        }
        int first = rnd.nextInt(4), second = (first + 1 + rnd.nextInt(3)) % 4;
        u.captcha = digits.toString();
        u.captchaAsk = "" + u.captcha.charAt(first) + u.captcha.charAt(second);
        return result(1, "", m("Image", Base64.getEncoder().encodeToString(Png.picture(CW, CH, u.captcha, u.captcha)),
                "Width", CW, "Height", CH, "Content", "请依次点击 " + u.captchaAsk.charAt(0) + " " + u.captchaAsk.charAt(1)));
    }

    /** verificationverify (JSON): fontPoints must fall, in order, on the digits asked; one try per picture. */
    private Object verify(Req r) {
        User u = commentUser(r);
        if (u == null) {
            return result(4, "登录已过期", "");
        }
        String ask = u.captchaAsk;
        List<?> points = r.list("fontPoints");
        boolean ok = ask != null && points.size() == ask.length();
        int[] at = Png.layout(CW, CH, 4);
        for (int i = 0; ok && i < points.size(); i++) {
            Map<?, ?> p = (Map<?, ?>) points.get(i);
            int x = Integer.parseInt(String.valueOf(p.get("x"))), y = Integer.parseInt(String.valueOf(p.get("y")));
            int left = at[1] + u.captcha.indexOf(ask.charAt(i)) * 4 * at[0];
            ok = x >= left - at[0] && x < left + 4 * at[0] && y >= at[2] - at[0] && y < at[2] + 6 * at[0];
        }
        u.captchaAsk = null;
        u.verified = ok ? System.currentTimeMillis() : u.verified;
        return ok ? result(1, "验证成功", "") : result(0, "验证失败，请重试", "");
    }

    private Object commentCount(Req r) {
        int n = 0;
        for (Comment c : s.comments) {
            n += matches(c, r) ? 1 : 0;
        }
        return result(1, "", String.valueOf(n));
    }

    /** The comment service's user: community auth code in the Authorization header or the request's authorization. */
    private User commentUser(Req r) {
        return s.find(r.header("Authorization").isEmpty() ? r.p("authorization") : r.header("Authorization"), null,
                null, null);
    }

    /**
     * newcommentadd: the comment as a JSON body, FatherId in the URL. A user with three comments in
     * the last ten minutes since the last passed captcha is asked for one first (2005).
     */
    private Object commentAdd(Req r) {
        User u = commentUser(r);
        int father = r.i("FatherId", 0);
        if (u == null) {
            return result(4, "登录已过期", "");
        }
        if (r.p("content").isEmpty() || !r.p("ssid").matches("\\d+")) {
            return result(0, r.p("content").isEmpty() ? "评论内容不能为空" : "缺少评论对象", "");
        }
        for (String w : s.sensitive) {
            if (r.p("content").contains(w)) {
                return result(0, "评论含有敏感词：" + w, "");
            }
        }
        boolean found = father == 0;
        for (Comment c : s.comments) {
            found |= c.id == father;
        }
        if (!found) {
            return result(0, "回复的评论不存在", "");
        }
        int recent = 0;
        for (long t : u.commented) {
            recent += t > Math.max(u.verified, System.currentTimeMillis() - 10 * 60 * 1000L) ? 1 : 0;
        }
        if (recent >= 3) {
            return result(2005, "评论太频繁，请先完成验证", "");
        }
        Comment c = s.comment(r.i("appId", 1), Long.parseLong(r.p("ssid")), r.i("ssidType", 0), father, u.uid,
                r.p("content"), r.p("title"));
        c.relateId = r.p("relateId").isEmpty() ? "0" : r.p("relateId");
        c.url = r.p("url");
        c.images = r.p("images").startsWith("[") ? r.p("images") : "[]";
        c.replyTo = father != 0 && s.users.containsKey(r.p("opreateId")) ? r.p("opreateId") : null;
        u.commented.add(c.time);
        return result(1, "发布成功", m("id", c.id, "createtime", sec(c.time)));
    }

    /** newcommentsupport (PUT, JSON): status 1 likes commentId, 0 takes the like back; 101 = liked already. */
    private Object support(Req r) {
        User u = commentUser(r);
        if (u == null) {
            return result(4, "登录已过期", "");
        }
        for (Comment c : s.comments) {
            if (c.id == r.i("commentId", -1)) {
                boolean like = r.i("status", 1) == 1;
                if (like && !c.supporters.add(u.uid)) {
                    return result(101, "已经赞过了", "");
                }
                if (!like) {
                    c.supporters.remove(u.uid);
                }
                return result(1, "", m("supportcount", c.supporters.size()));
            }
        }
        return result(0, "评论不存在", "");
    }

    private Object commentUsers(Req r) {
        List<Object> out = new ArrayList<>();
        for (String id : r.all("userids")) {
            User u = s.users.get(id.trim());
            if (u != null) {
                out.add(m("Uid", u.uid, "Uname", u.name, "Ulevel", "1", "IsVip", false, "IdName", "", "RoleId", "",
                        "IdUrl", "", "ApplyInfo", "", "view_keywords", 0));
            }
        }
        return result(0, "", out);
    }

    // ---- onboarding tags, ranks, users ----

    /** The interest tags (the categories), all or those listed. */
    private List<Object> tags(List<Integer> only) {
        List<Object> out = new ArrayList<>();
        for (Store.Category c : s.categories) {
            if (only == null || only.contains(c.id)) {
                out.add(m("id", c.id, "title", c.name, "colorNum", out.size(), "isSelect", only != null));
            }
        }
        return out;
    }

    /** addtags: extraid is a JSON array of tag ids; the user's tags become the known ones of them. */
    private Object addTags(Req r) {
        User u = user(r);
        if (u == null) {
            return noUser();
        }
        u.tags.clear();
        for (String id : r.p("extraid").replaceAll("[\\[\\]\\s\"]", "").split(",")) {
            if (id.matches("\\d{1,3}") && Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= s.categories.size()
                    && !u.tags.contains(Integer.parseInt(id))) {
                u.tags.add(Integer.parseInt(id));
            }
        }
        return result(0, "保存成功", "");
    }

    private boolean onBoard(String board, Work c) {
        switch (board) {
            case "boy": return c.sex == 1;
            case "girl": return c.sex == 2;
            case "new": return c.chapters.get(0).created >= System.currentTimeMillis() - 42 * Store.DAY;
            case "charge": return c.last().price > 0;
            case "finish": return c.finished;
            case "serialize": return !c.finished;
            default: return true;
        }
    }

    /** The boards of the rank home: type (the sorttype its header opens the ranking with), name. */
    private static final String[][] BOARDS = {{"all", "总榜"}, {"boy", "男生榜"}, {"girl", "女生榜"}, {"new", "新作榜"},
            {"charge", "付费榜"}, {"finish", "完结榜"}, {"serialize", "连载榜"}};

    /** getIndexRankData: the boards of the rank home, each with its comics by renqi. */
    private Object rankIndex() {
        List<Object> out = new ArrayList<>();
        for (String[] b : BOARDS) {
            List<Object> list = new ArrayList<>();
            for (Work c : sorted("renqi", new ArrayList<>(s.comics.values()))) {
                if (onBoard(b[0], c)) {
                    list.add(m("comic_id", c.id, "comic_name", c.name, "author_name", c.author,
                            "count_num", String.valueOf(c.renqi), "sort_typelist", String.join("|", typeNames(c))));
                }
            }
            out.add(m("type", b[0], "name", b[1], "list", list));
        }
        return result(0, "", out);
    }

    private static Map<String, Object> type(String name, String value) {
        return m("name", name, "value", value);
    }

    /** getRankTypes: the platforms, rankings, time windows and sorts (all, a board of the rank home or a category) of the rank page. */
    private Object rankTypes() {
        List<Object> sorts = new ArrayList<>();
        sorts.add(type("all", "全部"));
        for (String[] b : Arrays.copyOfRange(BOARDS, 1, BOARDS.length)) {
            sorts.add(type(b[0], b[1].replace("榜", "")));
        }
        for (Store.Category c : s.categories) {
            sorts.add(type(c.urlid, c.name));
        }
        return result(0, "", m("product_id_list", Arrays.asList(type("0", "全平台"), type("1", "本站")),
                "rank_type_list", Arrays.asList(type("heat", "人气榜"), type("collect", "收藏榜"), type("score", "评分榜"),
                        type("update", "更新榜")),
                "time_type_list", Arrays.asList(type("day", "日榜"), type("week", "周榜"), type("month", "月榜"),
                        type("total", "总榜")),
                "sort_type_list", sorts, "yearlist", Collections.singletonList(Calendar.getInstance().get(Calendar.YEAR)),
                "weeklist", Collections.emptyList(), "servertime", String.valueOf(System.currentTimeMillis())));
    }

    /** A comic's count in a ranking: score; all-time renqi, collects, chapters; or the reads, collects, chapters of [from, to). */
    private long count(Work c, String rank, long from, long to) {
        if (rank.equals("score") || from == 0 && !rank.equals("update")) {
            return rank.equals("score") ? c.score : rank.equals("collect") ? c.collects : c.renqi;
        }
        long n = 0;
        for (Chapter ch : c.chapters) {
            n += rank.equals("update") && ch.created >= from && ch.created < to ? 1 : 0;
        }
        for (User u : s.users.values()) {
            Long t = rank.equals("collect") ? u.collects.get(c.id) : u.reads.containsKey(c.id) ? u.reads.get(c.id).time : null;
            n += !rank.equals("update") && t != null && t >= from && t < to ? 1 : 0;
        }
        return n;
    }

    /**
     * getRankDataDetials: the comics of sort_type (all, a board or a category) by rank_type; with time_type
     * day, week or month the counts are those of that window at query_time (others drop out).
     */
    private Object rankDetail(Req r) {
        String rank = r.p("rank_type"), time = r.p("time_type"), sort = r.p("sort_type");
        long from = 0, to = Long.MAX_VALUE;
        if (time.matches("day|week|month")) {
            String q = r.p("query_time").matches("\\d{4}-\\d{1,2}.*") ? r.p("query_time")
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            String[] d = (q + "-1-1").split("\\D+");
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, time.equals("month") ? 1 : Integer.parseInt(d[2]));
            // A week's query_time is its last day (the Sunday of a week from Monday, as the app's
            // Utils.getWeekStartQueryTimeC gives it): the week is the seven days ending with it.
            cal.add(Calendar.DAY_OF_MONTH, time.equals("week") ? -6 : 0);
            from = cal.getTimeInMillis();
            cal.add(time.equals("month") ? Calendar.MONTH : Calendar.DAY_OF_MONTH, time.equals("week") ? 7 : 1);
            to = cal.getTimeInMillis();
        }
        List<Work> in = new ArrayList<>();
        Map<Work, Long> counts = new LinkedHashMap<>();
        boolean board = Arrays.stream(BOARDS).anyMatch(b -> b[0].equals(sort));
        for (Work c : search("", board ? "" : sort)) {
            counts.put(c, count(c, rank, from, to));
            if ((from == 0 || counts.get(c) > 0) && onBoard(sort, c)) {
                in.add(c);
            }
        }
        in.sort((a, b) -> Long.compare(counts.get(b), counts.get(a)));
        List<Object> out = new ArrayList<>();
        for (Work c : in) {
            out.add(m("comic_id", c.id, "comic_name", c.name, "comic_urlid", c.id, "comic_score", String.valueOf(c.score),
                    "comic_feature", c.desc, "author_name", c.author, "count_num", String.valueOf(counts.get(c)),
                    "count_day", "", "lastchapter_id", String.valueOf(c.last().id), "lastchapter_urlid",
                    String.valueOf(c.last().id), "lastchapter_title", c.last().name, "rise_rank", 0,
                    "sort_typelist", String.join("|", typeNames(c)), "comic_type", typeNames(c)));
        }
        return result(0, "", out);
    }

    /** searchuser: the accounts (not guests) whose name holds keyword. */
    private Object searchUser(Req r) {
        User me = user(r);
        List<Object> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (!r.p("keyword").isEmpty() && u.name.contains(r.p("keyword")) && !"device".equals(u.type)) {
                out.add(m("uid", Integer.parseInt(u.uid), "uname", u.name, "isfollow",
                        me != null && me.follows.contains(u.uid) ? 1 : 0, "ulevel", 1, "isvip", 0, "usign", "",
                        "utype", 0, "usex", 0, "uisguest", 0));
            }
        }
        return result(0, "", m("total", out.size(), "data", page(out, r.i("page", 1), r.i("size", 10))));
    }

    /**
     * adduserfans / deluserfans: the user follows, resp. stops following, userid; the answer gives
     * follow_status 1 while the user follows them and isfans 1 while they follow the user.
     */
    private Object follow(Req r, boolean add) {
        User me = user(r), u = s.users.get(r.p("userid"));
        if (me == null || u == null || me == u) {
            return result(1, me == null ? "请先登录" : u == null ? "用户不存在" : "不能关注自己", "");
        }
        if (add && u.blocked.containsKey(me.uid)) {
            return result(1, "你已被对方拉黑", "");
        }
        if (add ? !me.follows.add(u.uid) : !me.follows.remove(u.uid)) {
            return result(1, add ? "已关注" : "未关注", "");
        }
        return result(0, add ? "关注成功" : "已取消关注", m("follow_status", me.follows.contains(u.uid) ? 1 : 0,
                "isfans", u.follows.contains(me.uid) ? 1 : 0));
    }

    /**
     * getuser: userid's page header (the viewer's own without userid) as the viewer sees it: counts
     * of fans, follows and shelf, and status 1 when the viewer follows them (2 both ways), isfans
     * when they follow the viewer.
     */
    private Object home(Req r) {
        User viewer = user(r), u = r.p("userid").isEmpty() ? viewer : s.users.get(r.p("userid"));
        if (u == null) {
            return result(1, "用户不存在", "");
        }
        int fans = fans(u);
        boolean follows = viewer != null && viewer.follows.contains(u.uid), followed = viewer != null && u.follows.contains(viewer.uid);
        return result(0, "", m("Uid", u.uid, "Uname", u.name, "Usex", 0, "Usign", "", "Ulevel", 1, "isvip", 0,
                "isguest", "device".equals(u.type) ? 1 : 0, "Cfans", String.valueOf(fans), "Cfocus", String.valueOf(u.follows.size()),
                "booknum", String.valueOf(u.collects.size()), "status", follows ? (followed ? 2 : 1) : 0, "isfans", followed ? 1 : 0));
    }

    /**
     * The user's blacklist: getisdefriend (cnt 1: the user has blocked target_uid), userblack_state
     * (cnt 1: uids has blocked the user), adddefriend / deldefriend of target_uid, getdefriendlist
     * (newest first, paged by size). A blocked user cannot follow the one who blocked them (follow).
     */
    private Object blacklist(String key, Req r) {
        User me = user(r), target = s.users.get(key.equals("userblack_state") ? r.p("uids") : r.p("target_uid"));
        if (me == null || target == null && !key.equals("getdefriendlist")) {
            return result(1, me == null ? "请先登录" : "用户不存在", "");
        }
        switch (key) {
            case "userblack_state": return result(0, "", m("cnt", target.blocked.containsKey(me.uid) ? 1 : 0));
            case "getisdefriend": return result(0, "", m("cnt", me.blocked.containsKey(target.uid) ? 1 : 0));
            case "adddefriend":
                me.blocked.put(target.uid, System.currentTimeMillis());
                return result(0, "已加入黑名单", "");
            case "deldefriend":
                return me.blocked.remove(target.uid) != null ? result(0, "已移出黑名单", "") : result(1, "不在黑名单中", "");
            default:
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Long> e : me.blocked.entrySet()) {
                    User u = s.users.get(e.getKey());
                    out.add(0, m("uid", Integer.parseInt(u.uid), "uname", u.name, "usign", "", "usex", 4, "ulevel", 1,
                            "isvip", 0, "opreate_time", sec(e.getValue())));
                }
                return result(0, "", page(out, r.i("page", 1), r.i("size", 20)));
        }
    }

    /**
     * getuserguanzhu / getuserfans: whom userid (else the user asking) follows, resp. who follows
     * them, paged by rows; status 1 where the follow goes both ways.
     */
    private Object follows(Req r, boolean fans) {
        User who = r.p("userid").isEmpty() ? user(r) : s.users.get(r.p("userid"));
        if (who == null) {
            return noUser();
        }
        List<Object> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (fans ? u.follows.contains(who.uid) : who.follows.contains(u.uid)) {
                out.add(m("Uid", u.uid, "Uname", u.name, "Usign", "", "Ulevel", 1, "isvip", 0, "Usex", 0,
                        "status", who.follows.contains(u.uid) && u.follows.contains(who.uid) ? 1 : 0));
            }
        }
        return result(0, "", page(out, r.i("page", 1), r.i("rows", 20)));
    }

    /**
     * sign_signaction: signs the user in for today for 10 coins (recorded as coins got) and 5 exp, answered
     * as the coin and exp that the reward dialog shows (status 0; 2 when signed already)
     * and shows the month; making up a missed day (retroactive_date) needs a make-up card, and
     * none are given here.
     */
    private Object sign(Req r) {
        User u = user(r);
        if (u == null || !r.p("retroactive_date").isEmpty()) {
            return u == null ? noUser() : result(1, "没有补签卡", "");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        String today = day.format(cal.getTime());
        boolean first = u.signs.add(today);
        u.exp += first ? 5 : 0;
        if (first) {
            u.coins += 10;
            u.coinsGot.add(new Object[]{System.currentTimeMillis(), 10, "每日签到"});
        }
        Map<String, Object> days = m("SUid", Integer.parseInt(u.uid));
        int missed = 0, streak = 0;
        for (int d = 1; d <= 31; d++) {
            String date = today.substring(0, 8) + (d < 10 ? "0" : "") + d;
            days.put("SDay" + d, u.signs.contains(date) ? 1 : 0);
            missed += !u.signs.contains(date) && date.compareTo(today) < 0 ? 1 : 0;
        }
        for (Calendar c = (Calendar) cal.clone(); u.signs.contains(day.format(c.getTime())); c.add(Calendar.DAY_OF_MONTH, -1)) {
            streak++;
        }
        String msg = first ? "签到成功，获得10金币" : "今天已签到";
        return result(first ? 0 : 2, msg, m("current_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(cal.getTime()), "sign_today", 1, "month_missed", missed, "month_continuity", 0,
                "next_continuity", 0, "RetroActive", 0, "list", Collections.singletonList(days),
                "treat_list", Collections.emptyList(), "sign_list", Collections.emptyList(),
                "daytreatinfo", m("gold", "0", "coin", "10", "exp", "5", "gift_list", Collections.emptyList()),
                "info", m("daytreat", m("gold", 0, "coin", 10, "exp", 5, "times", streak, "uid", Integer.parseInt(u.uid),
                        "message", msg, "isok", first, "type", 1, "vip", 0, "gift_list", Collections.emptyList()))));
    }

    // ---- recharge: orders are made, but no payment ever confirms one here ----

    /** The recharge packs with the given success status: diamonds (get_charge_products) or the novel's coins (getchargeproducts). */
    static Object products(Store s, int status, boolean diamonds) {
        List<Object> out = new ArrayList<>();
        for (int[] p : s.products) {
            out.add(m("id", "p" + p[0], "price", p[0] * 100, "coin", diamonds ? 0 : p[1], "gold", 0, "diamonds", diamonds ? p[2] : 0,
                    "extra", "", "images", "", "status", 1));
        }
        return result(status, "", out);
    }

    /** user_charge: an unpaid order for product_id, with the pay parameters every pay type reads. */
    static Object order(Store s, User u, String productId) {
        int[] pack = null;
        for (int[] p : s.products) {
            pack = ("p" + p[0]).equals(productId) ? p : pack;
        }
        if (u == null || pack == null) {
            return u == null ? noUser() : result(1, "商品不存在", "");
        }
        String id = "o" + System.currentTimeMillis() + u.orders.size();
        u.orders.put(id, pack);
        String now = String.valueOf(sec(System.currentTimeMillis())), nonce = UUID.randomUUID().toString();
        String sign = Base64.getEncoder().encodeToString((id + nonce + now).getBytes(StandardCharsets.UTF_8));
        return result(0, "", m("orderId", id, "url", "", "vip", 0,
                "param", m("appid", "", "partnerid", "", "prepayid", id, "packag", "Sign=WXPay", "noncestr", nonce,
                        "timestamp", now, "sign", sign, "tokenId", id, "appId", QQ_PAY_APPID, "nonce", nonce,
                        "bargainorId", QQ_PAY_APPID,
                        "timeStamp", now, "merchantName", "", "notify_url", "", "currency", "CNY",
                        "price", String.valueOf(pack[0]), "body", pack[1] + "")));
    }
}
