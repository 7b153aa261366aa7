/*
 * Shows the articles a user has liked as a vertical list that loads page by page, and keeps the
 * loaded items in step with like, delete, highlight and follow events from the event bus. Each
 * call to getUserHomeLikeCard sends lastMaxId as a cursor. When it is empty, the response replaces
 * the list; when it is set, the response is appended as the next page. Loaded articles collect in
 * circleArticleBeanList and are rewrapped after each page into the items of articleMuchBean, which
 * is handed to the adapter as a one-element list. The event handlers edit those items in place and
 * refresh the adapter; a like tap only sends a request, and the shown count changes when the
 * matching success event arrives.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleHotArticleBean;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.AuthorityShareDialog;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the footer's load-more listener, so reaching the footer calls onLoadMore for the next
 * page.
 */
public class UserHomeLikeCardFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener{
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;

    private CircleRecommendUpAdapter circleRecommendAdapter;
    private AuthorityShareDialog circleShareDialog;
    private CircleLogicCenter circleLogicCenter;
    /**
     * Its list holds one wrapper per loaded article; it is the only element of the list given to
     * the adapter, and every event handler searches and edits its items.
     */
    private CircleRecommendMuchBean articleMuchBean;//总数据
    /**
     * Every article loaded so far across pages, in order. On a first page it is the response's own
     * list object, not a copy; later pages are appended to it.
     */
    private List<CircleArticleBean> circleArticleBeanList;//帖子文章列表
    /**
     * Paging cursor: the id, as text, of the last article of the latest non-empty page. Null or
     * empty means the next response is treated as a first page and replaces the list.
     */
    private String lastMaxId;
    /**
     * Optional menu that is dimmed while the list scrolls; it is set through setMenu and may stay
     * null.
     */
    private CircleMenuView menu;
    /**
     * Filled by newInstance, or restored from the arguments in initView when the fragment is
     * recreated.
     */
    boolean mIsSelf;
    UserBean mUserBean;
    String currentUserId;


    /**
     * Sets the fields directly and also stores them in the arguments. userBean needs
     * community_data, otherwise getUserHomeLikeCard sends nothing.
     */
    public static UserHomeLikeCardFragment newInstance(boolean isSelf,UserBean userBean,String currentUserId) {
        UserHomeLikeCardFragment fragment = new UserHomeLikeCardFragment();
        fragment. inItParameter( isSelf, userBean, currentUserId);
        // Kept in the arguments too, so a fragment that the system recreates still has them.
        Bundle args = new Bundle();
        args.putBoolean("is_self", isSelf);
        args.putSerializable("user_bean", userBean);
        args.putString("current_user_id", currentUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private  void  inItParameter(boolean isSelf,UserBean userBean,String currentUserId){
         mIsSelf=isSelf;
         mUserBean=userBean;
         this.currentUserId=currentUserId;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_user_home_like_card);
        // A null mUserBean means the fields were not set by newInstance, so they are read back
        // from the arguments before any request uses them.
        if (mUserBean == null && getArguments() != null) {
            mIsSelf = getArguments().getBoolean("is_self");
            mUserBean = (UserBean) getArguments().getSerializable("user_bean");
            currentUserId = getArguments().getString("current_user_id");
        }
        // The loading view is set as the list's empty view; it also carries the error state and
        // the retry button.
        recyclerViewEmpty.setEmptyView(loadingView);
        LinearLayoutManagerFix linearLayoutManager = new LinearLayoutManagerFix(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewEmpty.setLayoutManager(linearLayoutManager);

        circleRecommendAdapter = new CircleRecommendUpAdapter(recyclerViewEmpty);
        circleRecommendAdapter.setCurrentCommentStyle(1);
        recyclerViewEmpty.setAdapter(circleRecommendAdapter);
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(recyclerViewEmpty, false);
        ((SimpleItemAnimator) recyclerViewEmpty.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Without a menu, scrolling has no further effect here.
                if (menu == null) return;
                // State 0 is RecyclerView's idle state, so the menu is fully opaque only when the
                // list has stopped and half transparent while it is dragged or settling.
                if (newState == 0) {
                    menu.setAlpha(1f);
                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // Retry restarts from the first page: clearing the cursor makes the response
                // replace the list.
                lastMaxId = null;
                getUserHomeLikeCard();//请求数据
            }
        });
        circleRecommendAdapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void praise(CircleArticleBean bean, View view) {
                // issupport 1 means already liked, so the tap toggles: a liked article gets a
                // cancel request and any other value gets a like request. The local count is left
                // for the success events.
                if (1 == bean.issupport) {
                    doArticlePraiseCancel(bean);
                } else {
                    doArticlePraise(bean);
                }

                // bean.topics and bean.stars must not be null here, because both are iterated
                // directly while the analytics event is built.
                UmengCircleClickBean clickBean = new UmengCircleClickBean("推荐帖子列表-点赞");
                clickBean.setElementPosition(view);
                clickBean.post_id=(int) bean.id;
                for (CircleTopicBean topic : bean.topics) {
                    clickBean.addTopic(topic);
                }
                for (CircleInfoBean star : bean.stars) {
                    clickBean.addCommunity(star);
                }
                UMengHelper.getInstance().onEventCircleClick(clickBean);
            }

            @Override
            public void focus(int useridentify) {
            }

            @Override
            public void more(CircleArticleBean bean, View view) {
                showMoreDialog(bean);
            }
        });
    }

    /**
     * 显示更多dialog
     *
     * @param bean CircleArticleBean
     */
    private void showMoreDialog(CircleArticleBean bean) {
        if (bean == null) return;
        // The dialog is created on first use and reused for every later article; setData switches
        // it to this article before it is shown.
        if (circleShareDialog == null) {
            circleShareDialog = new AuthorityShareDialog(context, null, 0L);
        }
        circleShareDialog.setData(bean);
        circleShareDialog.showBlurringView();
    }

    /**
     * 取消点赞
     */
    private void doArticlePraiseCancel(CircleArticleBean circleArticleBean) {
        // Status 0 removes the like. No callback is passed, so the item only changes when
        // ACTION_COMMUNITY_PRAISE_CANCEL arrives. circleLogicCenter exists at this point because
        // items only appear after getUserHomeLikeCard has created it.
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(circleArticleBean.id);
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(circleArticleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * 文章点赞
     */
    private void doArticlePraise(CircleArticleBean circleArticleBean) {
        SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(circleArticleBean.id);
        // Status 1 adds the like; the item changes only on ACTION_COMMUNITY_PRAISE.
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(circleArticleBean.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * Delivered on the main thread, so the handlers can touch the adapter directly. Actions that
     * lack their id extra, and unknown actions, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_USE_MARK_SUCCESS"://用户贴标签成功
                handleHighLightSuccess(intent.getLongExtra("target_id", 0L), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS"://文章删除成功
                if (intent.hasExtra("intent_id")) {
                    handleArticleDeleteSuccess(intent.getLongExtra("intent_id", 0L));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE"://点赞成功
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0L));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL"://取消点赞成功
                if (intent.hasExtra("intent_id")) {
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0L));
                }
                break;
            case "ACTION_FOLLOW_CHANGE"://关注改变
                // The follow event carries a user id as an int under intent_id and is matched
                // against useridentifier, not against article ids.
                handleFollowSuccess(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;

        }
    }

    /**
     * 点赞成功
     */
    private void handlePraiseSuccess(long articleId) {
        // Every item with this article id is marked liked and its count goes up by one, for
        // example supportnum 4 becomes 5 with issupport 1. The adapter is refreshed only when
        // something matched.
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) return;
        boolean isUpdate = false;
        if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
            for (int i = 0; i < articleMuchBean.list.size(); i++) {
                CircleRecommendItemBean circleRecommendItemBean = articleMuchBean.list.get(i);
                if (circleRecommendItemBean.circleArticle != null && circleRecommendItemBean.circleArticle.id == articleId) {
                    isUpdate = true;
                    circleRecommendItemBean.circleArticle.issupport = 1;
                    circleRecommendItemBean.circleArticle.supportnum++;
                }
            }
        }
        if (isUpdate) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消点赞 成功
     */
    private void handlePraiseCancelSuccess(long articleId) {
        // Mirrors handlePraiseSuccess: issupport goes back to 0 and the count goes down by one,
        // for example 5 becomes 4.
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) return;
        boolean isUpdate = false;
        if (CommunityUtils.isNotEmpty(articleMuchBean.list)) {
            for (int i = 0; i < articleMuchBean.list.size(); i++) {
                CircleRecommendItemBean circleRecommendItemBean = articleMuchBean.list.get(i);
                if (circleRecommendItemBean.circleArticle != null && circleRecommendItemBean.circleArticle.id == articleId) {
                    isUpdate = true;
                    circleRecommendItemBean.circleArticle.issupport = 0;
                    circleRecommendItemBean.circleArticle.supportnum--;
                }
            }
        }
        if (isUpdate) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除帖子成功
     */
    private void handleArticleDeleteSuccess(long articleId) {
        // Non-positive ids, such as the 0 default of the extra, are ignored.
        if (articleId <= 0 || articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) return;
        boolean isUpdate = false;
        // An explicit iterator allows removal while looping. The article is also dropped from
        // circleArticleBeanList; otherwise the next page, which rewraps that list, would bring it
        // back.
        for (Iterator<CircleRecommendItemBean> it = articleMuchBean.list.iterator(); it.hasNext(); ) {
            CircleRecommendItemBean circleRecommendItemBean = it.next();
            if (circleRecommendItemBean.circleArticle != null && articleId == circleRecommendItemBean.circleArticle.id) {
                it.remove();
                if (circleArticleBeanList != null) {
                    circleArticleBeanList.remove(circleRecommendItemBean.circleArticle);
                }
                isUpdate = true;
            }
        }
        if (isUpdate) {
            // The adapter is reset as for a first page. If the last article was removed, it gets
            // an empty list.
            List<CircleRecommendMuchBean> showData = new ArrayList<>();
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                showData.add(articleMuchBean);
            }
            circleRecommendAdapter.resetStatus();
            circleRecommendAdapter.setList(showData);
        }
    }

    /**
     * 高亮标签成功 如果是333333 去掉文章标题高亮 // 2 文章title有值就替换，为空不修改
     */
    private void handleHighLightSuccess(long articleId, String title_color, String title) {
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) return;
        boolean isUpdate = false;
        for (CircleRecommendItemBean circleRecommendItemBean : articleMuchBean.list) {
            if (circleRecommendItemBean.circleArticle != null && circleRecommendItemBean.circleArticle.id == articleId) {
                // Any other title_color, null included, is stored as given; show_title becomes 1
                // only together with a non-empty new title.
                if ("333333".equals(title_color)) {
                    circleRecommendItemBean.circleArticle.title_color = "";
                } else {
                    circleRecommendItemBean.circleArticle.title_color = title_color;
                }
                if (!TextUtils.isEmpty(title)) {
                    circleRecommendItemBean.circleArticle.title = title;
                    circleRecommendItemBean.circleArticle.show_title = 1;
                }
                isUpdate = true;
            }
        }
        if (isUpdate) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关注/取消关注
     *
     * @param isfollow 是否关注
     */
    private void handleFollowSuccess(int userid, boolean isfollow) {
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) return;
        boolean isUpdate = false;
        for (CircleRecommendItemBean circleRecommendItemBean : articleMuchBean.list) {
            // Every article by that author is updated, because one user can have several liked
            // posts in the list; isfollow becomes 1 or 0.
            if (circleRecommendItemBean.circleArticle == null || circleRecommendItemBean.circleArticle.useridentifier != userid)
                continue;
            circleRecommendItemBean.circleArticle.isfollow = isfollow ? 1 : 0;
            isUpdate = true;
        }
        if (isUpdate) {
            circleRecommendAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the loading state and requests the first page; the null cursor marks it as first.
        loadingView.setProgress(true, false, "");
        lastMaxId = null;
        getUserHomeLikeCard();
    }

    public void onRefresh() {
        // Reloads from the top without showing the loading view; the response replaces the shown
        // list.
        lastMaxId = null;
        getUserHomeLikeCard();
    }

    @Override
    public void onLoadMore() {
        // The cursor is kept, so the request asks for the page after the last article received.
        getUserHomeLikeCard();
    }


    /**
     * 请求个人中心赞过卡片
     */
    public void getUserHomeLikeCard(){
        // Without a user or its community_data no request is sent, and the loading view and footer
        // stay as they are.
        if(mUserBean==null ||mUserBean.community_data==null)return;
        // Created on first use and then shared with the like and unlike requests.
        if (circleLogicCenter == null) {
            circleLogicCenter = new CircleLogicCenter(context);
        }
        // The page size "20" and the lastMaxId cursor are sent along with the viewer id and the
        // profile owner's openid, type and authcode.
        circleLogicCenter.getUserLikeArticles(new CircleCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Responses that arrive after the activity is finishing are dropped before any
                // view is touched.
                if (context == null || context.isFinishing()) return;
                loadingView.setProgress(false, false, "");
                CircleHotArticleBean circleHotArticleBean = null;
                if (obj != null && obj instanceof CircleHotArticleBean) {
                    circleHotArticleBean = (CircleHotArticleBean) obj;
                    // Decided when the response arrives: an unset cursor means this page replaces
                    // the list rather than extending it.
                    boolean isInit = TextUtils.isEmpty(lastMaxId) ? true : false;
                    if (circleHotArticleBean != null && CommunityUtils.isNotEmpty(circleHotArticleBean.list)) {
                        if (articleMuchBean == null || articleMuchBean.list == null) {
                            articleMuchBean = new CircleRecommendMuchBean();
                            articleMuchBean.list = new ArrayList<>();
                        }
                        if (isInit) {
                            circleArticleBeanList = circleHotArticleBean.list;
                        } else {
                            if (circleArticleBeanList == null) {
                                circleArticleBeanList = new ArrayList<>();
                            }
                            circleArticleBeanList.addAll(circleHotArticleBean.list);
                        }
                        // Items are rewrapped from the whole article list on every page, so
                        // articleMuchBean.list follows circleArticleBeanList one to one, with the
                        // same row layout for each.
                        List<CircleRecommendItemBean> list = new ArrayList<>();

                        for (CircleArticleBean circleArticleBean : circleArticleBeanList) {
                            CircleRecommendItemBean circleRecommendItemBean = new CircleRecommendItemBean();
                            circleRecommendItemBean.circleArticle = circleArticleBean;
                            circleRecommendItemBean.layoutId = com.raldazo.icartoon.R.layout.item_circle_articel_up;
                            list.add(circleRecommendItemBean);
                        }
                        if (articleMuchBean != null) {
                            articleMuchBean.list = list;
                        }
                        // For example, a page whose last article has id 9876 makes the next
                        // request send "9876" as lastMaxId.
                        lastMaxId = String.valueOf(circleHotArticleBean.list.get(circleHotArticleBean.list.size() - 1).id);
                    } else if (isInit) {
                        circleArticleBeanList = null;
                        if (articleMuchBean != null) {
                            articleMuchBean.list = new ArrayList<>();
                        }
                    }
                    // A first page resets the adapter with articleMuchBean as its only element, or
                    // with nothing when there are no items; later pages only call
                    // notifyDataSetChanged.
                    if (isInit) {
                        List<CircleRecommendMuchBean> showData = new ArrayList<>();
                        if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                            showData.add(articleMuchBean);
                        }
                        circleRecommendAdapter.resetStatus();
                        circleRecommendAdapter.setList(showData);
                    } else {
                        circleRecommendAdapter.notifyDataSetChanged();
                    }
                }
                mFooter.loadMoreComplete();
                // The page size is 20, matching the count sent with the request. A missing, empty
                // or short page ends paging; for example, 13 articles means no more.
                mFooter.setNoMore(circleHotArticleBean == null || CommunityUtils.isEmpty(circleHotArticleBean.list) || circleHotArticleBean.list.size() < 20 ? true : false);

            }

            @Override
            public void onFailed(int code) {
                // Any failure stops paging and puts the loading view into its error state with the
                // network message. From there, retry restarts at the first page.
                if (context == null || context.isFinishing()) return;
                mFooter.loadMoreComplete();
                mFooter.setNoMore(true);
                loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
            }

        }, context,currentUserId, mUserBean.openid, mUserBean.type,  "20", lastMaxId,mUserBean.community_data.authcode);
    }


    /**
     * May be called before or after the view exists, because the scroll listener reads the field
     * on every state change.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }

}
