package com.raldazo.icartoon.utils;

import android.text.TextUtils;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.ChildrenCommentBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCommentBean;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the community screens: emptiness checks, the reply markup of comments
 * ({reply:“uid”}text), and the local publishing limits.
 */
public class CommunityUtils {

    private static final Pattern REPLY = Pattern.compile("\\{reply:“(\\d*)”\\}");
    private static final Pattern IMG = Pattern.compile("<img[^>]*>|\\[img[^\\]]*\\][^\\[]*(\\[/img\\])?", Pattern.CASE_INSENSITIVE);
    private static final Pattern PHONE = Pattern.compile("^(1\\d{2})\\d{4}(\\d{4})$");
    /** Comments per minute and articles per ten minutes a user may publish. */
    private static final int COMMENT_MAX = 10, ARTICLE_MAX = 5;
    private static final long COMMENT_SPAN = 60 * 1000L, ARTICLE_SPAN = 10 * 60 * 1000L;

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /** The text without the reply markup. */
    public static String replaceAllReply(String content) {
        return content == null ? null : REPLY.matcher(content).replaceAll("");
    }

    /** Images in the text shown as "[图片]". */
    public static String replaceAllIMG(String content) {
        return content == null ? null : IMG.matcher(content).replaceAll("[图片]");
    }

    private static int replyId(String content) {
        if (content != null) {
            Matcher m = REPLY.matcher(content);
            if (m.find() && m.group(1).length() > 0) {
                try {
                    return Integer.parseInt(m.group(1));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }

    /** Sets replyUserId from the reply markup of the content (0 when it replies to no one). */
    public static void getReplyUserId(CommentBean bean) {
        if (bean != null) {
            bean.replyUserId = replyId(bean.content);
        }
    }

    public static void getReplyUserId(UserHomeCommentBean bean) {
        if (bean != null) {
            bean.replyUserId = replyId(bean.content);
        }
    }

    public static void getChildrenReplyUserId(ChildrenCommentBean bean) {
        if (bean != null) {
            bean.replyUserId = replyId(bean.content);
        }
    }

    /** A name shown to others: a phone number as a user name is masked (138****1234). */
    public static String checkUserName(String name) {
        if (name == null) {
            return "";
        }
        Matcher m = PHONE.matcher(name.trim());
        return m.matches() ? m.group(1) + "****" + m.group(2) : name;
    }

    /** Sensitive words are masked for everyone but users with an approved role (authors, staff). */
    public static boolean checkSensitiveLimit() {
        UserBean user = App.getInstance().getUserBean();
        if (user != null && user.roleinfo != null) {
            for (UserBean.UserRoleInfo role : user.roleinfo) {
                if (role != null && role.apply_status == 3) {
                    return false;
                }
            }
        }
        return true;
    }

    /** True when the user may put images into comments: signed in to the community image store. */
    public static boolean checkCommentImageLimit() {
        UserBean user = App.getInstance().getUserBean();
        return user != null && !"device".equalsIgnoreCase(user.type) && user.community_data != null
                && !TextUtils.isEmpty(user.community_data.imagedomain);
    }

    /** True when the user has reached the comment limit. */
    public static boolean checkCommentPublicLimit() {
        return reached("COMMENT", COMMENT_MAX, COMMENT_SPAN);
    }

    public static void updateCommentPublicLimit() {
        record("COMMENT", COMMENT_SPAN);
    }

    /** True when the user has reached the article limit. */
    public static boolean checkArticlePublicLimit() {
        return reached("ARTICLE", ARTICLE_MAX, ARTICLE_SPAN);
    }

    public static void updateArticlePublicLimit() {
        record("ARTICLE", ARTICLE_SPAN);
    }

    private static String key(String kind) {
        UserBean user = App.getInstance().getUserBean();
        return "PUBLIC_LIMIT_" + kind + "_" + (user == null ? "" : user.Uid);
    }

    /** Publish times within the span, oldest first, as "t1,t2,...". */
    private static String recent(String kind, long span) {
        String stored = PreferenceUtil.getString(key(kind), "", App.getInstance());
        long from = System.currentTimeMillis() - span;
        StringBuilder sb = new StringBuilder();
        for (String s : stored.split(",")) {
            try {
                if (s.length() > 0 && Long.parseLong(s) > from) {
                    sb.append(sb.length() > 0 ? "," : "").append(s);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return sb.toString();
    }

    private static boolean reached(String kind, int max, long span) {
        String times = recent(kind, span);
        return times.length() > 0 && times.split(",").length >= max;
    }

    private static void record(String kind, long span) {
        String times = recent(kind, span);
        PreferenceUtil.putString(key(kind), (times.length() > 0 ? times + "," : "") + System.currentTimeMillis(), App.getInstance());
    }
}
