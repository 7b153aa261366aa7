/*
 * Lists community circles, with an optional header showing the search result count and an edit
 * mode for multi-selection. Selection state lives in selectStars, a list handed in by the caller
 * through setEditStatus. The adapter reads that list to draw check marks but changes it only
 * through clear(), leaving additions and removals to the OperateCallback. Outside edit mode,
 * tapping a row or its join button opens the circle detail by Id. On search pages, every
 * case-insensitive literal occurrence of the search key in a circle name is colored. Cover URLs
 * are built from the logged-in user's community image domain and limit.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityStarsAdapter extends CanRVHeaderFooterAdapter<CommunityStarBean, Integer, Object> {

    /**
     * Compared against the strings TYPE_SEARCH, TYPE_MINE, TYPE_OTHERS and TYPE_HOT; any other
     * value falls into the default branches.
     */
    private String mPageType;
    private boolean isNewSearch;
    private boolean isEditing;
    private OperateCallback callback;
    /**
     * Starts as an empty private list so contains() works before setEditStatus is called; after
     * that call it is the caller's list.
     */
    private List<CommunityStarBean> selectStars;

    private String searchKey;
    /**
     * Both parts default to empty, so without user or community data the cover URL is just
     * bean.Image instead of containing "null".
     */
    private String imageLimit = "";
    private String imageDomin = "";

    /**
     * @param isNewSearch 是否新版搜索列表
     */
    public CommunityStarsAdapter(RecyclerView recyclerView, String pageType, boolean isNewSearch) {
        // The header layout depends on isNewSearch; footer layout 0 means no footer.
        super(recyclerView, R.layout.item_community_star, isNewSearch ? R.layout.view_stars_newsearch_list_header : R.layout.view_stars_list_header, 0);
        selectStars = new ArrayList<>();
        mPageType = pageType;
        this.isNewSearch = isNewSearch;
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            imageDomin = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    /**
     * Only read during binding, so the new key shows after the list is next refreshed.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Adopts the caller's list and empties it, so entering or leaving edit mode always starts with
     * nothing selected; the full refresh then redraws every row's check mark.
     */
    public void setEditStatus(boolean editing, List<CommunityStarBean> selectCommunities) {
        isEditing = editing;
        selectStars = selectCommunities;
        selectStars.clear();
        notifyDataSetChanged();
    }

    public void setOperateCallback(OperateCallback operateCallback) {
        this.callback = operateCallback;
    }

    /**
     * Does nothing unless editing and a callback is set. It clears the selection and hands each
     * child bean to callback.selectStar. The adapter adds nothing itself, so check marks appear
     * only for beans the callback puts into the list given to setEditStatus.
     */
    public void selectAll() {
        List<CommunityStarBean> list = getChildList();
        if (callback != null && isEditing) {
            selectStars.clear();
            for (CommunityStarBean bean : list) {
                callback.selectStar(bean);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    protected void setChildView(CanHolderHelper help, final int position, final CommunityStarBean bean) {

        ImageView btnSelect = (ImageView) help.getView(R.id.btn_select);
        if (isEditing) {
            btnSelect.setVisibility(View.VISIBLE);
            // Uses List.contains, so a row counts as selected when the list holds a bean equal to
            // it by equals().
            btnSelect.setImageResource(selectStars.contains(bean) ? R.mipmap.icon_newsc_gzqzy2 : R.mipmap.icon_newsc_gzqzw1);
        } else {
            btnSelect.setVisibility(View.GONE);
        }
        // Highlighting needs both a search page and a non-empty key; otherwise the plain name is
        // shown.
        if ("TYPE_SEARCH".equals(mPageType) && !TextUtils.isEmpty(searchKey)) {
            SpannableString spannableString = new SpannableString(bean.Name);
            SpannableString spannableString1 = hightSearchKey(spannableString);
            help.setText(R.id.tv_star_name, spannableString1);
        } else {
            help.setText(R.id.tv_star_name, bean.Name);
        }
        help.setText(R.id.tv_star_introduction, bean.Intro);
        // Both counts are formatted by getStringByLongNumber before being inserted into the
        // localized strings.
        String userCount = Utils.getStringByLongNumber(bean.FocusNum);
        String articleCount = Utils.getStringByLongNumber(bean.SatelliteNum);
        help.setText(R.id.tv_user_count, mContext.getString(R.string.community_user_count_up, userCount));
        help.setText(R.id.tv_article_count, mContext.getString(R.string.community_article_count1, articleCount));
        Button btnJoin = (Button) help.getView(R.id.btn_join_star);
        if ("TYPE_MINE".equals(mPageType) || "TYPE_OTHERS".equals(mPageType)) {
            btnJoin.setVisibility(View.GONE);
        } else {
            btnJoin.setVisibility(View.GONE);
            // IsFocus 1 puts the button in the selected state with primary-color text; any other
            // value uses the unselected state with themeWhite text.
            if (1 == bean.IsFocus) {
                btnJoin.setSelected(true);
                btnJoin.setText(R.string.msg_community_follow);
                btnJoin.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                btnJoin.setSelected(false);
                btnJoin.setText(R.string.msg_community_follow_remind);
                btnJoin.setTextColor(mContext.getResources().getColor(R.color.themeWhite));
            }
        }
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                CircleDetailActivity.startActivity(mContext, bean.Id);
            }
        });
        SimpleDraweeView communityCover = (SimpleDraweeView) help.getView(R.id.iv_star_cover);
        // Plain concatenation of domain, image path and limit; with no community data the domain
        // and limit are empty.
        Utils.setDraweeImage(communityCover, imageDomin + bean.Image + imageLimit, 0, 0, true);

        help.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                // In edit mode a tap toggles through the callback and redraws only this row, using
                // the position captured at bind time.
                if (isEditing) {
                    if (selectStars.contains(bean)) {
                        if (callback != null) {
                            callback.unSelectStar(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.selectStar(bean);
                        }
                    }
                    notifyItemChanged(position);
                } else {
                    CircleDetailActivity.startActivity(mContext, bean.Id);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper help, int position, Integer item) {
        // The new-search header layout gets no binding at all.
        if (isNewSearch) {
            return;
        }
        // Hot and mine pages hide the inner header view, search pages show it with the count from
        // item, and every other page type hides the whole header row.
        if ("TYPE_HOT".equals(mPageType) || "TYPE_MINE".equals(mPageType)) {
            help.getView(R.id.header).setVisibility(View.GONE);
        } else if ("TYPE_SEARCH".equals(mPageType)) {
            help.getView(R.id.header).setVisibility(View.VISIBLE);
            help.setText(R.id.tv_header_title, mContext.getString(R.string.search_stars_count, item));
        } else {
            help.getConvertView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper help, int position, Object item) {

    }

    /**
     * Pattern.quote makes the key literal and CASE_INSENSITIVE ignores case; e.g. key "ab" in
     * "xAbyab" colors 1–3 and 4–6, and "a.b" matches only "a.b". Spans are added to the passed
     * SpannableString in place, which is also returned.
     */
    private SpannableString hightSearchKey(SpannableString spannableString) {
        String source = spannableString.toString();
        int end;
        //正则表达式匹配忽略大小写，搜索词按字面匹配
        Pattern p = Pattern.compile(Pattern.quote(searchKey), Pattern.CASE_INSENSITIVE);
        //正则表达式匹配
        Matcher m = p.matcher(source);
        //循环匹配
        while (m.find()) {
            int start = m.start();
            end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)), start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * selectStar and unSelectStar are called from row taps in edit mode, and selectStar from
     * selectAll.
     */
    public interface OperateCallback {

        void selectStar(CommunityStarBean star);

        void unSelectStar(CommunityStarBean star);

        void joinStar(CommunityStarBean star);

        void exitStar(CommunityStarBean star);

    }
}
