/*
 * Routes an in-app navigation request to the matching screen, main tab, popup or external mini
 * program. The request is a map whose "page" entry names the destination and whose other entries
 * carry string parameters. jumpPage wraps a bare page name in such a map, and isJumpPage
 * normalises the key and dispatches through one switch. Most branches read optional parameters and
 * parse numbers or URL-decode text inside try/catch, so bad input leaves a default or skips the
 * jump instead of throwing. Several branches check the current user held by App before opening
 * account-related pages.
 */
package com.raldazo.icartoon.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.log.AppLogger;
import com.canyinghao.canshare.utils.ShareUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.book.BookSearchActivity;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.CircleHotTopicActivity;
import com.raldazo.icartoon.ui.circle.CircleMeFollowActivity;
import com.raldazo.icartoon.ui.circle.CircleRecommendActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.detail.AuthorRelativeComicsActivity;
import com.raldazo.icartoon.ui.detail.AuthorsDetailActivity;
import com.raldazo.icartoon.ui.detail.DataDetailActivity;
import com.raldazo.icartoon.ui.detail.DetailChannelActivity;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.detail.FansRankListNewActivity;
import com.raldazo.icartoon.ui.gamecenter.GameCenterAdActivity;
import com.raldazo.icartoon.ui.im.BroadcastChatActivity;
import com.raldazo.icartoon.ui.im.CommentAndAtNoteActivity;
import com.raldazo.icartoon.ui.im.MyFollowStatusActivity;
import com.raldazo.icartoon.ui.im.MyMessageActivity;
import com.raldazo.icartoon.ui.localread.MyLocalReadActivity;
import com.raldazo.icartoon.ui.main.RecommendMoreActivity;
import com.raldazo.icartoon.ui.main.RecommendMoreNewActivity;
import com.raldazo.icartoon.ui.main.RecommendMoreNewB2Activity;
import com.raldazo.icartoon.ui.main.RecommendMoreNewBActivity;
import com.raldazo.icartoon.ui.main.RecommendMoreNewCActivity;
import com.raldazo.icartoon.ui.main.RecommendMoreNewDActivity;
import com.raldazo.icartoon.ui.mine.ActivityCenterActivity;
import com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity;
import com.raldazo.icartoon.ui.mine.CiyuanCardActivity;
import com.raldazo.icartoon.ui.mine.GiftPackageActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.mine.MePackageActivity;
import com.raldazo.icartoon.ui.mine.MyFansActivity;
import com.raldazo.icartoon.ui.mine.MyFollowActivity;
import com.raldazo.icartoon.ui.mine.MySignActivity;
import com.raldazo.icartoon.ui.mine.NotificationUpActivity;
import com.raldazo.icartoon.ui.mine.RedeemCodeActivity;
import com.raldazo.icartoon.ui.mine.RedeemCodeHistoryActivity;
import com.raldazo.icartoon.ui.mine.ShieldComicActivity;
import com.raldazo.icartoon.ui.mine.SkinDetailsActivity;
import com.raldazo.icartoon.ui.mine.SkinStoreActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.mine.UserAccountUpActivity;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.ui.mine.WalletDiamondDetailActivity;
import com.raldazo.icartoon.ui.mine.WalletTicketDetailActivity;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.ui.shelves.MineBuyHistoryChildActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.utils.NovelUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, only static methods, so calls share nothing but the App singleton and the
 * helpers they consult.
 */
public class WebJumpHelper {
    /**
     * 跳页面
     */
    public static void jumpPage(Context context, String page) {
        // Only the page entry is set, so branches that need an id (dir, comment, userhome and the
        // like) open nothing and just return. For example, jumpPage(ctx, " Mine ") still reaches
        // the mine tab after trimming and lowercasing. The boolean result of isJumpPage is
        // discarded here.
        Map<String, String> data = new HashMap<>();
        data.put("page", page);
        isJumpPage(context, data);
    }

    /**
     * Parameters are looked up by key and parsed inside each branch; nothing is validated
     * beforehand. Every branch that completes returns true, including default for unknown pages. A
     * branch whose required key is missing or unparsable opens nothing, and the result does not
     * report that.
     */
    public static boolean isJumpPage(Context context, Map<String, String> data) {
        String page = data.get("page");

        // Normalising lets keys match regardless of surrounding spaces or letter case; for
        // example, " CommunityCircle " becomes communitycircle. An empty string is left unchanged
        // and falls to default.
        if (!TextUtils.isEmpty(page)) {
            page = page.trim().toLowerCase();
        }

        switch (page) {
            case "index":// 首页
                // Main tabs are chosen by index through the app callback: 0 here, and update,
                // community, shelves and mine use 1 to 4 below.
                App.getInstance().getAppCallBack().goToMainActivity(0);
                return true;
            case "dir":// 目录 comic_id = 漫画id chapter_id = 章节id
                // Without comic_id nothing opens. chapter_id, action and raise_id default to empty
                // strings when absent, and only chapter_id decides which screen is used.
                if (data.containsKey("comic_id")) {
                    String id = data.get("comic_id");
                    String chapter_id = "";
                    String action = "";
                    String raiseid = "";
                    if (data.containsKey("chapter_id")) {
                        chapter_id = data.get("chapter_id");
                    }
                    if (data.containsKey("action")){
                        action= data.get("action");
                    }
                    if (data.containsKey("raise_id")) {
                        raiseid = data.get("raise_id");
                    }
                    // With no chapter, the comic detail page opens with action, raise_id and the
                    // fixed source "other". This path runs even when comic_id itself is empty.
                    if (TextUtils.isEmpty(chapter_id)) {
                        Utils.startDetailActivity(null, context, id, "", false, false, "other",action,raiseid);
                    } else {
                        // With a chapter, the reader opens directly, but only when comic_id is
                        // non-empty; for example, comic_id="" with chapter_id="7" opens nothing.
                        if (!TextUtils.isEmpty(id)) {
                            Utils.toRead(id, chapter_id, context);
                        }
                    }

                }
                return true;
            case "comment":// 评论
                if (data.containsKey("comic_id")) {
                    // Only comic_id comes from the map; the other arguments are fixed at -1L,
                    // empty strings and 0.
                    NewCommentActivity.startActivity(context, -1L, "", 0, data.get("comic_id"), "");
                }
                return true;
            case "commentdetail":// 评论详情
                if (data.containsKey("comment_id")) {
                    String comment_id = data.get("comment_id");
                    try {
                        // comment_id must parse as an int. A non-numeric value throws
                        // NumberFormatException, which the catch absorbs, so nothing opens.
                        NewCommentDetailActivity.startActivity(context, Integer.parseInt(comment_id));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
                return true;
            case "comicdata":// 漫画数据
                if (data.containsKey("comic_id")) {
                    String comic_id = data.get("comic_id");
                    String comic_name = "";
                    if (data.containsKey("comic_name")) {
                        comic_name = data.get("comic_name");
                        try {
                            // comic_name is URL-decoded as UTF-8, so "a%20b" becomes "a b". If
                            // decoding throws, the raw text is kept.
                            comic_name = URLDecoder.decode(comic_name, "utf-8");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                    // comic_name was reassigned above, so these final copies are needed for the
                    // anonymous callback to capture the values.
                    final String comicName = comic_name;
                    final String comic_id1 = comic_id;
                    // The context is cast to BaseActivity, so this branch requires an activity of
                    // that type; any other Context throws ClassCastException before the permission
                    // check runs.
                    new DetailSupportHelper((BaseActivity) context, comic_id1)
                            .getDataCenterPermission(new DetailSupportHelper.SupportCallBack() {
                                // The data page opens only after the permission check succeeds,
                                // using the fixed arguments "heat" and 0.
                                @Override
                                public void onSuccess(Object tag) {
                                    DataDetailActivity.startActivity(context, comic_id1, comicName, "heat",0 );
                                }

                                // A failed permission check is ignored: nothing opens and the
                                // caller still gets true.
                                @Override
                                public void onFailed(int type) {

                                }
                            });
                }
                return true;
            case "fanscall":// 粉丝排行
                // fanscall, and authors below, forward the comic_id string unparsed with a fixed
                // 0, so any value, even an empty one, is passed on.
                if (data.containsKey("comic_id")) {
                    FansRankListNewActivity.startActivity(context, data.get("comic_id"), 0);
                }
                return true;
            case "authors":// 创作者中心
                if (data.containsKey("comic_id")) {
                    AuthorsDetailActivity.startActivity(context, data.get("comic_id"), 0);
                }
                return true;
            case "ranking":// 排行榜
                // Ignores the map and opens the route string from Utils with fixed filters: weekly
                // time range, heat ranking, all sort types and isallproduct false. greenChannel
                // bypasses ARouter interceptors, and the transition pair gives the push-right
                // animation.
                ARouter.getInstance().build(Utils.getRankNewActivityString()).withString("timetype", "week")
                        .withBoolean("isallproduct", false).withString("ranktype", "heat")
                        .withString("sorttype", "all").greenChannel().withTransition(R.anim.activity_switch_push_right_in, R.anim.activity_switch_push_right_out).navigation();
                return true;
            case "classification":// 分类
                // Same route building as ranking, but without extras.
                ARouter.getInstance().build(Utils.getComicClassActivityString()).greenChannel().withTransition(R.anim.activity_switch_push_right_in, R.anim.activity_switch_push_right_out).navigation();
                return true;
            case "sortlist":// 分类列表 class_id = 分类id key 关键字搜索
                // A non-empty class_id takes priority and opens the channel page. Only otherwise
                // are sort and key used to open a search.
                if (!TextUtils.isEmpty(data.get("class_id"))) {
                    DetailChannelActivity.startActivity(context, data.get("class_id"));
                } else {
                    String sorts = data.get("sort");
                    String keys = data.get("key");
                    String defString = keys;
                    try {
                        // key is decoded before reaching the search page. When decoding fails,
                        // defString keeps the raw key.
                        defString = URLDecoder.decode(keys, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // sort is passed as the comicType extra without conversion and is null when
                    // absent.
                    Utils.startActivity(null, context, new Intent(context, BookSearchActivity.class).putExtra("comicType", sorts).putExtra("key", defString));
                }
                return true;
            case "comicbook":// 书籍 book_id = 书籍id book_type = 书籍类型
                // book_id falls back to 0 when non-numeric. book_type defaults to 0 when absent
                // and also falls back to 0 on a parse error.
                if (data.containsKey("book_id")) {
                    int book_id;
                    int book_type = 0;
                    try {
                        book_id = Integer.parseInt(data.get("book_id"));
                    } catch (Throwable e) {
                        book_id = 0;
                    }
                    if (data.containsKey("book_type")) {
                        try {
                            book_type = Integer.parseInt(data.get("book_type"));
                        } catch (Throwable e) {
                            book_type = 0;
                        }
                    }
                    // book_type values 3 to 7 each pick a dedicated list activity, always with 1
                    // as the first argument. Any other value, including 0, goes to
                    // RecommendMoreActivity, which also receives the type. For example, book_id=12
                    // with book_type=5 opens RecommendMoreNewB2Activity(context, 1, 12), while
                    // book_type=x parses to 0 and opens RecommendMoreActivity(context, 1, 12, 0).
                    switch (book_type) {
                        case 3:
                            RecommendMoreNewActivity.startActivity(context, 1,  book_id);
                            break;
                        case 4:
                            RecommendMoreNewBActivity.startActivity(context, 1,  book_id);
                            break;
                        case 5:
                            RecommendMoreNewB2Activity.startActivity(context, 1,  book_id);
                            break;
                        case 6:
                            RecommendMoreNewCActivity.startActivity(context, 1,  book_id);
                            break;
                        case 7:
                            RecommendMoreNewDActivity.startActivity(context, 1,  book_id);
                            break;
                        default:
                            RecommendMoreActivity.startActivity(context, 1,  book_id,book_type);
                            break;
                    }
                }
                return true;
            case "buyhistory":// 购买历史 comic_id = 漫画id comic_name = 名称
                if (data.containsKey("comic_id")) {
                    String comic_id;
                    String comic_name = "";
                    comic_id = data.get("comic_id");
                    if (data.containsKey("comic_name")) {
                        comic_name = data.get("comic_name");
                        try {
                            comic_name = URLDecoder.decode(comic_name, "utf-8");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // comic_id and the decoded name travel as intent_id and intent_title, and the
                    // page starts for a result with request code 101.
                    Utils.startActivityForResult(null, context, new Intent(context, MineBuyHistoryChildActivity.class).putExtra("intent_id", comic_id).putExtra("intent_title", comic_name), 101);
                }
                return true;
            case "search":// 搜索页面
                Utils.startActivity(null, context, new Intent(context, BookInputActivity.class));
                return true;
            case "update":// 更新
                App.getInstance().getAppCallBack().goToMainActivity(1);
                return true;
            case "community":// 社区
                App.getInstance().getAppCallBack().goToMainActivity(2);
                return true;
            case "shelves":// 书架
                App.getInstance().getAppCallBack().goToMainActivity(3);
                return true;
            case "mine":// 我的
                App.getInstance().getAppCallBack().goToMainActivity(4);
                return true;
            case "communitycircle":// 圈子 star_id = 圈子id tab_index =选中tab
                if (data.containsKey("star_id")) {
                    String star_id = data.get("star_id");
                    // tab_index stays 0 when absent or non-numeric, so tab_index=two opens tab 0.
                    // star_id must parse as an int; otherwise the catch below absorbs the failure
                    // and nothing opens.
                    int tab_index = 0;
                    if (data.containsKey("tab_index")) {
                        String indexString = data.get("tab_index");
                        try {
                            tab_index = Integer.parseInt(indexString);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        CircleDetailActivity.startActivity(context, Integer.parseInt(star_id), tab_index);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // This inner return has the same effect as the return after the block.
                    return true;
                }
                return true;
            case "communityarticle":// 文章 satellite_id = 文章id
                if (data.containsKey("satellite_id")) {
                    String id = data.get("satellite_id");
                    try {
                        // satellite_id is parsed as a long, unlike the int circle and topic ids,
                        // and the article opens with false as its flag.
                        CircleArticleActivity.startActivity(context, Long.parseLong(id), false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case "backpack":// 我的背包
                MePackageActivity.startActivity(context);
                return true;
            case "communitytopic":// 话题 topic_id = 话题id tab_index = 选中
                // Same pattern as communitycircle: tab_index defaults to 0, and an unparsable
                // topic_id is caught so nothing opens.
                if (data.containsKey("topic_id")) {
                    String topic_id = data.get("topic_id");
                    int tab_index = 0;
                    if (data.containsKey("tab_index")) {
                        String indexString = data.get("tab_index");
                        try {
                            tab_index = Integer.parseInt(indexString);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        TopicDetailActivity.startActivity(context, Integer.parseInt(topic_id), tab_index);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case "communityrecommend":// 推荐 tab_index = 选中
                // The recommend page opens only when the tab_index key is present. A non-numeric
                // value opens tab 0, but a missing key opens nothing at all.
                if (data.containsKey("tab_index")) {
                    String tab_index = data.get("tab_index");
                    int tabindex = 0;
                    try {
                        tabindex = Integer.parseInt(tab_index);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    CircleRecommendActivity.startActivity(context, tabindex);
                }
                return true;
            case "communityhottopic":// 热门话题列表
                Utils.startActivity(null, context, new Intent(context, CircleHotTopicActivity.class));
                return true;
            case "communitymefollow":// 我的关注列表
                CircleMeFollowActivity.startActivity(context, false);
                return true;
            case "signin":// 签到
                // A null user bean means no one is logged in. For signin, the login page receives
                // a dedicated action string, whereas the gates below start a plain login for
                // request code 101.
                if (App.getInstance().getUserBean() == null) {
                    LoginAccountUpActivity.startActivity(context, "ACTION_LOGIN_2_SIGN");
                    return true;
                } else {
                    MySignActivity.startActivity(context);
                }
                return true;
            case "follow":// 关注
                // This login gate repeats for follow, fans and the four wallet detail pages:
                // without a user, login starts for request 101, and the target opens only when a
                // user bean exists.
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    MyFollowActivity.startActivity(context, true);
                }
                return true;
            case "fans":// 粉丝
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    MyFansActivity.startActivity(context, true);
                }
                return true;
            case "diamonddetail":// 钻石详情
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    WalletDiamondDetailActivity.startActivity(context);
                }
                return true;
            case "coindetail":// 金币详情
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    WalletCoinDetailActivity.startActivity(context);
                }
                return true;
            case "recommendticketdetail":// 推荐票详情
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    WalletTicketDetailActivity.startActivityRecommend(context);
                }
                return true;
            case "monthticketdetail":// 月票详情
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    WalletTicketDetailActivity.startActivityMonth(context);
                }
                return true;
            case "account":// 账号设置
                // A user whose type equals "device", ignoring case, is sent to login just like a
                // logged-out one. Any other user gets the account page, with the bean passed as
                // intent_bean, for request 101.
                UserBean account = App.getInstance().getUserBean();
                if (account == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    if ("device".equalsIgnoreCase(account.type)) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    } else {
                        Intent intent = new Intent(context, UserAccountUpActivity.class);
                        intent.putExtra("intent_bean", account);
                        Utils.startActivityForResult(null, context, intent, 101);
                    }
                }
                return true;
            case "bindphone":// 绑定手机号
                UserBean bean = App.getInstance().getUserBean();
                if (bean == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    // Same device-type gate as account, but the binding page receives intent_goto
                    // 0 and uses request code 102.
                    if ("device".equalsIgnoreCase(bean.type)) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    } else {
                        Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
                        intent.putExtra("intent_goto", 0);
                        Utils.startActivityForResult(null, context, intent, 102);
                    }
                }
                return true;
            case "setup":// 设置
                Utils.startActivity(null, context, new Intent(context, SettingActivity.class));
                return true;
            case "userhome":// 用户个人中心主页 user_id
                // user_id is forwarded as a string without any check.
                if (data.containsKey("user_id")) {
                    UserHomeUpActivity.startActivity(context, data.get("user_id"));
                }
                return true;
            case "feedback"://反馈意见
                Utils.startActivity(null, context, new Intent(context, UserFeedBackActivity.class));
                return true;
            case "login":// 登录
                // Login opens unconditionally, even when a user exists, and uses request code 102
                // rather than the 101 used by the login gates.
                Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 102);
                return true;
            case "game":// 游戏
                Utils.startActivity(null, context, new Intent(context, GameCenterAdActivity.class));
                return true;
            case "welfare":// 福利社
                Utils.gotoDuiba(context);
                return true;
            case "activity":// 活动
                Utils.startActivity(null, context, new Intent(context, ActivityCenterActivity.class));
                return true;
            case "rechargevip":// 会员充值
                // rechargevip always opens the store at tab 0, while recharge below reads the tab
                // from the map.
                StoreActivity.startActivity(context, 1,null,0);
                return true;
            case "recharge":// 充值 tabindex 选中的tab 默认为0
                // The key here is tabindex without an underscore, unlike tab_index elsewhere. It
                // defaults to 0 and stays 0 when non-numeric; tabindex=2 opens tab 2.
                int tabindex = 0;
                try {
                    if (data.containsKey("tabindex")) {
                        tabindex = Integer.parseInt(data.get("tabindex"));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                StoreActivity.startActivity(context, 1, null, tabindex);
                return true;
            case "task":// 任务
                // The current user bean is passed even when it is null; this page has no login
                // gate.
                Utils.startActivity(null, context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
                return true;
            case "notification":// 推送设置
                if (App.getInstance().getUserBean() == null) {
                    Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return true;
                } else {
                    Utils.startActivity(null, context, new Intent(context, NotificationUpActivity.class));
                }
                return true;
            case "localread":// 本地阅读
                Utils.startActivity(null, context, new Intent(context, MyLocalReadActivity.class));
                return true;
            case "contactus":// 联系我们
                // The map is ignored; the page always loads the fixed contact address from
                // Constants.
                WebActivity.startActivity(context, null, Constants.contactus);
                return true;
            case "redeemcode":// 兑换码兑换界面
                RedeemCodeActivity.startActivity(context);
                return true;
            case "redeemcoderecord":// 兑换码兑换记录
                Utils.startActivity(null, context, new Intent(context, RedeemCodeHistoryActivity.class));
                return true;
            case "broadcast":// 群聊广播室
                // msg_id defaults to -1 and stays -1 when absent or unparsable, and the broadcast
                // page opens in every case.
                long msg_id = -1;
                if (data.containsKey("msg_id")) {
                    String id = data.get("msg_id");
                    try {
                        msg_id = Long.parseLong(id);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                BroadcastChatActivity.startActivity(context, msg_id);
                return true;
            case "shieldcomic":// 屏蔽管理 charge_status 漫画类型
                // charge_status defaults to the string "8" when missing or empty; otherwise it is
                // forwarded as a string without parsing.
                String charge_status = "8";
                if (data.containsKey("charge_status") && !TextUtils.isEmpty(data.get("charge_status"))) {
                    charge_status = data.get("charge_status");
                }
                ShieldComicActivity.startActivity(context, charge_status);
                return true;
            case "web":
                // Nothing opens without a url key. The url is URL-decoded first, so
                // percent-encoded links arrive readable, and the raw value is kept if decoding
                // fails.
                if (data.containsKey("url")) {
                    String url = data.get("url");
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    WebActivity.startActivity(context, null, url);
                }
                return true;
            case "showtask":// 显示任务弹窗 task_id
                if (data.containsKey("task_id")) {
                    String taskId = data.get("task_id");
                    try {
                        // task_id must parse as an int. The popup is shown through the
                        // UserTaskNewHelper singleton, so context plays no part here.
                        int index = Integer.parseInt(taskId);
                        UserTaskNewHelper.getInstance().showSecondTaskPop(index);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case "freecard":// 福利体验卡 card_type = 卡属性   type= 卡种类
                try {
                    String card_type = "";
                    String type = "";
                    if (data.containsKey("card_type")) {
                        card_type = data.get("card_type");
                    }
                    if (data.containsKey("type")) {
                        type = data.get("type");
                    }
                    // Both card_type and type must be non-empty. A non-numeric value throws inside
                    // the try, and the catch drops the jump. For example, card_type=2 with type=1
                    // opens StoreCardActivity(context, 2, 1).
                    if (!TextUtils.isEmpty(card_type) && !TextUtils.isEmpty(type)) {
                        StoreCardActivity.startActivity(context, Integer.parseInt(card_type), Integer.parseInt(type));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            // clearcard has no body and falls through, so it is handled exactly like vipcard: only
            // card_type is read, and the second argument is fixed at 0.
            case "clearcard":// 清屏卡

            case "vipcard":// 包月卡 card_type
                try {
                    String card_type = "";
                    if (data.containsKey("card_type")) {
                        card_type = data.get("card_type");
                    }
                    if (!TextUtils.isEmpty(card_type)) {
                        StoreCardActivity.startActivity(context, Integer.parseInt(card_type), 0);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            case "ciyuanexchange":// 次元卡兑换
                try {
                    String card_type = "";
                    if (data.containsKey("card_type")) {
                        card_type = data.get("card_type");
                    }
                    if (!TextUtils.isEmpty(card_type)) {
                        // ciyuanexchange reads card_type the same way as vipcard but opens the
                        // card page with true as its flag.
                        CiyuanCardActivity.startActivity(context, Integer.parseInt(card_type), true);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            case "newgiftpackage":// 礼包
                try {
                    String gift_pack_type = "";
                    String gift_pack_id = "";
                    if (data.containsKey("gift_pack_type")) {
                        gift_pack_type = data.get("gift_pack_type");
                    }
                    if (data.containsKey("gift_pack_id")) {
                        gift_pack_id = data.get("gift_pack_id");
                    }
                    // gift_pack_type is required. gift_pack_id may stay empty, and both are
                    // forwarded as strings.
                    if (!TextUtils.isEmpty(gift_pack_type)) {
                        GiftPackageActivity.startActivity(context, gift_pack_type, gift_pack_id);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            case "authorcomics":// 创作者的关联漫画
                try {
                    String userId = "";
                    if (data.containsKey("user_id")) {
                        userId = data.get("user_id");
                    }
                    // An empty or absent user_id skips the jump, unlike userhome, which forwards
                    // any present value.
                    if (!TextUtils.isEmpty(userId)) {
                        AuthorRelativeComicsActivity.startActivity(context, userId);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            case "skinstore":// 皮肤市场
                Utils.startActivity(null, context, new Intent(context, SkinStoreActivity.class));
                return true;
            case "skindetail":// 皮肤详情
                try {
                    String themeId = "";
                    if (data.containsKey("theme_id")) {
                        themeId = data.get("theme_id");
                    }
                    // Unlike most branches, the skin page opens even when theme_id is absent,
                    // receiving an empty id.
                    SkinDetailsActivity.startActivity(context,themeId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return true;
            case "novel":// 小说首页
                String tab = "";
                if(data.containsKey("tab")){
                    tab = data.get("tab");
                }
                // Only the exact strings "1" and "2" select a tab. Anything else, including an
                // absent tab, opens the novel home's default.
                if("1".equals(tab)){
                    NovelMainActivity.startActivity(context,1);
                }else if("2".equals(tab)){
                    NovelMainActivity.startActivity(context,2);
                }else{
                    NovelMainActivity.startActivity(context);
                }
                return true;
            case "novelshelves":// 小说书架
                // The novel home's shelves and mine views are selected by string name rather than
                // by index.
                NovelMainActivity.startActivity(context,"shelves");
                return true;
            case "novelmine":// 我的小说
                NovelMainActivity.startActivity(context,"mine");
                return true;
            case "novelrank":
            case "novelclassify":
            case "noveldetail":
            case "novelcomment":
            case "novelbook":
            case "novelsearch":
            case "novelwallet":
            case "novelrecent":
            case "novelfeedback":
            case "novelsetup":
            case "novelrecharge":
            case "novelrechargerecord":
            case "noveluserecord":
            case "novelmonthticket":
                // All these keys delegate to the novel module with the normalised page and the
                // whole map, so that module reads its own parameters. The context is not passed.
                NovelUtils.JumpNovelPageStart(page,data);
                return true;
            case "im":// 私信对话列表
                Utils.startActivity(null, context, new Intent(context, MyMessageActivity.class));
                return true;
            case "msg_focus":// 通知-新增关注
                MyFollowStatusActivity.startActivity(context);
                return true;
            case "msg_comment":// 通知-新评论
                CommentAndAtNoteActivity.startActivity(context);
                return true;
            case "msg_notify":// 通知-系统通知
                Utils.startActivity(null, context, new Intent(context, NotificationUpActivity.class));
                return true;
            case "openwxmini":// 微信小程序
                // id is required and becomes the mini program userName. path is optional and is
                // decoded only when non-empty.
                if (data.containsKey("id")) {
                    String id = data.get("id");
                    String path = "";
                    if (data.containsKey("path")) {
                        path = data.get("path");
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                path = URLDecoder.decode(path, "utf-8");
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // An API object is created on each call with the app id from Constants. If
                    // WeChat is not installed, a message is shown and no request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APPID);
                    if (!api.isWXAppInstalled()) {
                        PhoneHelper.getInstance().show("请安装微信");
                        return true;
                    }
                    // The request carries the id as userName, the decoded path, and the fixed
                    // program type.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = id;
                    req.path = path;
                    req.miniprogramType = 0;
                    api.sendReq(req);
                }
                return true;
            case "openqqmini":// qq小程序
                if (data.containsKey("id")) {
                    String id = data.get("id");
                    String path = "";
                    if (data.containsKey("path")) {
                        path = data.get("path");
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                path = URLDecoder.decode(path, "utf-8");
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The QQ client's availability is checked first; if it is missing, a message
                    // is shown and nothing launches.
                    if (!ShareUtil.isQQClientAvailable(context)) {
                        PhoneHelper.getInstance().show("请安装QQ");
                        return true;
                    }
                    // The outer try also covers instance creation, so any throwable there is
                    // absorbed without logging, and the branch still returns true.
                    try {
                        Tencent tencent = Tencent.createInstance(Constants.QQ_APPID, context.getApplicationContext());
                        int ret;
                        try {
                            // The SDK instance is built from the application context, but
                            // startMiniApp receives the top activity from the app callback rather
                            // than the context passed in. If the call throws, ret becomes -5.
                            ret = tencent.startMiniApp(App.getInstance().getAppCallBack().getTopActivity(), id, path, "release");
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ret = -5;
                        }
                        // Only -1 and -4 are logged, under the labels noted beside them. Any other
                        // value, including the -5 set above, passes without a log line.
                        switch (ret) {
                            case -1:
                                // 未设置AppId
                                AppLogger.e("qqconnect_mini_app_id_empty");
                                break;
                            case -4:
                                // AppId不是数字
                                AppLogger.e("qqconnect_mini_app_id_not_digit");
                                break;
                        }
                    } catch (Throwable e) {

                    }
                }
                return true;
            default:
                // Unknown pages, including an empty one, also return true, so callers cannot tell
                // a recognised jump from an ignored one.
                return true;

        }
    }
}
