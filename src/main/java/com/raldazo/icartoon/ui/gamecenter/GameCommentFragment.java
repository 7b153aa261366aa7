/*
 * Shows a game's comments in a refreshable list fed by three paged streams: hot comments, latest
 * comments and a "water" stream. The first fetch waits until the sensitive-word lookup in initData
 * finishes, whether it succeeds or fails. Each load starts with hot or latest, depending on
 * isShowHotComments, and moves on to water comments once that stream runs out, meaning a page came
 * back empty or shorter than pageSize. Pages are stored in shared lists, and groupList and
 * childList record which groups (ids 1, 2 and 3) and which list objects resetAdapter passes to the
 * adapter. Delete and praise intents from the event bus edit those lists in place, and a popup
 * switches between hot and latest, which triggers a full refresh.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.GameDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.adapter.NewCommentGroupAdapter;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.comment.NewCommentReplyActivity;
import com.raldazo.icartoon.ui.comment.request.CommentDeleteRequest;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentsRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the footer's load-more listener: onLoadMore moves one of the three request
 * objects forward by a page, chosen by the current mode and the exhaustion flags.
 */
public class GameCommentFragment extends BaseRefreshFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {

    private final String TAG = "GameCommentFragment";
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    private GameDetailBean mGameDetailBean;
    private CommentAuthCenter commentAuthCenter;
    private String comicName = "";
    private String comicUrl;
    private boolean flagLoading;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Used both as the request page size and as the cutoff for the exhaustion flags. A page with
     * fewer than 20 items marks its stream as finished.
     */
    private int pageSize = 20;//每页大小
    /**
     * initView gives ssid and id the same game id. ssid goes into every request and the reply
     * screen; id is passed to the detail screen.
     */
    private int ssid;
    private int id;
    /**
     * Set to 2 in initView. It is sent as ssidType on every fetch, praise and delete request, and
     * passed to the detail and reply screens.
     */
    private int commentType;//评论类型
    /**
     * Chooses whether hot (true) or latest (false) loads first. Only the popup changes it, and
     * each popup choice is followed by onRefresh.
     */
    private boolean isShowHotComments = true;//是否显示热门评论
    /**
     * Holds the group ids currently given to the adapter: 1 for hot, 2 for latest, 3 for water.
     * Code that removes an id must use the Object overload so it removes the value and not an
     * index.
     */
    List<Integer> groupList = new ArrayList<>();
    /**
     * Holds the hotList, topList and waterList objects themselves. Appending to those lists and
     * calling notifyDataSetChanged therefore updates the view without rebuilding it. waterList can
     * be absent from here while 3 is still in groupList; that is the folded state.
     */
    List<List<CommentBean>> childList = new ArrayList<>();
    private NewCommentGroupAdapter adapter;
    /**
     * Each request object is created on its stream's first fetch and then reused. onLoadMore
     * advances its page number, and onRefresh resets it to 1.
     */
    private GetCommentsRequest getTopCommentsRequest;//全部评论
    private GetCommentsRequest getWaterCommentsRequest;//吐槽
    private GetHotCommentsRequest getHotCommentsRequest;//热门
    /**
     * Each flag becomes true when its stream's last page was empty or shorter than pageSize.
     * onRefresh clears the hot and latest flags but not flagWaterComments, which is recomputed on
     * the next water response.
     */
    private boolean flagHotComments;
    private boolean flagTopComments;
    private boolean flagWaterComments;
    private List<CommentBean> hotList = new ArrayList<>();//热门评论数据
    private List<CommentBean> topList = new ArrayList<>();//最新评论数据
    private List<CommentBean> waterList = new ArrayList<>();//吐槽评论数据

    //切换最热最新
    private PopupWindow popupWindow;
    private TextView tvHot, tvTop;

    /**
     * Stores the game in the arguments bundle under "intent_bean", where initView reads it back.
     */
    public static GameCommentFragment newInstance(GameDetailBean gameDetailBean) {
        GameCommentFragment gameCommentFragment = new GameCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", gameDetailBean);
        gameCommentFragment.setArguments(bundle);
        return gameCommentFragment;
    }

    /**
     * Replaces only the bean used for the adapter header. ssid, id, comicName and comicUrl keep
     * the values set in initView. The null check skips the reset when initView has not yet created
     * the adapter.
     */
    public void setGameDetailBean(GameDetailBean gameDetailBean) {
        mGameDetailBean = gameDetailBean;
        if (adapter != null) {
            resetAdapter();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_game_detail_comment);
        Bundle bundle = getArguments();
        // Assumes getArguments is non-null, which holds for instances built through newInstance.
        if (bundle.containsKey("intent_bean")) {
            mGameDetailBean = (GameDetailBean) bundle.getSerializable("intent_bean");
        }
        if (mGameDetailBean != null) {
            comicName = mGameDetailBean.title;
            ssid = id = mGameDetailBean.id;
            // The share URL passed to the reply screen is h5url when Utils.isH5Game accepts the
            // groupname, and androidurl otherwise. An empty result falls back to
            // Constants.app_share_url below.
            if(Utils.isH5Game(mGameDetailBean.groupname)){
                comicUrl = mGameDetailBean.h5url;
            } else {
                comicUrl = mGameDetailBean.androidurl;
            }
        }
        commentType = 2;
        if (TextUtils.isEmpty(comicUrl)) {
            comicUrl = Constants.app_share_url;
        }
        linearLayoutManager = new LinearLayoutManagerFix(context);
        recycler.setLayoutManager(linearLayoutManager);
        // Attaches the load-more footer to the list. loadingView is the list's empty view, so it
        // stays visible in its progress state until the adapter has rows.
        footer.attachTo(recycler, false);
        footer.setLoadMoreListener(this);
        recycler.setEmptyView(loadingView);
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);

        adapter = new NewCommentGroupAdapter(recycler);
        recycler.setAdapter(adapter);

        initPopupWindow();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry always restarts the hot stream at the request's current page, whatever
        // isShowHotComments is set to.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                getHotComments();
            }
        });
        // Reply taps and content taps both open the detail screen with the same arguments. The
        // fold toggle arrives through itemFoldOr and the sort popup through onClickPopup.
        adapter.setItemClickListener(new NewCommentGroupAdapter.ItemClickListener() {
            @Override
            public void showHotComments(View view) {
            }

            @Override
            public void itemReply(CommentBean commentBean, View view) {
                NewCommentDetailActivity.startActivity(context, commentType, id, commentBean);
            }

            @Override
            public void itemPraise(CommentBean commentBean, View view) {
                // A praise needs a logged-in user. Without one, the login screen opens and no
                // request is sent.
                if (App.getInstance().getUserBean() == null) {
                    LoginAccountActivity.startActivity(context, "");
                } else commentAction(commentBean);
            }

            @Override
            public void itemFoldOr() {
                waterCommentSpreadOr();
            }

            @Override
            public void itemChapterInfo(CommentBean commentBean) {

            }

            @Override
            public void onClickContent(CommentBean commentBean, View view) {
                NewCommentDetailActivity.startActivity(context, commentType, id, commentBean);
            }

            @Override
            public void onClickPopup(View view) {
                popupShowAsDropDown(view);
            }

            @Override
            public boolean onCommentsSort(View momentView) {
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The emoji fetch runs on its own. The first comment request is started from the
        // sensitive-word callback, on success and on failure alike.
        commentAuthCenter = new CommentAuthCenter(context);
        getEmojiData();
        commentAuthCenter.getSensitiveWords(context, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                getSenComplete();
            }

            @Override
            public void onFailed(int error) {
                getSenComplete();
            }

            private void getSenComplete() {
                getHotComments();
            }
        }, false);
    }

    @Override
    public void onLoadMore() {
        // Runs after 100 ms and checks again that the activity and view still exist. The
        // flagLoading check stops a second request while one is in flight, which would otherwise
        // advance the page twice.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null)
                    return;

                if (flagLoading)
                    return;

                // Example: in hot mode with flagHotComments false and hot page 2 loaded, the next
                // call requests hot page 3. Once a hot page returns fewer than 20 items, say 12,
                // flagHotComments is true and every later call goes to the water request instead.
                if (isShowHotComments) {
                    if (!flagHotComments) {
                        if (getHotCommentsRequest == null)
                            return;
                        int page = getHotCommentsRequest.getPage();
                        getHotCommentsRequest.setPage(page + 1);
                        getHotComments();
                        return;
                    }
                } else {
                    if (!flagTopComments) {
                        if (getTopCommentsRequest == null)
                            return;
                        int page = getTopCommentsRequest.getPage();
                        getTopCommentsRequest.setPage(page + 1);
                        getTopComments();
                        return;
                    }
                }

                if (getWaterCommentsRequest == null)
                    return;
                int page = getWaterCommentsRequest.getPage();
                getWaterCommentsRequest.setPage(page + 1);
                getWaterComments();
            }
        }, 100);
    }

    /**
     * 评论点赞
     *
     * @param commentsBean
     */
    private void commentAction(final CommentBean commentsBean) {
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }
        CommentPraiseRequest commentsActionRequest = new CommentPraiseRequest();
        commentsActionRequest.setCommentId(commentsBean.id);
        commentsActionRequest.setSsid(commentsBean.ssid);
        commentsActionRequest.setSsidType(commentType);
        // Toggles the praise: a comment with issupport 0 sends status 1, and any other value sends
        // 0.
        commentsActionRequest.setStatus(0 == commentsBean.issupport ? 1 : 0);
        commentsActionRequest.setIs_friendid(commentsBean.useridentifier);
        // Success leaves the lists as they are. In this class, praise state and counts change only
        // in handlePraiseSuccess, which runs from the ACTION_COMMENT_PRAISE event.
        commentAuthCenter.doCommentPraise(commentsActionRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(int error) {
                if (context == null || context.isFinishing())
                    return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.comment_praise_failed);
                    }
                });
            }
        }, false);
    }


    /**
     * Applies a praise or unpraise to every comment with the given id in topList and hotList;
     * waterList entries are not changed. issupport becomes 1 or 0, and supportcount changes by one
     * only when isOther is false. Example: id 42 is in both lists with supportcount 5; isPraise
     * true and isOther false leave each copy with issupport 1 and supportcount 6.
     */
    private void handlePraiseSuccess(boolean isPraise, final int id, boolean isOther) {


        if (isPraise) {
            for (CommentBean commentsBean : topList) {
                if (commentsBean.id == id) {
                    commentsBean.issupport = 1;
                    if (!isOther)
                        commentsBean.supportcount++;
                }
            }
            for (CommentBean commentsBean : hotList) {
                if (commentsBean.id == id) {
                    commentsBean.issupport = 1;
                    if (!isOther)
                        commentsBean.supportcount++;
                }
            }
        } else {
            for (CommentBean commentsBean : topList) {
                if (commentsBean.id == id) {
                    commentsBean.issupport = 0;
                    if (!isOther)
                        commentsBean.supportcount--;

                }
            }
            for (CommentBean commentsBean : hotList) {
                if (commentsBean.id == id) {
                    commentsBean.issupport = 0;
                    if (!isOther)
                        commentsBean.supportcount--;
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * EventBus delivers this on the main thread. Only the two action strings below are handled;
     * any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        final String action = intent.getAction();
        if (action == null)
            return;

        switch (action) {
            case "ACTION_COMMENT_DELETE":
                if (context == null || context.isFinishing())
                    return;

                if (!intent.hasExtra("intent_id"))
                    return;

                int delCommentId = intent.getIntExtra("intent_id", 0);

                // Uses iterators so matches can be removed during the loop; removing inside a
                // for-each loop would throw ConcurrentModificationException. Every matching entry
                // in all three lists is removed.
                Iterator<CommentBean> iteratorHot = hotList.iterator();
                while (iteratorHot.hasNext()) {
                    CommentBean comment = iteratorHot.next();
                    if (comment.id == delCommentId) {
                        iteratorHot.remove();
                    }
                }
                Iterator<CommentBean> iteratorTop = topList.iterator();
                while (iteratorTop.hasNext()) {
                    CommentBean comment = iteratorTop.next();
                    if (comment.id == delCommentId) {
                        iteratorTop.remove();
                    }
                }
                Iterator<CommentBean> iteratorWater = waterList.iterator();
                while (iteratorWater.hasNext()) {
                    CommentBean comment = iteratorWater.next();
                    if (comment.id == delCommentId) {
                        iteratorWater.remove();
                    }
                }
                // A group whose list is now empty is dropped from both childList and groupList.
                // The (Object) cast picks List.remove(Object), so the value 1 is removed rather
                // than the element at index 1.
                if (hotList.isEmpty()) {
                    childList.remove(hotList);
                    groupList.remove((Object) 1);
                }
                if (topList.isEmpty()) {
                    childList.remove(topList);
                    groupList.remove((Object) 2);
                }
                if (waterList.isEmpty()) {
                    childList.remove(waterList);
                    groupList.remove((Object) 3);
                }
                resetAdapter();
                break;
            case "ACTION_COMMENT_PRAISE":
                if (context == null || context.isFinishing())
                    return;

                if (!intent.hasExtra("intent_id"))
                    return;

                int praiseCommentId = intent.getIntExtra("intent_id", 0);
                // intent_type true means a praise and false an unpraise. intent_other true leaves
                // supportcount unchanged.
                boolean praiseCommentType = intent.getBooleanExtra("intent_type", false);
                boolean praiseCommentOther = intent.getBooleanExtra("intent_other", false);

                handlePraiseSuccess(praiseCommentType, praiseCommentId, praiseCommentOther);
                adapter.notifyDataSetChanged();
                break;
        }

    }


    /**
     * Applies any stored emoji URL right away, then fetches fresh emoji data with cache type 0. A
     * non-empty URL in the response is saved and applied, and the parsed data is stored on App.
     * Responses that arrive after the activity is gone are ignored, and a parse failure only
     * prints its stack trace.
     */
    private void getEmojiData() {

        //先获取地址
        String url = SetConfigBean.getEmojiUrl(context);
        if (!TextUtils.isEmpty(url)) {
            FaceConversionUtil.emojiUrl = url;
        }

        // 获取emoji
        CanOkHttp.getInstance().url(Constants.emoji).setCacheType(0).setTag(context).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object object) {
                super.onResponse(object);
                if (context == null || context.isFinishing() || recycler == null)
                    return;
                ResultBean resultBean = Utils.getResultBean(object);
                if (resultBean == null)
                    return;

                EmojiDataBean emojiDataBean = null;
                try {
                    emojiDataBean = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emojiDataBean == null)
                    return;

                if (!TextUtils.isEmpty(emojiDataBean.emojiurl)) {
                    SetConfigBean.putEmojiUrl(context, emojiDataBean.emojiurl);
                    FaceConversionUtil.emojiUrl = emojiDataBean.emojiurl;
                }
                App.getInstance().setEmojiData(emojiDataBean);
            }

            @Override
            public void onFailure(int type, int error, String msg) {
                super.onFailure(type, error, msg);
                if (context == null || context.isFinishing() || recycler == null)
                    return;

                // Only failures reported with type 2 show the network-error toast; other failures
                // are silent.
                if (type == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
            }
        });
    }

    /**
     * 获取热门评论数据
     */
    private void getHotComments() {
        // Load-more stays off while the request runs. It is turned back on by the failure handler
        // or the success path. The request is built once with page 1, and its page is read before
        // the async call so the handler knows whether to replace the list (page 1) or append to
        // it.
        AppLogger.log(TAG, "getHotComments start.");

        footer.setNoMore(false);
        footer.setLoadEnable(false);

        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsid(ssid);
            getHotCommentsRequest.setSsidType(commentType);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(pageSize);
            getHotCommentsRequest.setContentType(3);
        }

        final int page = getHotCommentsRequest.getPage();
        // flagLoading is set before the call and cleared in both callbacks. A callback that finds
        // the activity finishing returns before clearing it.
        flagLoading = true;
        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing())
                    return;
                flagLoading = false;
                List<CommentBean> commentsBeanList = (List<CommentBean>) object;
                handleGetHotCommentsSuccess(commentsBeanList, page);
            }

            @Override
            public void onFailed(int error) {
                if (context == null || context.isFinishing())
                    return;

                flagLoading = false;

                // On failure, the loading view shows the network error with its retry button,
                // load-more is turned back on, and any progress dialog opened by the popup is
                // closed.
                loadingView.setProgress(false, true, R.string.msg_network_error);
                footer.loadMoreComplete();
                footer.setLoadEnable(true);
                context.cancelProgressDialog();
            }
        });
    }

    /**
     * 获取最新评论数据
     */
    private void getTopComments() {
        // Works like getHotComments, but uses a GetCommentsRequest with isWater 0 and sortType 1
        // and hands the result to handleGetTopCommentsSuccess.
        AppLogger.log(TAG, "getTopComments start.");

        footer.setNoMore(false);
        footer.setLoadEnable(false);

        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        if (getTopCommentsRequest == null) {
            getTopCommentsRequest = new GetCommentsRequest();
            getTopCommentsRequest.setSsid(ssid);
            getTopCommentsRequest.setSsidType(commentType);
            getTopCommentsRequest.setPage(1);
            getTopCommentsRequest.setIsWater(0);
            getTopCommentsRequest.setPageSize(pageSize);
            getTopCommentsRequest.setSortType(1);
        }

        final int page = getTopCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getComments(getTopCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing())
                    return;
                flagLoading = false;
                List<CommentBean> commentsBeanList = (List<CommentBean>) object;
                handleGetTopCommentsSuccess(commentsBeanList, page);
            }

            @Override
            public void onFailed(int error) {
                if (context == null || context.isFinishing())
                    return;

                flagLoading = false;

                loadingView.setProgress(false, true, R.string.msg_network_error);
                footer.loadMoreComplete();
                footer.setLoadEnable(true);
                context.cancelProgressDialog();
            }
        });
    }

    /**
     * 获取吐槽评论
     */
    private void getWaterComments() {
        // Unlike the other two fetches, this one does not turn off load-more first, and it sets
        // sortType 1 on every call instead of only when the request is created. Its failure
        // handler does not turn load-more back on.
        AppLogger.log(TAG, "getWaterComments start.");
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(context);
        }

        if (getWaterCommentsRequest == null) {
            getWaterCommentsRequest = new GetCommentsRequest();
            getWaterCommentsRequest.setSsid(ssid);
            getWaterCommentsRequest.setSsidType(commentType);
            getWaterCommentsRequest.setPageSize(pageSize);
            getWaterCommentsRequest.setPage(1);
            getWaterCommentsRequest.setIsWater(1);
        }
        getWaterCommentsRequest.setSortType(1);

        final int page = getWaterCommentsRequest.getPage();
        flagLoading = true;
        commentAuthCenter.getComments(getWaterCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing())
                    return;
                flagLoading = false;
                List<CommentBean> commentsBeanList = (List<CommentBean>) object;
                handleGetWaterCommentsSuccess(commentsBeanList, page);
            }

            @Override
            public void onFailed(int error) {
                if (context == null || context.isFinishing())
                    return;

                flagLoading = false;

                footer.loadMoreComplete();
                loadingView.setProgress(false, true, R.string.msg_network_error);
                context.cancelProgressDialog();
            }
        });
    }

    private void handleGetWaterCommentsSuccess(List<CommentBean> commentsBeanList, int page) {
        AppLogger.log(TAG, "handleGetWaterCommentsSuccess start.");
        // Ends every loading indicator first, including pull-to-refresh, because water is the last
        // stream in each load chain. An empty page only sets "no more" and returns, so group 3
        // appears only if the first water page has items.
        context.cancelProgressDialog();
        refresh.refreshComplete();
        footer.loadMoreComplete();

        loadingView.setProgress(false, false, "");
        flagWaterComments = CommunityUtils.isEmpty(commentsBeanList) || commentsBeanList.size() < pageSize;

        if (CommunityUtils.isEmpty(commentsBeanList)) {
            footer.setNoMore(true);
            return;
        }

        // On page 1, water starts expanded (in childList, load-more on) only when hot and latest
        // are both empty. Otherwise it starts folded with load-more off until itemFoldOr expands
        // it. childList receives the waterList object before the clear and addAll, so the refill
        // shows up in that same entry.
        if (1 == page) {
            adapter.setSpreadType(false);
            if (CommunityUtils.isEmpty(topList) && CommunityUtils.isEmpty(hotList)) {
                adapter.setSpreadType(true);
                childList.add(waterList);
                footer.setLoadEnable(true);
                footer.setNoMore(flagWaterComments);
            } else {
                footer.setLoadEnable(false);
                footer.setNoMore(true);
            }
            waterList.clear();
            waterList.addAll(commentsBeanList);
            // Appended once per successful page-1 water response. onRefresh clears groupList
            // before the next chain reaches this point.
            groupList.add(3);
            resetAdapter();
        } else {
            // Later pages are appended to the list already held by childList. Load-more stays on
            // until a short or empty page sets flagWaterComments.
            waterList.addAll(commentsBeanList);
            adapter.notifyDataSetChanged();
            footer.setLoadEnable(true);
            footer.setNoMore(flagWaterComments);
        }
    }

    private void handleGetHotCommentsSuccess(List<CommentBean> commentsBeanList, int page) {
        AppLogger.log(TAG, "handleGetHotCommentsSuccess start.");
        // Example with pageSize 20: page 1 returns 20 items, so the flag stays false and load-more
        // is enabled for page 2. Page 2 returns 3 items, so they are appended, the flag becomes
        // true, and water page 1 is requested.
        flagHotComments = CommunityUtils.isEmpty(commentsBeanList) || commentsBeanList.size() < pageSize;

        // Page 1 replaces hotList's contents and registers group 1 with its list. Later pages
        // append in place and only notify the adapter.
        if (CommunityUtils.isNotEmpty(commentsBeanList)) {
            if (1 == page) {
                hotList.clear();
                hotList.addAll(commentsBeanList);
                groupList.add(1);
                childList.add(hotList);
                resetAdapter();
            } else {
                hotList.addAll(commentsBeanList);
                adapter.notifyDataSetChanged();
            }
        }

        // An exhausted stream goes straight to getWaterComments, whose handlers end the loading
        // state. Otherwise loading ends here with load-more enabled for the next hot page.
        if (flagHotComments) {
            getWaterComments();
        } else {
            context.cancelProgressDialog();
            // Sets the text the loading view shows if the list stays empty, and hides its
            // progress.
            loadingView.setProgress(false, false, R.string.comment_empty_msg);
            refresh.refreshComplete();
            footer.loadMoreComplete();
            footer.setLoadEnable(true);
            footer.setNoMore(false);
        }
    }

    /**
     * Same flow as the hot handler, but for topList and group 2. The flag is computed after the
     * list update, which gives the same result as computing it before.
     */
    private void handleGetTopCommentsSuccess(List<CommentBean> commentsBeanList, int page) {
        AppLogger.log(TAG, "handleGetTopCommentsSuccess start.");
        if (CommunityUtils.isNotEmpty(commentsBeanList)) {
            if (1 == page) {
                topList.clear();
                topList.addAll(commentsBeanList);
                groupList.add(2);
                childList.add(topList);
                resetAdapter();
            } else {
                topList.addAll(commentsBeanList);
                adapter.notifyDataSetChanged();
            }
        }

        flagTopComments = CommunityUtils.isEmpty(commentsBeanList) || commentsBeanList.size() < pageSize;

        if (flagTopComments) {
            getWaterComments();
        } else {
            context.cancelProgressDialog();
            loadingView.setProgress(false, false, R.string.comment_empty_msg);
            refresh.refreshComplete();
            footer.loadMoreComplete();
            footer.setLoadEnable(true);
            footer.setNoMore(false);
        }
    }

    public void onRefresh() {
        // Clears the groups and the hot and latest flags, resets every page to 1, then reloads the
        // chosen stream from its first page. hotList, topList and waterList keep their items until
        // page-1 responses replace them, and flagWaterComments keeps its value.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null)
                    return;

                groupList.clear();
                childList.clear();

                flagHotComments = false;
                flagTopComments = false;

                if (getHotCommentsRequest != null)
                    getHotCommentsRequest.setPage(1);

                if (getTopCommentsRequest != null)
                    getTopCommentsRequest.setPage(1);

                if (getWaterCommentsRequest != null)
                    getWaterCommentsRequest.setPage(1);

                if (isShowHotComments)
                    getHotComments();
                else
                    getTopComments();
            }
        }, 100);
    }


    /**
     * 删除评论
     *
     * @param commentsBean
     */
    public void commentDel(final CommentBean commentsBean) {
        // Asks for confirmation; only the positive button sends the delete. The request uses this
        // fragment's ssid rather than the comment's, and includes RelateId when it is non-empty.
        // Both callbacks are empty, so the lists here change only when an ACTION_COMMENT_DELETE
        // intent arrives on the bus.
        new CustomDialog.Builder(context)
                .setMessage(R.string.comment_delete)
                .setNegativeButton(R.string.cancel, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence charSequence, boolean[] checked) {

                    }
                })
                .setPositiveButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {

                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence charSequence, boolean[] checked) {
                        if (commentAuthCenter == null) {
                            commentAuthCenter = new CommentAuthCenter(context);
                        }
                        CommentDeleteRequest commentsDeleteRequest = new CommentDeleteRequest();
                        commentsDeleteRequest.setCommentId(commentsBean.id);
                        commentsDeleteRequest.setSsid(ssid);
                        commentsDeleteRequest.setSsidType(commentType);
                        if (!TextUtils.isEmpty(commentsBean.RelateId)) {
                            commentsDeleteRequest.setRelateId(commentsBean.RelateId);
                        }
                        commentAuthCenter.doCommentDelete(commentsDeleteRequest, new CommentAuthCenter.CommentAuthCallback() {
                            @Override
                            public void onSuccess(Object object) {
                            }

                            @Override
                            public void onFailed(int error) {
                            }
                        }, false);
                    }
                }).show();
    }

    /**
     * 发表评论
     */
    public void startComment() {
        // Opens the reply screen only when initView has taken an id from a game. Without a game,
        // ssid stays 0 and nothing happens.
        if (ssid != 0) {
            NewCommentReplyActivity.startActivity(context, ssid, comicUrl, comicName, commentType);
        }
    }

    /**
     * 吐槽展开收起
     */
    private void waterCommentSpreadOr() {
        // Does nothing until group 3 exists. Whether waterList is in childList is the fold state.
        if(!groupList.contains(3))
            return;

        // Folding removes waterList, turns off load-more and scrolls to the combined size of the
        // active stream and water. Example: hot mode with 20 hot and 15 water items scrolls to
        // position 35. Expanding adds the list back and sets "no more" from flagWaterComments.
        if (childList.contains(waterList)) {
            adapter.setSpreadType(false);
            childList.remove(waterList);
            footer.setLoadEnable(false);
            footer.setNoMore(true);
            if (isShowHotComments) {
                recycler.scrollToPosition(hotList.size() + waterList.size());
            } else {
                recycler.scrollToPosition(topList.size() + waterList.size());
            }
        } else {
            adapter.setSpreadType(true);
            childList.add(waterList);
            footer.setLoadEnable(true);
            footer.setNoMore(flagWaterComments);
        }
        resetAdapter();
    }

    /**
     * Refreshes the header from the bean when one is set, resets the adapter's status, and passes
     * in the same group and child list objects.
     */
    private void resetAdapter() {
        if (mGameDetailBean != null)
            adapter.setHeader(mGameDetailBean);
        adapter.resetStatus();
        adapter.setList(groupList, childList);
    }

    /**
     * 切换最热最新
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_comment_filter, null);
        // The popup is 122 by 110 dp. The transparent background, together with outside-touchable
        // and focusable, lets a tap outside the popup or the back key close it.
        popupWindow = new PopupWindow(PhoneHelper.getInstance().dp2Px(122), PhoneHelper.getInstance().dp2Px(110));
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        // 初始化条目组件
        tvHot = (TextView) view.findViewById(R.id.tv_filter_hot);
        tvTop = (TextView) view.findViewById(R.id.tv_filter_top);
        // 设置条目点击监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDismiss();
                switch (v.getId()) {
                    case R.id.tv_filter_hot:// 最热
                        isShowHotComments = true;
                        break;
                    case R.id.tv_filter_top:// 最新
                        isShowHotComments = false;
                        break;
                }
                context.showProgressDialog(getString(R.string.msg_waiting));
                changeSelectType();
                onRefresh();
            }
        };
        tvHot.setOnClickListener(listener);
        tvTop.setOnClickListener(listener);
    }

    private void popupShowAsDropDown(View v) {
        // Shows the popup under the tapped view only when it is not already showing, then redraws
        // the list.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(v);
            adapter.notifyDataSetChanged();
        }
    }

    private void popupDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void changeSelectType() {
        // Highlights the selected option: hot uses the top-rounded background and latest the
        // bottom-rounded one, and the other option is made transparent.
        if (isShowHotComments) {
            tvHot.setBackgroundResource(R.drawable.shape_comment_popup_bg_top);
            tvTop.setBackgroundResource(R.color.colorTransparent);
        } else {
            tvHot.setBackgroundResource(R.color.colorTransparent);
            tvTop.setBackgroundResource(R.drawable.shape_comment_popup_bg_bottom);
        }
    }

}
