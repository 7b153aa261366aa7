/*
 * Holds stateless helpers for the detail screen. Three of them truncate text by an estimated
 * display width, counting each UTF-16 unit in U+4E00–U+9FA5 as 2 and any other unit as 1. The
 * class also has a check on a view's local visible rectangle and a builder that turns fan
 * statistics into a fixed, ordered list of labelled ranking entries.
 */
package com.raldazo.icartoon.ui.detail.DetailHelper;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.FansCallDataBean;
import com.raldazo.icartoon.model.FansCallEnterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DetailUtilsHelper {

    /**
     * @param comic_name 拆分漫画名称
     */
    public String[] getComicName(String comic_name) {

        // Null or empty input yields two empty strings, never null entries.
        String[] names = {"", ""};
        if (TextUtils.isEmpty(comic_name)) {
            return names;
        }

        //字符串截取
        String text1 = "";
        String text2 = "";
        String regEx = "[\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        // split("") breaks the name into single UTF-16 units. Empty pieces are skipped by the
        // isEmpty check below.
        String[] strArray = comic_name.split("");
        int length = 0;
        for (int i = 0; i < strArray.length; i++) {
            if (!TextUtils.isEmpty(strArray[i])) {
                if (p.matcher(strArray[i]).matches()) {//该汉字占两个字符宽度
                    length += 2;
                } else {
                    length++;
                }
                // The first line takes units while the running width is at most 14. The second
                // line takes units at width 15 to 34. For example, a name of 8 ideographs reaches
                // width 14 after 7 of them, so the 8th (width 16) starts line two. Scanning stops
                // once the width passes 34.
                if (length <= 14) {
                    text1 += strArray[i];
                } else if (length > 34) {
                    break;
                } else {
                    text2 += strArray[i];
                }
            }
        }
        names[0] = text1;
        names[1] = text2;

        return names;
    }

    /**
     * Keeps the longest prefix whose width is at most 10 and returns it at the first unit that
     * would exceed that. For example, 5 ideographs (width 10) are kept and a 6th is dropped. Null
     * or empty input gives "".
     */
    public String dealWithChapterName(String chapter_name) {
        String text = "";
        if (!TextUtils.isEmpty(chapter_name)) {
            String regEx = "[\\u4E00-\\u9FA5]";
            Pattern p = Pattern.compile(regEx);
            String[] strArray = chapter_name.split("");
            int length = 0;
            for (int i = 0; i < strArray.length; i++) {
                if (!TextUtils.isEmpty(strArray[i])) {
                    if (p.matcher(strArray[i]).matches()) {//该汉字占两个字符宽度
                        length += 2;
                    } else {
                        length++;
                    }
                    if (length <= 10) {
                        text += strArray[i];
                    } else {
                        return text;
                    }
                }
            }
        }
        return text;
    }

    /**
     * 拆分作者姓名
     */
    public String getAuthorName(String comic_author) {
        if (!TextUtils.isEmpty(comic_author)) {
            //字符串截取
            String text = "";
            String regEx = "[\\u4E00-\\u9FA5]";
            Pattern p = Pattern.compile(regEx);
            String[] strArray = comic_author.split("");
            int length = 0;
            for (int i = 0; i < strArray.length; i++) {
                if (!TextUtils.isEmpty(strArray[i])) {
                    if (p.matcher(strArray[i]).matches()) {//该汉字占两个字符宽度
                        length += 2;
                    } else {
                        length++;
                    }
                    if (length <= 16) {
                        text += strArray[i];
                    } else {
                        return text;
                    }
                }
            }
            return text;
        }
        return "";
    }

    /**
     * Returns true when the view's local visible rectangle starts at top 0, meaning its top edge
     * is not clipped. The boolean returned by getLocalVisibleRect is not consulted.
     */
    public boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top == 0 ? true : false;
    }
    /**
     * 封装粉丝召集令结构体构造数据
     **/
    public List<FansCallEnterBean> parseFansCallData(FansCallDataBean data, Context context) {
        // A null data object yields an empty list. Otherwise exactly ten entries are added,
        // matching this initial capacity.
        List<FansCallEnterBean> fansCallEnterBeans = new ArrayList<FansCallEnterBean>(10);
        if (data != null) {
            FansCallEnterBean read = new FansCallEnterBean();
            FansCallEnterBean month = new FansCallEnterBean();
            FansCallEnterBean comment = new FansCallEnterBean();
            // Local names do not match their contents. totle carries uv, month carries collect,
            // collect carries share, and comment carries reward. The list order is pv, uv,
            // collect, share, comment, reward, gift, ticket, recommend, score.
            FansCallEnterBean totle = new FansCallEnterBean();
            FansCallEnterBean collect = new FansCallEnterBean();
            FansCallEnterBean comment1 = new FansCallEnterBean();
            FansCallEnterBean score = new FansCallEnterBean();
            FansCallEnterBean gift = new FansCallEnterBean();
            FansCallEnterBean recommend = new FansCallEnterBean();
            FansCallEnterBean ticket = new FansCallEnterBean();

            read.type = context.getString(R.string.fans_call_enter_read);
            read.rank_type = "pv";
            read.num = data.pv;
            fansCallEnterBeans.add(read);
            totle.type = context.getString(R.string.fans_call_enter_day);
            totle.rank_type = "uv";
            totle.num = data.uv;
            fansCallEnterBeans.add(totle);
            month.type = context.getString(R.string.fans_call_enter_collect);
            month.rank_type = "collect_num";
            month.num = data.collect;
            fansCallEnterBeans.add(month);
            collect.type = context.getString(R.string.fans_call_enter_share);
            collect.rank_type = "share_times";
            collect.num = data.share;
            fansCallEnterBeans.add(collect);
            comment1.type = context.getString(R.string.fans_call_enter_comment);
            comment1.rank_type = "comment_num";
            comment1.num = data.comment;
            fansCallEnterBeans.add(comment1);
            comment.type = context.getString(R.string.fans_call_enter_award);
            comment.rank_type = "reward_gold";
            comment.num = data.reward;
            fansCallEnterBeans.add(comment);
            gift.type = context.getString(R.string.fans_call_enter_gift);
            gift.rank_type = "gift_coin";
            gift.num = data.gift;
            fansCallEnterBeans.add(gift);
            ticket.type = context.getString(R.string.fans_call_enter_month);
            ticket.rank_type = "ticket_num";
            ticket.num = data.ticket;
            fansCallEnterBeans.add(ticket);
            recommend.type = context.getString(R.string.fans_call_enter_recommend);
            recommend.rank_type = "recommend_num";
            recommend.num = data.recommend;
            fansCallEnterBeans.add(recommend);
            score.type = context.getString(R.string.fans_call_enter_score);
            score.rank_type = "score_num";
            // The score entry fills score instead of num, unlike the other nine entries.
            score.score = data.score;
            fansCallEnterBeans.add(score);
        }
        return fansCallEnterBeans;
    }
}
