// Stand-in for the app's server (its backend cannot be had): the keys behind the Mine tab: the shop
// (ciyuan coin packs and orders, privilege cards held until their end, props, diamonds exchanged,
// skins, gift packs of props), the backpack (cards held, props owned and used), coin, ciyuan coin,
// prop and redeem records, the wallet's help pages, redeem codes, the event and task lists (task
// progress: TaskApi), profile edits, bound accounts and deleting an account. Cards, props, diamonds,
// skins and gift packs are paid in ciyuan coins (User.ecy), which only a confirmed payment would
// raise, and none is ever confirmed here: a purchase that the balance does not cover is refused.
// Skin packages are served (free ones to anyone, paid ones to their buyers); there are no discount
// coupons (the free-read coupons a user took are ReaderApi's).
package com.raldazo.server;

import com.raldazo.server.StandInServer.Req;
import com.raldazo.server.Store.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import static com.raldazo.server.Json.m;
import static com.raldazo.server.StandInServer.IMG;
import static com.raldazo.server.StandInServer.result;

final class MineApi {

    static final List<String> KEYS = Arrays.asList("get_ecycoin_products", "user_charge_new", "ecycoin_charge",
            "ecycoin_charge_new", "shop_getshopcards", "shop_getshopcardsdetail", "shop_getdiscountcoupon",
            "purchasecard", "getthemelist", "getthemedetail", "themedownloadcount", "purchasetheme", "costredeemcode",
            "welfare_allActivity", "setuserinfo", "getuserbindinfo", "getusertasklist", "gettopmenu",
            "shop_getgiftpacks", "shop_getgiftpackdetail", "purchasegiftpack", "shop_getuserpackage", "costgoods",
            "getecycoindetails", "coin_details", "binduser", "unbinduser", "logoffuser", "shop_getshopgoods",
            "shop_getshopgoodsdetail", "purchasegoods", "shop_getfreecoupon", "getecycoingoodstypes", "gethelplist",
            "getecycoinrechargelist", "coin_details_more", "getusergoodsdetails", "getredeemcodelog", "welfare_recommend",
            "gethomepageconfig", "updatehomepageconfig", "getuserpowerinfo", "setmainshow", "getdevicenames");
    /** Card families (main_type 1 ad-free, 2 discount, 3 free read, 4 VIP): name; each sold for 7 and 30 days. */
    private static final String[] CARDS = {"免广告卡", "打折卡", "免费卡", "VIP卡"};
    /** The card of each family by main_type: its type as the app numbers cards, its user fields' name. */
    private static final int[] CARD_TYPE = {1, 10, 3, 2};
    private static final String[] CARD_FIELD = {"card_adblock", "card_discount_eight", "card_gold_free", "card_vip"};
    /** Ciyuan coins a day of a card costs, by main_type. */
    private static final int[] DAY_PRICE = {2, 3, 5, 10};
    /** Skins: id, name, English name, price in ciyuan coins (0 free). */
    private static final String[][] THEMES = {{"1", "默认", "default", "0"}, {"2", "星空漫游", "starry", "60"},
            {"3", "樱花季", "sakura", "0"}};
    /** Props by main_type: name, unit, experience a unit gives, description; the horn card is spent in the broadcast room (HornApi). */
    private static final Map<Integer, String[]> PROPS = new LinkedHashMap<>();

    static {
        PROPS.put(1001, new String[]{"经验瓶", "个", "10", "使用后获得10点经验"});
        PROPS.put(HornApi.HORN, new String[]{"喇叭", "个", "0", "在广播站发一条广播"});
    }
    /** Price of a prop unit in ciyuan coins; the props are sold one or five at a time (spec id = main_type * 100 + number). */
    private static final int PROP_PRICE = 2;
    private static final int[] PROP_NUMBERS = {1, 5};
    /** Diamonds exchanged for ciyuan coins (main_type 2001, spec id = 200100 + index): diamonds, price, price without the discount. */
    private static final int[][] DIAMOND_PACKS = {{10, 10, 10}, {60, 50, 60}};
    /** Gift packs of the one kind (1, props), id = index + 1: name, main_type, number, price in ciyuan coins. */
    private static final String[][] PACKS = {{"小经验礼包", "1001", "5", "8"}, {"大经验礼包", "1001", "20", "30"}};
    /** Redeem codes: key -> coins it gives, each once per user. */
    private static final Map<String, Integer> CODES = Collections.singletonMap("READ2026", 50);

    private final Store s;
    private final ComicApi comic;
    private final Map<String, Long> downloads = new HashMap<>();
    /** uid -> skins bought; uid -> codes redeemed -> when. */
    private final Map<String, Set<String>> themes = new HashMap<>();
    private final Map<String, Map<String, Long>> redeemed = new HashMap<>();
    /** The wallet's help pages by type: name, then title and text of each rule. */
    private static final Map<String, String[]> HELP = new HashMap<>();

    static {
        HELP.put("jinbi", new String[]{"金币", "金币是什么", "金币用于购买付费章节，1元可充值100金币。", "有效期", "获得的金币有效期一年，先到期的先使用。"});
        HELP.put("zuanshi", new String[]{"钻石", "钻石是什么", "钻石可以打赏作品，也可以购买付费章节。", "如何获得", "在商城用次元币兑换钻石。"});
        HELP.put("yuepiao", new String[]{"月票", "月票是什么", "月票用来支持喜欢的作品，每投一张计入作品的月票榜。", "使用规则", "月票在作品详情页投出，投出后不退还。"});
        HELP.put("tuijian", new String[]{"推荐票", "推荐票是什么", "推荐票用来推荐作品。", "使用规则", "推荐票在作品详情页投出，投出后不退还。"});
        HELP.put("ciyuan", new String[]{"次元币", "次元币是什么", "次元币用来购买特权卡、道具、礼包和皮肤，也可以兑换钻石。", "如何获得", "次元币只能充值获得，1元可充值10次元币。"});
        HELP.put("daka", new String[]{"打卡", "打卡是什么", "每天签到即为打卡，连续打卡可获得更多奖励。"});
    }
    /** Users who have changed their nickname (the newcomer task asks for it). */
    final Set<String> renamed = new HashSet<>();

    MineApi(Store store, ComicApi comic) {
        this.s = store;
        this.comic = comic;
    }

    Object handle(String key, Req r) {
        User u = comic.user(r);
        switch (key) {
            case "get_ecycoin_products": return ecyProducts();
            case "user_charge_new": return ComicApi.order(s, u, r.p("product_id"));
            case "ecycoin_charge": case "ecycoin_charge_new": return ecyOrder(u, r.p("product_id"));
            case "gettopmenu": // the shop's tabs by page type: 1 recharge, 2 privileges, 3 props, 5 gift packs
                return result(0, "", Arrays.asList(m("type", 1, "name", "充值", "ios_show", 1),
                        m("type", 2, "name", "特权", "ios_show", 1), m("type", 3, "name", "道具", "ios_show", 1),
                        m("type", 5, "name", "礼包", "ios_show", 1)));
            case "shop_getshopcards": return cards();
            case "shop_getshopcardsdetail": return cardDetail(r.i("main_type", 0));
            case "shop_getdiscountcoupon":
                return result(0, "", m("data", Collections.emptyList(), "pager", m("page", r.i("page", 1), "total", 0)));
            case "shop_getfreecoupon": return u == null ? result(2, "请先登录", "") : ReaderApi.coupons(s, u, r);
            case "shop_getshopgoods": return goods(r.p("goods_type"));
            case "shop_getshopgoodsdetail": return goodsDetail(r.i("main_type", 0));
            case "purchasegoods": return u == null ? result(2, "请先登录", "")
                    : buyProps(u, r.i("goodsid", 0), r.i("number", 0), r.p("discoount_coupon_id"));
            case "getecycoingoodstypes": // what ciyuan coins are exchanged for: diamonds (the diamond records' "get diamonds")
                return result(0, "", r.i("use_type", 0) != 2 ? Collections.emptyList()
                    : Collections.singletonList(m("cardtype", 1, "use_type", 2, "main_type", 2001, "main_type_name", "钻石", "name", "钻石",
                    "list", Collections.singletonList(m("id", 2001, "name", "钻石", "type", 2001, "use_type", 2, "main_type", 2001,
                            "main_type_name", "钻石", "type_name", "钻石", "status", 1, "img_icon", IMG + "file/gift/2001.jpg")))));
            case "purchasecard": return u == null ? result(2, "请先登录", "") : buyCard(u, r.i("cardid", 0), r.p("discoount_coupon_id"));
            case "shop_getgiftpacks": return result(0, "", Collections.singletonList(m("gift_pack_type", 1,
                    "gift_pack_type_name", "道具礼包", "gift_pack_type_order_num", 1, "allow_discount", 0,
                    "gift_pack_type_description", "道具组合购买更优惠", "gift_pack_type_image", images("gift/5.jpg"))));
            case "shop_getgiftpackdetail": return result(0, "", packs(r.i("gift_pack_type", 0)));
            case "purchasegiftpack": return buyPack(u, r.i("gift_pack_id", 0), r.p("discoount_coupon_id"));
            case "shop_getuserpackage": return u == null ? result(2, "请先登录", "") : userPackage(u);
            case "costgoods": return u == null ? result(2, "请先登录", "") : useProp(u, r.i("target_id", 0), r.i("number", 0));
            case "coin_details": return u == null ? result(2, "请先登录", "") : coinRecords(u, r.i("page", 1), r.i("rows", 10));
            case "getecycoindetails": return u == null ? result(2, "请先登录", "") : ecyRecords(u, r.i("page", 1), r.i("size", 10));
            case "getthemelist": return themeList();
            case "getthemedetail": return themeDetail(u, r.p("theme_id"));
            case "themedownloadcount":
                downloads.merge(r.p("theme_id"), 1L, Long::sum);
                return result(0, "", "");
            case "purchasetheme": return buyTheme(u, r.p("theme_id"));
            case "costredeemcode": return redeem(u, r.p("redeem_key"));
            case "getredeemcodelog": return u == null ? result(2, "请先登录", "") : redeemLog(u, r.i("page", 1), r.i("size", 10));
            case "gethelplist": return help(r.p("type"));
            case "getecycoinrechargelist": return u == null ? result(2, "请先登录", "") : ecyRecharges(u, r.i("page", 1), r.i("size", 10));
            case "coin_details_more":
                return u == null ? result(2, "请先登录", "") : moreCoinRecords(u, r.i("last_id", 0), r.i("rows", 20));
            case "getusergoodsdetails": return u == null ? result(2, "请先登录", "")
                    : propRecords(u, r.p("data_types"), r.i("page", 1), r.i("size", 20));
            case "welfare_allActivity": return events(r.base(), r.i("page", 1), false);
            case "welfare_recommend": return events(r.base(), r.i("page", 1), true);
            case "gethomepageconfig": {
                User of = r.p("user_id").isEmpty() ? u : s.users.get(r.p("user_id"));
                return of == null ? result(1, "用户不存在", "") : result(0, "", m("user_id", of.uid, "is_home_visible", of.homeVisible ? 1 : 0));
            }
            case "updatehomepageconfig":
                if (u == null || !r.p("is_home_visible").matches("[01]")) {
                    return u == null ? result(2, "请先登录", "") : result(1, "参数错误", "");
                }
                u.homeVisible = r.p("is_home_visible").equals("1");
                return result(0, "", "");
            case "getuserpowerinfo": return u == null ? result(2, "请先登录", "") : result(0, "", identities(u));
            case "setmainshow": return u == null ? result(2, "请先登录", "") : mainShow(u, r.i("id", 0));
            case "getdevicenames": {
                // The phone's own name (brand and model) and its brand alone; other names need the VIP card.
                String device = r.p("base_device");
                return u == null || device.isEmpty() ? result(1, "参数错误", "")
                        : result(0, "", Arrays.asList(device, device.split(" ")[0]));
            }
            case "setuserinfo": return setInfo(u, r.p("action"), r.p("value"));
            case "getusertasklist": return tasks();
            case "getuserbindinfo":
                return u == null ? result(2, "请先登录", "") : result(0, "", m("qq", bound(u, "qq"), "weixin", bound(u, "weixin"),
                        "sina", bound(u, "sina"), "mkxq", bound(u, "mkxq")));
            case "binduser": return u == null ? result(2, "请先登录", "") : bind(u, r.p("target_type"), r.p("target_token"));
            case "unbinduser": return u == null ? result(2, "请先登录", "") : unbind(u, r.p("target_type"));
            case "logoffuser": return u == null ? result(2, "请先登录", "") : logOff(u);
            default: return result(404, "unknown function " + key, "");
        }
    }

    /** Ciyuan packs: 10 coins a yuan, prices in fen. */
    private Object ecyProducts() {
        List<Object> out = new ArrayList<>();
        for (int[] p : s.products) {
            out.add(m("id", "e" + p[0], "type", 1, "price", p[0] * 100, "old_price", p[0] * 100, "can_custom", 0,
                    "ecy_coin", String.valueOf(p[0] * 10), "rate", 10, "status", 1, "images", ""));
        }
        return result(0, "", out);
    }

    /** An unpaid order for a ciyuan pack, answered like a coin order. */
    private Object ecyOrder(User u, String id) {
        return ComicApi.order(s, u, id.startsWith("e") ? "p" + id.substring(1) : id);
    }

    private Object cards() {
        List<Object> out = new ArrayList<>();
        for (int t = 1; t <= CARDS.length; t++) {
            out.add(m("id", t, "type", CARD_TYPE[t - 1], "main_type", t, "main_type_name", CARDS[t - 1], "orderby", t,
                    "main_image", m("img_icon", IMG + "file/gift/" + t + ".jpg")));
        }
        return result(0, "", out);
    }

    /** The card of a family with its specs; spec id = main_type * 100 + days. */
    private Object cardDetail(int type) {
        if (type < 1 || type > CARDS.length) {
            return result(1, "卡片不存在", "");
        }
        List<Object> specs = new ArrayList<>();
        for (int days : new int[]{7, 30}) {
            int price = specPrice(type * 100 + days);
            specs.add(m("id", type * 100 + days, "name", days + "天" + CARDS[type - 1], "type", CARD_TYPE[type - 1], "unit", 1,
                    "unit_str", "天", "number", days, "price", price, "origin_price", price, "is_sale", 1,
                    "allow_discount", 0, "first_number", 0, "status", 1));
        }
        String img = IMG + "file/gift/" + type + ".jpg";
        return result(0, "", Collections.singletonList(m("id", type, "main_type", type, "main_type_name", CARDS[type - 1],
                "type", CARD_TYPE[type - 1], "type_name", CARDS[type - 1], "status", 1, "description", CARDS[type - 1],
                "image", m("img_on", img, "img_off", img, "img_eff", img, "img_icon", img), "specs", specs)));
    }

    /** Price of a card spec in ciyuan coins, or -1 for none. */
    private static int specPrice(int spec) {
        int type = spec / 100, days = spec % 100;
        return type >= 1 && type <= CARDS.length && (days == 7 || days == 30) ? DAY_PRICE[type - 1] * days : -1;
    }

    /** The props of the shop among the kinds asked for (main_types, comma separated). */
    private static Object goods(String kinds) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : PROPS.entrySet()) {
            if (Arrays.asList(kinds.split(",")).contains(String.valueOf(e.getKey()))) {
                out.add(m("id", e.getKey(), "type", e.getKey(), "main_type", e.getKey(), "main_type_name", e.getValue()[0],
                        "orderby", out.size() + 1, "main_image", m("img_icon", IMG + "file/gift/" + e.getKey() + ".jpg")));
            }
        }
        return result(0, "", out);
    }

    /** The specs of a prop (how many a purchase gives, at what price), or the diamonds exchanged for ciyuan coins (2001). */
    private static Object goodsDetail(int type) {
        List<Object> out = new ArrayList<>();
        String[] prop = PROPS.get(type);
        for (int i = 0; prop != null && i < PROP_NUMBERS.length; i++) {
            int n = PROP_NUMBERS[i];
            out.add(m("id", type * 100 + n, "main_type", type, "type", type, "name", n + prop[1] + prop[0], "type_name", prop[0],
                    "unit", 1, "unit_str", prop[1], "number", n, "price", n * PROP_PRICE, "value", Integer.parseInt(prop[2]),
                    "is_sale", 1, "status", 1, "allow_discount", 0, "description", prop[3], "image", images("gift/" + type + ".jpg")));
        }
        for (int i = 0; type == 2001 && i < DIAMOND_PACKS.length; i++) {
            int[] d = DIAMOND_PACKS[i];
            out.add(m("id", 200100 + i, "main_type", 2001, "type", 2001, "name", d[0] + "钻石", "type_name", "钻石", "unit", 1,
                    "unit_str", "个", "number", d[0], "price", d[1], "origin_price", d[2], "is_sale", 1, "status", 1,
                    "allow_discount", 0, "description", d[1] + "次元币兑换" + d[0] + "钻石", "image", images("gift/2001.jpg")));
        }
        return out.isEmpty() ? result(1, "商品不存在", "") : result(0, "", out);
    }

    /** purchasegoods: a number of a prop spec paid in ciyuan coins (no coupons here); the props go to the backpack. */
    private static Object buyProps(User u, int spec, int count, String coupon) {
        String[] prop = PROPS.get(spec / 100);
        int n = spec % 100;
        if (!coupon.isEmpty()) {
            return result(1, "优惠券不可用", "");
        }
        if (prop == null || IntStream.of(PROP_NUMBERS).noneMatch(x -> x == n) || count < 1) {
            return result(1, "商品不存在", "");
        }
        Object paid = pay(u, n * count * PROP_PRICE, "购买" + prop[0] + "x" + n * count);
        if (Integer.valueOf(0).equals(((Map<?, ?>) paid).get("status"))) {
            u.props.merge(spec / 100, n * count, Integer::sum);
            u.propLog.add(new Object[]{System.currentTimeMillis(), spec / 100, n * count, "购买"});
        }
        return paid;
    }

    /** A card spec paid in ciyuan coins (no coupons here): the card is held its days longer, from now or from the end of the one held; diamonds (2001) are added. */
    private static Object buyCard(User u, int spec, String coupon) {
        if (!coupon.isEmpty()) {
            return result(1, "优惠券不可用", "");
        }
        if (spec / 100 == 2001 && spec % 100 < DIAMOND_PACKS.length) {
            int[] d = DIAMOND_PACKS[spec % 100];
            Object paid = pay(u, d[1], "兑换" + d[0] + "钻石");
            if (Integer.valueOf(0).equals(((Map<?, ?>) paid).get("status"))) {
                u.diamonds += d[0];
                u.diamondLog.add(new Object[]{System.currentTimeMillis(), d[0], "次元币兑换"});
            }
            return paid;
        }
        int type = spec / 100, days = spec % 100;
        Object paid = pay(u, specPrice(spec), "购买" + days + "天" + (specPrice(spec) < 0 ? "" : CARDS[type - 1]));
        if (Integer.valueOf(0).equals(((Map<?, ?>) paid).get("status"))) {
            long now = System.currentTimeMillis();
            u.cards.put(type, Math.max(now, u.cards.getOrDefault(type, 0L)) + days * Store.DAY);
        }
        return paid;
    }

    /**
     * The user's card fields (getuserinfo): for each family bought, its end (ms), the days left (-1
     * once over) and whether it is held now; isvip and vipoverday follow the VIP card. The free-read
     * cards' ends are -1 while never bought, which the app reads as not opened (0 as over).
     */
    static Map<String, Object> cardFields(User u) {
        long now = System.currentTimeMillis();
        Map<String, Object> out = m("isvip", 0, "is_card_vip", 0, "is_card_adblock", 0, "card_gold_free", -1,
                "card_platinum_free", -1, "card_black_free", -1, "card_supreme_free", -1);
        for (Map.Entry<Integer, Long> e : u.cards.entrySet()) {
            String field = CARD_FIELD[e.getKey() - 1];
            boolean held = e.getValue() > now;
            out.put(field, e.getValue());
            out.put(field + "_days", held ? (e.getValue() - now + Store.DAY - 1) / Store.DAY : -1);
            out.put("is_" + field, held ? 1 : 0);
            if (e.getKey() == 4) {
                out.put("isvip", held ? 1 : 0);
                out.put("vipoverday", e.getValue());
            }
        }
        return out;
    }

    /** Takes the price from the user's ciyuan coins and records it, refused when they do not cover it. */
    private static Object pay(User u, int price, String title) {
        if (price < 0) {
            return result(1, "商品不存在", "");
        }
        if (u.ecy < price) {
            return result(3, "次元币不足", "");
        }
        u.ecy -= price;
        if (price > 0) {
            u.ecyLog.add(new Object[]{System.currentTimeMillis(), -price, title});
        }
        return result(0, "购买成功", "");
    }

    private static Map<String, Object> images(String file) {
        String img = IMG + "file/" + file;
        return m("img_icon", img, "img_on", img, "img_off", img, "img_eff", img, "img_bg", img);
    }

    /** The packs of a kind with their contents; old_price is what the props cost one by one. */
    private static List<Object> packs(int kind) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; kind == 1 && i < PACKS.length; i++) {
            String[] p = PACKS[i], prop = PROPS.get(Integer.parseInt(p[1]));
            int number = Integer.parseInt(p[2]);
            out.add(m("id", i + 1, "name", p[0], "gift_pack_type", kind, "gift_pack_type_name", "道具礼包", "type", 1,
                    "status", 1, "order_num", i + 1, "allow_discount", 0, "description", p[0],
                    "old_price", number * PROP_PRICE, "total_price", Integer.parseInt(p[3]), "image", images("gift/" + (i + 6) + ".jpg"),
                    "list", Collections.singletonList(m("id", i + 1, "gift_pack_id", i + 1, "main_type", Integer.parseInt(p[1]),
                            "main_type_name", prop[0], "type_name", prop[0], "number", number, "unit", 1, "unitstr", prop[1],
                            "goods_type", 1, "use_type", 1, "price", String.valueOf(PROP_PRICE), "status", 1, "order_num", 1,
                            "description", prop[3], "image", images("gift/" + p[1] + ".jpg")))));
        }
        return out;
    }

    /** A gift pack paid in ciyuan coins (no coupons here); its props go to the user's backpack. */
    private static Object buyPack(User u, int id, String coupon) {
        if (u == null || id < 1 || id > PACKS.length) {
            return u == null ? result(2, "请先登录", "") : result(1, "礼包不存在", "");
        }
        if (!coupon.isEmpty()) {
            return result(1, "优惠券不可用", "");
        }
        String[] p = PACKS[id - 1];
        Object paid = pay(u, Integer.parseInt(p[3]), "购买" + p[0]);
        if (Integer.valueOf(0).equals(((Map<?, ?>) paid).get("status"))) {
            u.props.merge(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer::sum);
            u.propLog.add(new Object[]{System.currentTimeMillis(), Integer.parseInt(p[1]), Integer.parseInt(p[2]), p[0]});
        }
        return paid;
    }

    /** The backpack: the cards bought (held till their end, then shown as over), the props the user has left (id = main_type). */
    private static Object userPackage(User u) {
        List<Object> cards = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : u.cards.entrySet()) {
            int t = e.getKey();
            cards.add(m("id", t, "name", CARDS[t - 1], "main_type", t, "main_type_name", CARDS[t - 1], "type", CARD_TYPE[t - 1],
                    "type_name", CARDS[t - 1], "status", 1, "overdue_time", e.getValue(),
                    "is_effective", e.getValue() > System.currentTimeMillis() ? 1 : 0, "description", CARDS[t - 1]));
            ((Map<String, Object>) cards.get(cards.size() - 1)).putAll(images("gift/" + t + ".jpg"));
        }
        List<Object> props = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : u.props.entrySet()) {
            String[] prop = PROPS.get(e.getKey());
            String img = IMG + "file/gift/" + e.getKey() + ".jpg";
            if (e.getValue() > 0) {
                props.add(m("id", String.valueOf(e.getKey()), "user_id", u.uid, "main_type", e.getKey(), "name", prop[0],
                        "number", e.getValue(), "value", Integer.parseInt(prop[2]), "target_type", 1, "description", prop[3],
                        "img_on", img, "img_off", img, "img_eff", img));
            }
        }
        return result(0, "", m("card", cards, "props", props));
    }

    /** Uses props of the backpack: each experience bottle gives its experience; refused beyond what is owned. */
    private static Object useProp(User u, int mainType, int number) {
        String[] prop = PROPS.get(mainType);
        if (prop == null || number <= 0 || u.props.getOrDefault(mainType, 0) < number) {
            return result(1, "道具数量不足", "");
        }
        u.props.merge(mainType, -number, Integer::sum);
        u.propLog.add(new Object[]{System.currentTimeMillis(), mainType, -number, "使用"});
        u.exp += Integer.parseInt(prop[2]) * number;
        return result(0, "使用成功", "");
    }

    /**
     * The coins the user got, newest first, each valid for a year, with what is left of it: coins
     * are spent oldest first, so the balance less the recharged coins left is what is left of the
     * newest grants. Each row: {id (1 the oldest), time, coins got, coins left, how}.
     */
    private static List<Object[]> coinsGot(User u) {
        List<Object[]> out = new ArrayList<>();
        int balance = u.coins - u.recharged;
        for (int i = u.coinsGot.size() - 1; i >= 0; i--) {
            Object[] g = u.coinsGot.get(i);
            int left = Math.min((Integer) g[1], Math.max(balance, 0));
            balance -= left;
            out.add(new Object[]{i + 1, g[0], g[1], left, g[2]});
        }
        return out;
    }

    private static Object coinRecords(User u, int page, int rows) {
        List<Object> out = new ArrayList<>();
        for (Object[] g : coinsGot(u)) {
            long time = (Long) g[1];
            out.add(m("Cgotdes", g[4], "Cgotcoin", g[2], "Cremaincoin", g[3], "Cgottime", time,
                    "Coverduetime", time + 365 * Store.DAY, "is_overdue", time + 365 * Store.DAY > System.currentTimeMillis() ? 1 : 0));
        }
        return result(0, "", m("coins", u.coins, "details", Store.page(out, page, rows)));
    }

    /** coin_details_more: the next rows of the coins got after the row last_id (0: from the newest). */
    private static Object moreCoinRecords(User u, int lastId, int rows) {
        List<Object> out = new ArrayList<>();
        for (Object[] g : coinsGot(u)) {
            if ((lastId <= 0 || (Integer) g[0] < lastId) && out.size() < rows) {
                long time = (Long) g[1];
                out.add(m("id", String.valueOf(g[0]), "user_id", u.uid, "got_coin", String.valueOf(g[2]),
                        "remain_coin", String.valueOf(g[3]), "got_des", g[4], "got_mode", "1", "got_time", time,
                        "overdue_time", time + 365 * Store.DAY));
            }
        }
        return result(0, "", out);
    }

    /** The help page of a wallet type: its rules. */
    private static Object help(String type) {
        String[] h = HELP.get(type);
        if (h == null) {
            return result(1, "没有该帮助", "");
        }
        List<Object> rules = new ArrayList<>();
        for (int i = 1; i + 1 < h.length; i += 2) {
            rules.add(m("title", h[i], "content", h[i + 1]));
        }
        return result(0, "", Collections.singletonList(m("name", h[0], "letter", type, "desc", h[2], "list", rules)));
    }

    /** The ciyuan coin recharges paid: none, as no payment is confirmed here; the orders made stay unpaid. */
    private static Object ecyRecharges(User u, int page, int size) {
        List<Object> items = new ArrayList<>();
        return result(0, "", m("items", Store.page(items, page, size), "pager", m("page", page, "pagesize", size,
                "totalitems", items.size(), "totalpage", (items.size() + size - 1) / size)));
    }

    /** The props the user got and used (of the kinds asked for), newest first. */
    private static Object propRecords(User u, String kinds, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (Object[] e : u.propLog) {
            int change = (Integer) e[2];
            String[] prop = PROPS.get((Integer) e[1]);
            String img = IMG + "file/gift/" + e[1] + ".jpg";
            if (kinds.isEmpty() || Arrays.asList(kinds.split(",")).contains(String.valueOf(e[1]))) {
                rows.add(0, m("main_type", e[1], "type", e[1], "main_type_name", prop[0], "goods_type_name", "",
                        "get_number", Math.max(change, 0), "cost_number", Math.max(-change, 0), "content", e[3],
                        "img_on", img, "img_off", img, "img_eff", img, "created_time", e[0]));
            }
        }
        return result(0, "", m("list", Store.page(rows, page, size), "pager", m("page", page, "count", rows.size())));
    }

    /** Ciyuan coin records, newest first. */
    private static Object ecyRecords(User u, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (Object[] e : u.ecyLog) {
            int change = (Integer) e[1];
            rows.add(0, m("type", 1, "relate_id", 0, "prefix_str", e[2], "tail_str", "", "isget", change > 0 ? 1 : 0,
                    "cost_number", String.valueOf(Math.abs(change)), "take_number", String.valueOf(Math.abs(change)),
                    "created_time", e[0]));
        }
        return result(0, "", m("list", Store.page(rows, page, size), "pager", m("page", page, "count", rows.size())));
    }

    private Map<String, Object> theme(String[] t) {
        return m("id", Integer.parseInt(t[0]), "siteid", 1, "name", t[1], "theme_ename", t[2], "price", Integer.parseInt(t[3]),
                "is_free", "0".equals(t[3]) ? 1 : 0, "version", "1", "cover", IMG + "file/book/" + t[0] + ".jpg",
                "download_count", downloads.getOrDefault(t[0], 0L), "status", 1);
    }

    private Object themeList() {
        List<Object> out = new ArrayList<>();
        for (String[] t : THEMES) {
            out.add(theme(t));
        }
        return result(0, "", out);
    }

    private String[] findTheme(String id) {
        for (String[] t : THEMES) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Object themeDetail(User u, String id) {
        String[] t = findTheme(id);
        if (u == null || t == null) {
            return u == null ? result(2, "请先登录", "") : result(1, "皮肤不存在", "");
        }
        Map<String, Object> bean = theme(t);
        bean.put("price", t[3]);
        bean.put("has_buy", themes.getOrDefault(u.uid, Collections.<String>emptySet()).contains(id) ? 1 : 0);
        bean.put("detail", m("id", id, "theme_id", id, "min_version", "1", "max_version", "1", "status", 1,
                // A paid skin's package is fetched with the key of a user who bought it.
                "url", IMG + "theme/" + id + ".skin" + ("0".equals(t[3]) ? "" : "?key=" + u.taskAuth), "theme_size", "512",
                "images", Arrays.asList(IMG + "file/book/" + id + "1.jpg", IMG + "file/book/" + id + "2.jpg")));
        return result(0, "", bean);
    }

    /**
     * The package of a skin (built from stubs/com/raldazo/server/skins into the class path): a free
     * one for anyone, a paid one for the key of a user who bought it; null otherwise and for the default skin.
     */
    Object skinPackage(String id, String key) {
        String[] t = findTheme(id);
        User u = key.isEmpty() ? null : s.find(key, null, null, null);
        if (t == null || !"0".equals(t[3]) && (u == null || !themes.getOrDefault(u.uid, Collections.<String>emptySet()).contains(id))) {
            return null;
        }
        try (InputStream in = MineApi.class.getResourceAsStream("/skins/" + t[2] + ".skin")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private Object buyTheme(User u, String id) {
        String[] t = findTheme(id);
        if (u == null || t == null) {
            return u == null ? result(2, "请先登录", "") : result(1, "皮肤不存在", "");
        }
        Set<String> mine = themes.computeIfAbsent(u.uid, k -> new HashSet<>());
        if (mine.contains(id)) {
            return result(0, "已购买", "");
        }
        Object paid = pay(u, Integer.parseInt(t[3]), "购买皮肤" + t[1]);
        if (Integer.valueOf(0).equals(((Map<?, ?>) paid).get("status"))) {
            mine.add(id);
        }
        return paid;
    }

    private Object redeem(User u, String key) {
        Integer coins = CODES.get(key);
        if (u == null || coins == null) {
            return u == null ? result(2, "请先登录", "") : result(1, "兑换码无效", "");
        }
        if (redeemed.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).putIfAbsent(key, System.currentTimeMillis()) != null) {
            return result(1, "兑换码已使用", "");
        }
        u.coins += coins;
        u.coinsGot.add(new Object[]{System.currentTimeMillis(), coins, "兑换码" + key});
        return result(0, "兑换成功", m("redeem_info", Collections.singletonList(m("id", 1, "name", coins + "金币",
                "type", 2, "unit", 1, "unitstr", "个", "number", String.valueOf(coins), "status", 1, "batch_id", 1))));
    }

    /** The codes the user redeemed, newest first, with what each gave. */
    private Object redeemLog(User u, int page, int size) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : redeemed.getOrDefault(u.uid, Collections.<String, Long>emptyMap()).entrySet()) {
            int coins = CODES.get(e.getKey());
            rows.add(0, m("id", rows.size() + 1, "user_id", u.uid, "redeem_key", e.getKey(), "batch_key", e.getKey(), "batch_id", 1,
                    "status", 1, "created_time", e.getValue(), "updated_time", e.getValue(), "goods", Collections.singletonList(
                            m("type", 2, "unit", 1, "unitstr", "个", "status", 1, "number", String.valueOf(coins), "name", coins + "金币",
                                    "created_time", e.getValue(), "updated_time", e.getValue()))));
        }
        return result(0, "", m("list", Store.page(rows, page, size)));
    }

    /** The events, each with its page here: the sign-in week runs to the end of the third day from now, the summer festival is over. */
    private Object events(String base, int page, boolean running) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 3);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        List<Object> rows = Arrays.asList(
                m("title", "签到周", "describe", "连续签到送金币", "figure_src", IMG + "file/news/1.jpg", "status", 1,
                        "statusText", "进行中", "url", base + "/page/sign.html",
                        "start_time", s.started - Store.DAY, "end_time", end.getTimeInMillis()),
                m("title", "夏日漫画节", "describe", "投票选出夏日人气作品", "figure_src", IMG + "file/news/2.jpg", "status", 2,
                        "statusText", "已经结束", "url", base + "/page/summer.html",
                        "start_time", s.started - 30 * Store.DAY, "end_time", s.started - 20 * Store.DAY));
        if (running) { // the recommended ones: those still running
            rows = rows.subList(0, 1);
        }
        return result(0, "", m("total", rows.size(), "page_size", 10, "rows", Store.page(rows, page, 10)));
    }

    /** The task centre: daily and newcomer tasks, each one action (trigger type) done once for coins. */
    private Object tasks() {
        return result(0, "", m("service_time", ComicApi.sec(System.currentTimeMillis()), "limit_tasks", Collections.emptyList(),
                "sort_tasks", Arrays.asList(
                        m("id", 1, "name", "日常任务", "order_num", 1, "status", 1, "task_list", Arrays.asList(
                                task(1, "每日签到", 50, "签到1次", 10), task(2, "阅读漫画", 75, "阅读1话漫画", 10))),
                        m("id", 2, "name", "新手任务", "order_num", 2, "status", 1, "task_list", Arrays.asList(
                                task(3, "修改昵称", 69, "修改1次昵称", 20), task(4, "绑定手机", 3, "绑定手机号", 50))))));
    }

    private static Map<String, Object> task(int id, String name, int trigger, String display, int coins) {
        // The daily tasks (1, 2) come back each day, the newcomer tasks are done once; no upper bound (-1) on the count.
        return m("id", id, "name", name, "is_auto_popup", 0, "time_span_unit", id <= 2 ? "day" : "total", "time_span_value", 1, "action_awards", Collections.singletonList(m("id", id * 10,
                "task_id", id, "type", 0, "trigger_type", trigger, "display", display, "order_num", 1, "is_delete", 0, "min_value", 1,
                "max_value", -1, "award_list", Collections.singletonList(m("target_type", 3001, "target_unit", 0, "amount", coins,
                        "award_name", "金币", "icon", IMG + "file/taskcover/" + id + ".jpg", "description", display)))));
    }

    /** The user's identities: master of each circle the user made; the one shown on the user's posts marked. */
    private List<Object> identities(User u) {
        List<Object> out = new ArrayList<>();
        for (Store.Group c : s.circles) {
            if (c.creator.equals(u.uid)) {
                out.add(m("id", c.id, "relation_id", String.valueOf(c.id), "relation_type", 2, "relation_name", c.name,
                        "role_name", "圈主", "description", c.name + "圈主", "is_main_show", u.mainShow == c.id ? 1 : 0,
                        "create_time", s.started / 1000));
            }
        }
        return out;
    }

    /** setmainshow: one of the user's identities becomes the one shown. */
    private Object mainShow(User u, int id) {
        for (Object o : identities(u)) {
            if (Integer.valueOf(id).equals(((Map<?, ?>) o).get("id"))) {
                u.mainShow = id;
                return result(0, "设置成功", "");
            }
        }
        return result(1, "没有该身份", "");
    }

    /**
     * What the account holds of a platform: its own openid when it signed up through it, else the
     * openid bound to it; for mkxq the app token of its own phone or mail account or of the one bound.
     */
    private String bound(User u, String type) {
        if (type.equals("mkxq")) {
            User account = "mkxq".equals(u.type) ? u : s.users.get(u.binds.getOrDefault("mkxq", ""));
            return account == null || account.appToken == null ? "" : account.appToken;
        }
        return type.equals(u.type) ? u.openid : u.binds.getOrDefault(type, "");
    }

    /**
     * binduser: binds a phone or mail account (mkxq: by its app token) or a platform account (by the
     * token its sign-in gave) to the user's account; one of each, and an account bound to no other user.
     */
    private Object bind(User u, String type, String token) {
        if (!Arrays.asList("mkxq", "qq", "weixin", "sina").contains(type) || token.isEmpty()) {
            return result(1, "参数错误", "");
        }
        if (!bound(u, type).isEmpty()) {
            return result(1, "已绑定", "");
        }
        String target = token;
        if (type.equals("mkxq")) {
            User account = null;
            for (User x : s.users.values()) {
                account = token.equals(x.appToken) ? x : account;
            }
            if (account == null) {
                return result(1, "登录已失效", "");
            }
            target = account.uid;
        }
        for (User x : s.users.values()) {
            if (target.equals(x.binds.get(type)) || !type.equals("mkxq") && type.equals(x.type) && target.equals(x.openid)) {
                return result(1, "该账号已绑定其他用户", "");
            }
        }
        u.binds.put(type, target);
        return result(0, "绑定成功", "");
    }

    /** unbinduser: drops the account bound of that platform; the account the user signed up with stays. */
    private Object unbind(User u, String type) {
        if (type.equals(u.type) || !u.binds.containsKey(type)) {
            return result(1, type.equals(u.type) ? "不能解绑登录账号" : "未绑定", "");
        }
        u.binds.remove(type);
        return result(0, "解绑成功", "");
    }

    /** logoffuser: deletes the account and what binds it to others; a device's guest has none to delete. */
    private Object logOff(User u) {
        if ("device".equals(u.type)) {
            return result(1, "游客无法注销", "");
        }
        s.users.remove(u.uid);
        for (User x : s.users.values()) {
            x.binds.values().remove(u.uid);
        }
        return result(0, "注销成功", "");
    }

    /** setuserinfo: a new nickname (one no other user has) or signature; the answer's status is a boolean. */
    private Object setInfo(User u, String action, String value) {
        if (u == null) {
            return m("status", false, "message", "请先登录");
        }
        if ("nickname".equals(action)) {
            for (User x : s.users.values()) {
                if (x != u && value.equals(x.name)) {
                    return m("status", false, "message", "昵称已被使用");
                }
            }
            u.name = value;
            renamed.add(u.uid);
        } else if ("signature".equals(action)) {
            u.sign = value;
        } else if ("sex".equals(action) && value.matches("[12]")) {
            u.sex = Integer.parseInt(value);
        } else if ("birthday".equals(action) && value.matches("-?\\d{1,11}")
                && Long.parseLong(value) * 1000 < System.currentTimeMillis() && Long.parseLong(value) > -2208988800L) {
            u.birthday = Long.parseLong(value) * 1000; // sent in seconds, kept (and given back) in ms
        } else {
            return m("status", false, "message", "不能修改" + action);
        }
        return m("status", true, "message", "");
    }
}
