/*
 * Shows one user's community posts ("cards") as a paged list on that user's home page, and offers
 * post creation, praise toggling and a share/more dialog. initData, onRefresh and onLoadMore all
 * call getUserHomeCard, which requests a page from a remote endpoint. Each successful response
 * goes to processingResultCardData, which prepares post text and images on a thread pool and then
 * appends them to the shared articleMuchBean list and moves the paging cursor. Intents posted on
 * the event bus change that same list in place, for praise, highlight or delete, or trigger a
 * reload from the first page. The host activity must be a UserHomeUpActivity, because the response
 * handler casts getActivity() to it.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeCardBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUpAdapter;
import com.raldazo.icartoon.ui.circle.CircleShareDialog;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页 -》 卡片Fragment */
public class UserHomeCardFragment extends BaseFragment implements View.OnClickListener, CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    //列表容器
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recyclerViewEmpty;

    //分页游标：最后一张卡片的信息
    String lastCardCreateTime;
    String lastCardType;
    String lastCardTargetId;
    /**
     * Page number sent with each request. It starts at 1 and is incremented only after a non-empty
     * page is processed.
     */
    int page;

    //当前用户id
    String currentUserId;

    //是否是自己的用户主页
    boolean mIsSelf;

    //用户信息
    UserBean mUserBean;

    /**
     * Receives a list holding at most one CircleRecommendMuchBean, which wraps every loaded card.
     */
    CircleRecommendUpAdapter adapter;
    /**
     * Set only through newInstance and not restored from the arguments Bundle, so it stays null
     * after the system recreates the fragment.
     */
    CommunityLogicCenter mkStarsLogicCenter;

    /**
     * Created lazily on the first praise or un-praise request, then reused.
     */
    private CircleLogicCenter circleLogicCenter;

    /**
     * The single accumulated list of loaded cards. Paging, the praise, highlight and delete
     * handlers, and the empty-state checks all share it. It is null until the first non-empty page
     * arrives.
     */
    private CircleRecommendMuchBean articleMuchBean;
    private CircleShareDialog circleShareDialog;
    /**
     * Optional menu supplied by setMenu. The scroll listener fades it, and it may stay null.
     */
    private CircleMenuView menu;

    @BindView(R.id.footer)
    LoadMoreView mFooter;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * 发帖子
     * */
    @BindView(R.id.ll_send_card)
    LinearLayout llSendCard;
    @BindView(R.id.rl_post_a_card)
    RelativeLayout rlPostACard;
    @BindView(R.id.iv_pic_icon)
    ImageView ivPicIcon;
    /**
     * Built on the first showSendCardDialog call. sendCardView is kept so later calls can reach
     * its bottom-sheet parent.
     */
    BaseBottomSheetDialog sendCardDialog;
    View sendCardView;


    /**
     * The arguments are stored into fields and, except the logic center, also into a Bundle.
     */
    public static UserHomeCardFragment newInstance(CommunityLogicCenter mkStarsLogicCenter, boolean mIsSelf, UserBean mUserBean, String currentUserId) {
        UserHomeCardFragment userHomeCardFragment = new UserHomeCardFragment();
        userHomeCardFragment.inItParameter(mkStarsLogicCenter, mIsSelf, mUserBean, currentUserId);
        // The Bundle copy lets initView restore the state after recreation, when the fields set by
        // inItParameter are back at their defaults. putSerializable requires UserBean to implement
        // Serializable.
        Bundle args = new Bundle();
        args.putBoolean("is_self", mIsSelf);
        args.putSerializable("user_bean", mUserBean);
        args.putString("current_user_id", currentUserId);
        userHomeCardFragment.setArguments(args);
        return userHomeCardFragment;
    }

    /**
     * Copies the arguments straight into fields, so a fresh instance works before any Bundle
     * restore.
     */
    private void inItParameter(CommunityLogicCenter mkStarsLogicCenter, boolean mIsSelf, UserBean mUserBean, String currentUserId) {
        this.mkStarsLogicCenter = mkStarsLogicCenter;
        this.mIsSelf = mIsSelf;
        this.mUserBean = mUserBean;
        this.currentUserId = currentUserId;
    }

    /**
     * Returning true marks this fragment as an event-bus subscriber, which onCanBus depends on.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userhome_card);

        // Restores from the arguments only when the fields are empty, so values from newInstance
        // take precedence on a first creation.
        if (mUserBean == null && getArguments() != null) {
            mIsSelf = getArguments().getBoolean("is_self");
            mUserBean = (UserBean) getArguments().getSerializable("user_bean");
            currentUserId = getArguments().getString("current_user_id");
        }

        // On this platform the progress image is resized to 140 x 120 dp and a custom empty
        // picture replaces the default one.
        if (PlatformBean.isKmh()) {
            ViewGroup.LayoutParams layoutParams = loadingView.getIvProgress().getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(140);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(120);
            loadingView.getIvProgress().requestLayout();

            loadingView.setEmptyPic(R.mipmap.ico_kmh_hot_review2);
            loadingView.setCustomEmptyPic(true);
        }
        //列表
        recyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        //把加载更多的尾部绑定到recyclerView上
        mFooter.attachTo(recyclerViewEmpty, false);
        // loadingView doubles as the list's empty view and as the progress and error indicator.
        recyclerViewEmpty.setEmptyView(loadingView);

        // The empty message differs between the viewer's own home and someone else's.
        loadingView.setMessage(getString(mIsSelf ? R.string.user_home_card_my_empty_msg : R.string.user_home_card_his_empty_msg));

        loadingView.setVisibility(View.VISIBLE);

        adapter = new CircleRecommendUpAdapter(recyclerViewEmpty);
        adapter.setCurrentHeaderStyle(1);
        recyclerViewEmpty.setAdapter(adapter);

        //列表滑动监听
        recyclerViewEmpty.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Nothing to fade until setMenu has been called.
                if (menu == null)return;

                // The menu is fully opaque when scrolling stops, and half transparent while the
                // list is dragged or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    menu.setAlpha(1);
                } else {
                    menu.setAlpha(0.5f);
                }
            }
        });

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        //加载失败后点击重新加载处理
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData(null) resets the cursor and page, so a retry always starts from the
                // first page.
                initData(null);
            }
        });

        ivPicIcon.setOnClickListener(this);

        adapter.setItemCallBack(new CircleRecommendUpAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean articleBean, View view) {
                showMoreDialog(articleBean);
            }

            @Override
            public void praise(CircleArticleBean articleBean, View view) {
                // An issupport value of 1 means the viewer already praised the post, so the tap
                // cancels it. The list is not changed here; handlePraiseSuccess or
                // handlePraiseCancelSuccess change it when the matching intent arrives on the bus.
                if (1 == articleBean.issupport) {
                    doArticlePraiseCancel(articleBean);
                } else {
                    doArticlePraise(articleBean);
                }
            }

            @Override
            public void focus(int position) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the progress state before the first-page request.
        loadingView.setProgress(true, false, "");

        // An empty cursor marks a first-page load. getUserHomeCard then omits the cursor
        // parameters, and processingResultCardData clears the existing list.
        lastCardCreateTime = "";
        lastCardType = "";
        lastCardTargetId = "";
        page = 1;
        getUserHomeCard();
    }

    //请求卡片的方法
    public void getUserHomeCard() {
        // Without a user or its community data, no request is sent and the loading view keeps its
        // current state.
        if (null == mUserBean || null == mUserBean.community_data) {
            return;
        }

        // Requests 20 cards per page. processingResultCardData compares each page's size against
        // the same 20 to decide whether more pages exist.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_getusercenterfollowline"))
                .add("user_id", currentUserId)
                .add("openid", mUserBean.openid)
                .add("type", mUserBean.type)
                .add("page_size", "20")
                .add("page", page + "")
                .addHeader("auth_token", mUserBean.community_data.authcode);

        // The cursor is sent only when all three parts are non-empty. Otherwise only page
        // identifies the position.
        if (!TextUtils.isEmpty(lastCardCreateTime) && !TextUtils.isEmpty(lastCardType) && !TextUtils.isEmpty(lastCardTargetId)) {
            canOkHttp.add("create_time", lastCardCreateTime)
                    .add("target_type", lastCardType)
                    .add("target_id", lastCardTargetId);
        }

        canOkHttp.setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Drops the response if the activity is gone or finishing, so no views are
                        // touched after teardown.
                        if (context == null || context.isFinishing()) return;

                        // Resets the footer's loading state before parsing, whatever the outcome.
                        mFooter.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(response);
                        // A status of 0 means success. Any other status, or a null result, shows
                        // the network-error state and hides the send-card prompt.
                        if (null != resultBean && resultBean.status == 0) {
                            try {
                                loadingView.setProgress(false, false, "");

                                // The data field is parsed as a JSON array. Any exception in this
                                // block, including a parse error or a failed host cast, falls into
                                // the catch below and shows the network-error state.
                                List<UserHomeCardBean> cardBeanList = JSON.parseArray(resultBean.data, UserHomeCardBean.class);

                                if (cardBeanList == null || cardBeanList.isEmpty()) {
                                    ((UserHomeUpActivity)getActivity()).showMarkTitle(true);
                                } else {
                                    ((UserHomeUpActivity)getActivity()).showMarkTitle(false);
                                }

                                // Processing is asynchronous, so page and the cursor are updated
                                // later, in its completion listener.
                                processingResultCardData(cardBeanList);
                            } catch (Throwable e) {

                                llSendCard.setVisibility(View.GONE);
                                loadingView.setProgress(false, true, R.string.msg_network_error);
                            }
                        } else {
                            llSendCard.setVisibility(View.GONE);
                            loadingView.setProgress(false, true, R.string.msg_network_error);

                        }
                    }

                    @Override
                    public void onFailure(int flag, int statusCode, String message) {
                        if (context == null || context.isFinishing()) return;

                        // On failure the send-card prompt is hidden, the footer is marked as
                        // having no more pages, and the error state is shown. The next successful
                        // page sets the footer again.
                        llSendCard.setVisibility(View.GONE);

                        mFooter.loadMoreComplete();
                        mFooter.setNoMore(true);
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                    }
                });
    }


    @Override
    public void onLoadMore() {
        getUserHomeCard();
    }

    /**
     * Same reset as initData, but without switching the loading view to its progress state.
     */
    public void onRefresh() {
        lastCardCreateTime = "";
        lastCardType = "";
        lastCardTargetId = "";
        page = 1;
        getUserHomeCard();
    }

    /**
     * 发帖子
     * */
    private void showSendCardDialog() {
        // The first call builds the sheet and wires its three options to onClick. Later calls
        // first reset the sheet's behavior, found on the parent of the content view, to collapsed,
        // so it does not reopen in a previously dragged or expanded state.
        if (null == sendCardDialog) {
            sendCardDialog = new BaseBottomSheetDialog(context);
            sendCardView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_send_card, null);

            sendCardView.findViewById(R.id.ll_send_pic_card).setOnClickListener(this);
            sendCardView.findViewById(R.id.ll_send_words_card).setOnClickListener(this);
            sendCardView.findViewById(R.id.ll_cancel).setOnClickListener(this);

            sendCardDialog.setContentView(sendCardView);

            sendCardDialog.show();
        } else {
            BottomSheetBehavior.from((View) sendCardView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            sendCardDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The post icon check is a separate if. The three sheet options form an else-if chain, and
        // each closes the sheet only if it is showing.
        int id = v.getId();

        /**
         * 发帖子
         * */
        if (id == R.id.iv_pic_icon) {
            UMengHelper.getInstance().onEventMyPageClick("发布帖子", null, null, v);
            showSendCardDialog();
        }

        if (id == R.id.ll_send_pic_card) {
            CommunityShareImageActivity.startActivity(context);

            if (sendCardDialog != null && sendCardDialog.isShowing()) {
                sendCardDialog.dismiss();
            }
        } else if (id == R.id.ll_send_words_card) {
            CommunityArticleEditActivity.startActivity(context);

            if (sendCardDialog != null && sendCardDialog.isShowing()) {
                sendCardDialog.dismiss();
            }
        } else if (id == R.id.ll_cancel) {
            if (sendCardDialog != null && sendCardDialog.isShowing()) {
                sendCardDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Dispatches on the intent action. Intents without an action are ignored.
        String action = intent.getAction();

        if (action == null) return;

        switch (action) {
            case "ACTION_COMMUNITY_PRAISE"://点赞
                // The id is read only when the extra exists, so the default 0 is never used here.
                if (intent.hasExtra("intent_id"))
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL"://取消点赞
                if (intent.hasExtra("intent_id"))
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                break;
            // No extra check is made here. A missing target_id becomes 0 and matches only an
            // article whose id is 0.
            case "ACTION_USE_MARK_SUCCESS":
                handleHighLightSuccess(intent.getLongExtra("target_id", 0), intent.getStringExtra("extra_info"), intent.getStringExtra("extra_title"));
                break;
            case "ACTION_RELEASE_ARTICLE_SUCCESS":
                // Waits 1000 ms before reloading from the first page, and skips the reload if the
                // activity is finishing by then.
                if (loadingView != null) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context == null || context.isFinishing()) return;

                            onRefresh();
                        }
                    }, 1000);
                }
                break;
            case "ACTION_DELETE_ARTICLE_SUCCESS":
                if (intent.hasExtra("intent_id"))
                    handleDeleteArticleSuccess(intent.getLongExtra("intent_id", 0));
                break;
            // Logging in or auto-registration both reload the list from the first page.
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
        }
    }

    /**
     * 处理卡片请求到的返回数据
     * */
    public void processingResultCardData(final List<UserHomeCardBean> cardBeanList) {
        // The Job changes each card bean in place on a pool thread. The listener reads the
        // captured cardBeanList, which is the same list the Job returns as future.
        ThreadPool.getInstance().submit(new Job<List<UserHomeCardBean>>() {
            @Override
            public List<UserHomeCardBean> run() {
                if (cardBeanList != null && cardBeanList.size() != 0) {
                    FaceConversionUtil.Config config = new FaceConversionUtil.Config();
                    for (int i = 0; i < cardBeanList.size(); i++) {
                        UserHomeCardBean bean = cardBeanList.get(i);
                        if (null != bean) {
                            if (bean.satellite != null) {
                                CircleArticleBean satellite = bean.satellite;
                                // Newlines are removed from content itself. Image tags are
                                // stripped only from the copy used for the span, so
                                // "a<!--IMG#12-->b" is parsed as "ab".
                                satellite.content = satellite.content.replaceAll("\n", "");
                                String remove = satellite.content.replaceAll("<!--IMG#\\d+?-->", "");//去除自定义标签
                                // The config object is shared across the loop, so the keyword
                                // filter is set for each article: on unless view_keywords is 1.
                                config.filterEnable = satellite.view_keywords != 1;
                                satellite.contentSpan = FaceConversionUtil.parseMultiContent(context, remove.trim(), config);
                                // Turns the images JSON string into a list of strings. If parsing
                                // fails, only the stack trace is printed and imageList keeps its
                                // previous value.
                                try {
                                    satellite.imageList = JSON.parseArray(satellite.images, String.class); //转化图片
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                return cardBeanList;
            }
        }, new FutureListener<List<UserHomeCardBean>>() {
            @Override
            public void onFutureDone(List<UserHomeCardBean> future) {
                if (context == null || context.isFinishing()) return;

                if (adapter == null || mFooter == null) return;
                //针对有数据和无数据
                if (cardBeanList != null && cardBeanList.size() != 0) {
                    // page advances only for non-empty pages, so an empty response repeats the
                    // same page number on the next request.
                    page++;
                    llSendCard.setVisibility(View.GONE);

                    //赋值
                    if (articleMuchBean == null || articleMuchBean.list == null) {
                        articleMuchBean = new CircleRecommendMuchBean();
                        articleMuchBean.list = new ArrayList<>();
                    }
                    //首页数据时清空列表
                    if (TextUtils.isEmpty(lastCardTargetId)) {
                        articleMuchBean.list.clear();
                    }
                    // Each card is wrapped in its own item. A card with a null satellite gives an
                    // item with a null circleArticle, and the event handlers skip such items.
                    for (UserHomeCardBean card : cardBeanList) {
                        CircleRecommendItemBean itemBean = new CircleRecommendItemBean();
                        itemBean.circleArticle = card.satellite;
                        itemBean.layoutId = R.layout.item_circle_articel_up;
                        articleMuchBean.list.add(itemBean);
                    }
                    // A first page hands the adapter a new single-wrapper list, or an empty one.
                    // Later pages only notify the adapter, relying on it still holding the wrapper
                    // whose list was just extended.
                    if (TextUtils.isEmpty(lastCardTargetId)) {
                        List<CircleRecommendMuchBean> linkVoList = new ArrayList<>();
                        if (null != articleMuchBean && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                            linkVoList.add(articleMuchBean);
                        }
                        adapter.resetStatus();
                        adapter.setList(linkVoList);
                    } else {
                        adapter.resetStatus();
                        adapter.notifyDataSetChanged();
                    }

                    // The cursor is taken from the last card after the list is updated, so the
                    // first-page checks above saw the old values. A page of 20 cards leaves
                    // load-more enabled, while a page of 7 sets no-more.
                    int count = cardBeanList.size();
                    UserHomeCardBean lastCard = cardBeanList.get(count - 1);
                    mFooter.setNoMore(count < 20);//是否加载完全
                    lastCardCreateTime = String.valueOf(lastCard.create_time);
                    lastCardType = String.valueOf(lastCard.type);
                    lastCardTargetId = String.valueOf(lastCard.target_id);
                } else {
                    // The send-card prompt replaces the empty view only when nothing is loaded and
                    // the page is the viewer's own. Otherwise the empty view keeps showing its
                    // message.
                    if (articleMuchBean == null || articleMuchBean.list == null || articleMuchBean.list.size() == 0) {
                        if (mIsSelf) {
                            llSendCard.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    }
                    mFooter.setNoMore(true);//是否加载完全
                }
            }
        });
    }

    /**
     * 点赞帖子
     */
    private void doArticlePraise(CircleArticleBean article) {
        // Status 1 asks for a praise. No callback is given, so the list is updated only by the
        // ACTION_COMMUNITY_PRAISE intent.
        if (null == circleLogicCenter) {
            circleLogicCenter = new CircleLogicCenter(context);
        }
        final SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(article.id);
        supportArticleRequest.setStatus(1);
        supportArticleRequest.setUseridentifier(article.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    /**
     * 取消点赞
     */
    private void doArticlePraiseCancel(CircleArticleBean article) {
        if (null == circleLogicCenter) {
            circleLogicCenter = new CircleLogicCenter(context);
        }
        final SupportArticleRequest supportArticleRequest = new SupportArticleRequest();
        supportArticleRequest.setArticleId(article.id);
        // Status 0 asks to cancel a praise. The list changes only when
        // ACTION_COMMUNITY_PRAISE_CANCEL arrives.
        supportArticleRequest.setStatus(0);
        supportArticleRequest.setUseridentifier(article.useridentifier);
        circleLogicCenter.supportArticle(supportArticleRequest, null);
    }

    private void showMoreDialog(CircleArticleBean article) {
        // A null article is ignored. The dialog is created once and given new data on each call.
        if (null == article) {
            return;
        }
        if (null == circleShareDialog) {
            circleShareDialog = new CircleShareDialog(context);
        }
        circleShareDialog.setData(article);
        circleShareDialog.showBlurringView();
    }

    /**
     * Marks every item with this id as praised and adds one to its count, for example 5 becomes 6.
     * The loop has no break, so duplicate entries are all updated. The adapter is refreshed only
     * if something matched.
     */
    private void handlePraiseSuccess(long articleId){
        if (null == articleMuchBean || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean update = false;
        for (CircleRecommendItemBean acb : articleMuchBean.list) {
            if (null != acb.circleArticle) {
                if (acb.circleArticle.id == articleId) {
                    acb.circleArticle.issupport = 1;
                    acb.circleArticle.supportnum = acb.circleArticle.supportnum + 1;
                    update = true;
                }
            }
        }
        if (update) {
            adapter.resetStatus();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors handlePraiseSuccess: clears the flag and subtracts one from supportnum for every
     * matching item.
     */
    private void handlePraiseCancelSuccess(long articleId){

        if (null == articleMuchBean || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean update = false;
        for (CircleRecommendItemBean acb : articleMuchBean.list) {
            if (null != acb.circleArticle) {
                if (acb.circleArticle.id == articleId) {
                    acb.circleArticle.issupport = 0;
                    acb.circleArticle.supportnum = acb.circleArticle.supportnum - 1;
                    update = true;
                }
            }
        }
        if (update) {
            adapter.resetStatus();
            adapter.notifyDataSetChanged();
        }
    }

    private void handleHighLightSuccess(long articleId, String color, String content) {
        if (null == articleMuchBean || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean update = false;
        for (CircleRecommendItemBean acb : articleMuchBean.list) {
            if (null != acb.circleArticle) {
                if (acb.circleArticle.id == articleId) {
                    // The value "333333" is stored as an empty title_color, and any other value is
                    // stored as given. The title is replaced and shown only when the new content
                    // is non-empty.
                    if ("333333".equals(color)) {
                        acb.circleArticle.title_color = "";
                    } else {
                        acb.circleArticle.title_color = color;
                    }
                    if (!TextUtils.isEmpty(content)) {
                        acb.circleArticle.title = content;
                        acb.circleArticle.show_title = 1;
                    }
                    update = true;
                }
            }
        }
        if (update) {
            adapter.resetStatus();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first item with this id.
     */
    private void handleDeleteArticleSuccess(long articleId) {
        if (null == articleMuchBean || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        boolean update = false;
        for (CircleRecommendItemBean acb : articleMuchBean.list) {
            if (null != acb.circleArticle) {
                if (articleId == acb.circleArticle.id) {
                    // The break right after remove is required, because continuing the for-each
                    // loop after changing the list would throw ConcurrentModificationException.
                    articleMuchBean.list.remove(acb);
                    update = true;
                    break;
                }
            }
        }
        if (update) {
            adapter.resetStatus();
            adapter.notifyDataSetChanged();
        }

        // Runs even if nothing was removed. When the list is empty on the viewer's own page, the
        // send-card prompt replaces the loading view.
        if (articleMuchBean == null || articleMuchBean.list == null || articleMuchBean.list.size() == 0) {
            if (mIsSelf) {
                llSendCard.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Lets the host supply the menu that the scroll listener fades.
     */
    public void setMenu(CircleMenuView menu) {
        this.menu = menu;
    }
}
