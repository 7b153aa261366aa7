/*
 * Extends CircleRecommendAdapter's multi-type list with more row layouts, choosing how to draw
 * each row by its layoutId in setView. Any layout not handled here is passed on to the parent.
 * Post rows are drawn by a DetailSquareAdapter used only as a binder: the comment style, header
 * style and source flag setters pass straight through to it, and the parent's ItemCallBack is
 * wrapped for it. While binding, post and topic ids are added once each to the parent's
 * circlesComposerArray and topicsComposerArray. The key and context from setSearchKey mark matches
 * in posts and drive the search header's lists and links.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.much.MuchItemBean;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookSearchNewBean;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleDetailItemBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.RecommendStarsBean;
import com.raldazo.icartoon.model.RecommendStartsNativeBean;
import com.raldazo.icartoon.ui.book.KindSearchAuthorActivity;
import com.raldazo.icartoon.ui.book.KindSearchCircleActivity;
import com.raldazo.icartoon.ui.book.KindSearchComicActivity;
import com.raldazo.icartoon.ui.book.KindSearchUserActivity;
import com.raldazo.icartoon.ui.circle.CircleAllCircleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.CircleHotTopicActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle recommend, follow, search and user card lists: CircleRecommendAdapter's rows (banner,
 * topics, picture posts, ads) plus the newer rows. A post (item_circle_articel_up) is drawn by
 * DetailSquareAdapter's post binder with this list's comment style, header style and source flag,
 * the search key marked in its title and text. The other rows: hot topics, recommended circles,
 * followed users, users to follow, and the search headers (post count; comics, circles, authors
 * and users found, each leading to its full list).
 */
public class CircleRecommendUpAdapter extends CircleRecommendAdapter {
    /**
     * This binder only draws post rows into this list's holders. It is built with rv, null and 0,
     * and this class never attaches it to a view as an adapter.
     */
    private final DetailSquareAdapter articleBinder;
    /**
     * Holds the callback only when it implements this class's ItemCallBack; otherwise it is null
     * and focus is never reported.
     */
    private ItemCallBack upCallBack;
    /**
     * When the key is null or empty, setArticle marks nothing.
     */
    private String searchKey;
    /**
     * When null, setSearchHeader falls back to mContext.
     */
    private Context searchContext;

    public CircleRecommendUpAdapter(RecyclerView rv) {
        super(rv);
        articleBinder = new DetailSquareAdapter(rv, null, 0);
    }

    /** The recommend callbacks, plus focus: the author of a post was tapped (user id). */
    public interface ItemCallBack extends CircleRecommendAdapter.ItemCallBack {
        void focus(int id);
    }

    @Override
    public void setItemCallBack(final CircleRecommendAdapter.ItemCallBack callBack) {
        // The parent gets the callback for its own rows first; then it is checked for the focus
        // extension.
        super.setItemCallBack(callBack);
        upCallBack = callBack instanceof ItemCallBack ? (ItemCallBack) callBack : null;
        // more is forwarded with a null view and praise with the tapped view. onWaterSpreadOr and
        // order are dropped, and a null callback clears the binder's callback.
        articleBinder.setItemCallBack(callBack == null ? null : new DetailSquareAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean bean) {
                callBack.more(bean, null);
            }

            @Override
            public void onWaterSpreadOr(boolean type) {
            }

            @Override
            public void order(String type) {
            }

            @Override
            public void praise(CircleArticleBean bean, View v) {
                callBack.praise(bean, v);
            }
        });
    }

    public void setCurrentCommentStyle(int style) {
        articleBinder.setCurrentCommentStyle(style);
    }

    public void setCurrentHeaderStyle(int style) {
        articleBinder.setCurrentHeaderStyle(style);
    }

    public void setIsShowArticleSource(boolean show) {
        articleBinder.setIsShowArticleSource(show);
    }

    public void setSearchKey(String key, Context context) {
        searchKey = key;
        searchContext = context;
    }

    /** The posts collected for the follow page report, in composersCirclesRecommend's form. */
    public String composersCirclesFocus() {
        // Returns exactly what composersCirclesRecommend gives for the same collected state.
        return composersCirclesRecommend();
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, int type, int index, MuchItemBean object) {
        CircleRecommendItemBean item = (CircleRecommendItemBean) object;
        int layout = item.layoutId;
        // For example, a row with layoutId item_circle_recommend_stars goes to setStars. A layout
        // not tested here, such as the parent's picture post rows, reaches super.setView.
        if (layout == R.layout.item_circle_articel_up) {
            setArticle(helper, position, type, index, item.circleArticle);
        } else if (layout == R.layout.item_circle_recommend_topic_up) {
            setTopics(helper, item.circleTopics);
        } else if (layout == R.layout.item_circle_recommend_stars) {
            setStars(helper, item.recommendStars);
        } else if (layout == R.layout.item_circle_recommend_followuser) {
            // The followed-user row still builds its list, then hides itself when there are no
            // followed users.
            RecyclerView rv = list(helper, R.id.recycler, LinearLayoutManager.HORIZONTAL);
            show(rv, new CircleRecommendFolwUserAdapter(rv), item.myFollowUserBeans);
            helper.getConvertView().setVisibility(CommunityUtils.isEmpty(item.myFollowUserBeans) ? View.GONE : View.VISIBLE);
        } else if (layout == R.layout.item_circle_recommend_moreuser) {
            helper.setText(R.id.tv_title, R.string.new_circle_follow_more_user);
            RecyclerView rv = list(helper, R.id.recycler, LinearLayoutManager.VERTICAL);
            show(rv, new CircleRecommendUserUpAdapter(rv), item.recommendUserBeans);
        } else if (layout == R.layout.item_kind_search_post_header) {
            // The count is formatted through Utils.getStringByLongNumber before it is put into the
            // header string.
            helper.setText(R.id.tv_header_title, mContext.getString(R.string.msg_circle_articles_count, Utils.getStringByLongNumber(item.postCount)));
        } else if (layout == R.layout.view_kind_search_new_header) {
            setSearchHeader(helper, item.bookSearchNewBean);
        } else {
            super.setView(helper, position, type, index, object);
        }
    }

    /** A fresh list in the row's recycler view (laid out by orientation, not scrolling itself). */
    private RecyclerView list(CanHolderHelper helper, int id, int orientation) {
        // Each call installs a new LinearLayoutManagerFix and turns nested scrolling off, so the
        // inner list leaves scrolling to the outer list.
        RecyclerView rv = helper.getView(id);
        rv.setLayoutManager(new LinearLayoutManagerFix(mContext, orientation, false));
        rv.setNestedScrollingEnabled(false);
        return rv;
    }

    /** Puts the adapter on its list and gives it the rows. */
    private static <T> void show(RecyclerView rv, com.canyinghao.canadapter.CanRVAdapter<T> adapter, List<T> rows) {
        // The adapter is attached before setList, so the rows go to an adapter that is already on
        // the view.
        rv.setAdapter(adapter);
        adapter.setList(rows);
    }

    private void setArticle(CanHolderHelper helper, int position, int type, int index, final CircleArticleBean article) {
        // The post is wrapped in a CircleDetailItemBean with the same layout id, which is the row
        // form DetailSquareAdapter.setView takes.
        CircleDetailItemBean bean = new CircleDetailItemBean();
        bean.layoutId = R.layout.item_circle_articel_up;
        bean.circleArticle = article;
        // The binder is called even when the article is null, before the null check below.
        articleBinder.setView(helper, position, type, index, bean);
        // With no article there is no id to record and nothing to mark or click, so the rest of
        // the method is skipped.
        if (article == null) return;
        String id = String.valueOf(article.id);
        // The contains check keeps each post id once, however often the row is rebound while
        // scrolling.
        if (!circlesComposerArray.contains(id)) circlesComposerArray.add(id);
        // Marking runs after the binder has filled the texts, because it rewrites the text already
        // shown in the title and content.
        if (!TextUtils.isEmpty(searchKey)) {
            TextView title = helper.getTextView(R.id.tv_article_title);
            title.setText(SearchKeys.mark(mContext, title.getText(), searchKey));
            TextView content = helper.getTextView(R.id.tv_article_content);
            content.setText(SearchKeys.mark(mContext, content.getText(), searchKey));
        }
        helper.getView(R.id.rl_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                UserHomeUpActivity.startActivity(mContext, String.valueOf(article.useridentifier));
                // focus fires after the user's home page is started, and only for callers whose
                // callback implements this class's ItemCallBack.
                if (upCallBack != null) upCallBack.focus(article.useridentifier);
            }
        });
    }

    private void setTopics(CanHolderHelper helper, List<CircleTopicBean> topics) {
        // The topic row is hidden when there are no topics.
        helper.getConvertView().setVisibility(CommunityUtils.isEmpty(topics) ? View.GONE : View.VISIBLE);
        RecyclerView rv = helper.getView(R.id.rv_topics);
        // The tag holds the topics list last shown and is compared by reference. Rebinding with
        // the same list object skips making a new adapter, while a new list with equal content
        // still rebuilds it. list() returns this same rv.
        if (rv.getTag() != topics) {
            show(list(helper, R.id.rv_topics, LinearLayoutManager.HORIZONTAL), new CircleRecommendTopicsUpAdapter(rv), topics);
            rv.setTag(topics);
        }
        // Topic ids are recorded on every bind, even when the adapter was kept.
        if (topics != null) {
            for (CircleTopicBean topic : topics) {
                String id = String.valueOf(topic.id);
                if (!topicsComposerArray.contains(id)) topicsComposerArray.add(id);
            }
        }
        helper.getView(R.id.tv_topics_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(v, mContext, new android.content.Intent(mContext, CircleHotTopicActivity.class));
            }
        });
    }

    /** One chip per recommended circle; the trailing "more" entry opens all circles with these. */
    private void setStars(CanHolderHelper helper, List<RecommendStarsBean> stars) {
        LinearLayout chips = helper.getView(R.id.ll_stars);
        // The chips are rebuilt from scratch on every bind; a null list leaves the row empty.
        chips.removeAllViews();
        if (stars == null) return;
        // chosen keeps only the real circles, without the more entry, and the more chip passes it
        // to the all-circles page.
        final RecommendStartsNativeBean chosen = new RecommendStartsNativeBean();
        chosen.navtiveRSBeans = new ArrayList<>();
        for (RecommendStarsBean star : stars) {
            if (!star.isMore) chosen.navtiveRSBeans.add(star);
        }
        // Padding is 10 dp left and right and half that, 5 dp, at top and bottom.
        int pad = PhoneHelper.getInstance().dp2Px(10);
        for (final RecommendStarsBean star : stars) {
            TextView chip = new TextView(mContext);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            // The more entry is labelled with msg_all; every other chip shows its circle's
            // target_name.
            chip.setText(star.isMore ? mContext.getString(R.string.msg_all) : star.target_name);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.noMultiClick(v);
                    if (star.isMore) {
                        CircleAllCircleActivity.startActivity(v, mContext, chosen);
                    } else {
                        CircleDetailActivity.startActivity(mContext, star.target_id);
                    }
                }
            });
            chips.addView(chip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The search summary: up to three of each kind found, each section with its full list. */
    private void setSearchHeader(CanHolderHelper helper, final BookSearchNewBean bean) {
        // The comic and user sections cast this context to BaseActivity, so it must be an activity
        // of that type whenever those sections have results.
        final Context context = searchContext != null ? searchContext : mContext;
        final String key = searchKey;
        // Each section shows only when its list exists and is non-empty. A null bean hides all
        // four sections and the article count.
        boolean comics = bean != null && bean.comicList != null && CommunityUtils.isNotEmpty(bean.comicList.data);
        helper.setVisibility(R.id.ll_search_comic, comics ? View.VISIBLE : View.GONE);
        if (comics) {
            RecyclerView rv = helper.getView(R.id.rv_search_comic);
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv.setNestedScrollingEnabled(false);
            // first3 can return a subList view. Copying it into an ArrayList gives the adapter its
            // own list of at most three; for example, 5 comics found shows the first 3.
            show(rv, new KindSearchComicAdapter(rv, (BaseActivity) context, key), new ArrayList<>(first3(bean.comicList.data)));
        }
        boolean circles = bean != null && CommunityUtils.isNotEmpty(bean.starsList);
        helper.setVisibility(R.id.ll_search_circle, circles ? View.VISIBLE : View.GONE);
        if (circles) {
            RecyclerView rv = list(helper, R.id.rv_search_circle, LinearLayoutManager.VERTICAL);
            KindSearchCircleAdapter adapter = new KindSearchCircleAdapter(rv);
            adapter.setSearchKey(key);
            rv.setAdapter(adapter);
            adapter.setList(new ArrayList<>(first3(bean.starsList)));
        }
        boolean authors = bean != null && bean.authorList != null && CommunityUtils.isNotEmpty(bean.authorList.list);
        helper.setVisibility(R.id.ll_search_author, authors ? View.VISIBLE : View.GONE);
        if (authors) {
            RecyclerView rv = list(helper, R.id.rv_search_author, LinearLayoutManager.VERTICAL);
            show(rv, new KindSearchAuthorAdapter(rv, key), new ArrayList<>(first3(bean.authorList.list)));
        }
        boolean users = bean != null && bean.searchUserList != null && CommunityUtils.isNotEmpty(bean.searchUserList.list);
        helper.setVisibility(R.id.ll_search_user, users ? View.VISIBLE : View.GONE);
        if (users) {
            RecyclerView rv = list(helper, R.id.rv_search_user, LinearLayoutManager.VERTICAL);
            show(rv, new KindSearchUserSAdapter(rv, key, (BaseActivity) context), new ArrayList<>(first3(bean.searchUserList.list)));
        }
        // A null bean counts as 0 articles. At 0 the count is hidden, although its text is still
        // set.
        long articles = bean == null ? 0 : bean.articleSize;
        helper.setVisibility(R.id.tv_article_count, articles > 0 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_article_count, mContext.getString(R.string.msg_circle_articles_count, Utils.getStringByLongNumber(articles)));
        // One listener serves the four "all" buttons and chooses the list page by view id. The key
        // is captured at bind time, so a later setSearchKey affects only headers bound after it.
        View.OnClickListener more = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                int id = v.getId();
                if (id == R.id.tv_search_comic_more) KindSearchComicActivity.startActivity(v, context, key);
                else if (id == R.id.tv_search_circle_more) KindSearchCircleActivity.startActivity(context, key);
                else if (id == R.id.tv_search_author_more) KindSearchAuthorActivity.startActivity(context, key);
                else if (id == R.id.tv_search_user_more) KindSearchUserActivity.startActivity(v, context, key);
            }
        };
        // Every button gets the msg_all label and the shared listener, including buttons in
        // sections that are hidden.
        for (int id : new int[]{R.id.tv_search_comic_more, R.id.tv_search_circle_more, R.id.tv_search_author_more, R.id.tv_search_user_more}) {
            helper.setText(id, R.string.msg_all);
            helper.getView(id).setOnClickListener(more);
        }
    }

    private static <T> List<T> first3(List<T> list) {
        // A list of three or fewer is returned as it is. A longer one is returned as a view of its
        // first three, so changes to the source list show through until it is copied.
        return list.size() > 3 ? list.subList(0, 3) : list;
    }
}
