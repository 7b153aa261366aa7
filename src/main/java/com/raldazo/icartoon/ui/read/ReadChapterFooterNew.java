/*
 * Runs the footer shown under a chapter in the reading screen: a hot-comment carousel, the
 * chapter's comment and like counts, an ad slot, and a support (fund-raise) panel. On an end page
 * it also shows recommendations and a collect button. The host must be a ReadActivity. setReadBean
 * sets the current chapter and layout, and getComment then serves comments, counts and likes from
 * per-chapter caches or fetches them from the network. EventBus Intents delivered on the main
 * thread clear those caches after comment changes and refresh the support data. The view registers
 * for these Intents when it is attached to a window and unregisters when it is detached.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanSpanSizeLookup;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.AddViewUtils;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.ChapterLikeBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicSupportBean;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.icartoon.model.MainRecommendBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.adapter.ReadChapterFooterNewAdapter;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.NewCommentActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.comment.NewCommentReplyActivity;
import com.raldazo.icartoon.ui.comment.request.CommentPraiseRequest;
import com.raldazo.icartoon.ui.comment.request.GetCommentCountRequest;
import com.raldazo.icartoon.ui.comment.request.GetHotCommentsRequest;
import com.raldazo.icartoon.ui.detail.DetailHelper.DetailSupportHelper;
import com.raldazo.icartoon.ui.detail.DetailHelper.OnDataCompleteListenerImp;
import com.raldazo.icartoon.ui.detail.SupportRankListActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SupportPayDialog;
import com.raldazo.icartoon.view.layoutmanager.AutoPlayCircleIndicator;
import com.raldazo.icartoon.view.layoutmanager.AutoPlayRecyclerView;
import com.raldazo.icartoon.view.layoutmanager.PagerLayoutManager;
import com.raldazo.icartoon.view.layoutmanager.ScrollHelper;
import com.raldazo.icartoon.view.layoutmanager.ViewPagerLayoutManager;
import com.raldazo.icartoon.view.other.RCFSupportCountdownView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 阅读页 - 章节底部
 */
public class ReadChapterFooterNew extends LinearLayout {
    /**
     * Views are injected by ButterKnife from view_read_chapter_footer_new in the constructor, so
     * they exist before any other method runs; the ll_last_* views belong to the end-of-comic
     * header and the others to the normal chapter header.
     */
    @BindView(R.id.ll_support)
    LinearLayout llSupport;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_target_num)
    TextView tvTargetNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.iv_support1)
    SimpleDraweeView iv_support1;
    @BindView(R.id.iv_support2)
    SimpleDraweeView iv_support2;
    @BindView(R.id.iv_support3)
    SimpleDraweeView iv_support3;
    @BindView(R.id.tv_all_comment_num)
    TextView tvAllCommentNum;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.recycler)
    FrameLayout recycler;
    @BindView(R.id.ll_footer_header)
    View llFooterHeader;
    @BindView(R.id.ll_last_call_space)
    View llLastCallSpace;
    @BindView(R.id.ll_last_call)
    LinearLayout llLastCall;
    @BindView(R.id.ll_call_space)
    View llCallSpace;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_loading)
    LinearLayout llloading;
    @BindView(R.id.ll_support_content)
    LinearLayout llSupportContent;
    @BindView(R.id.circle_indicator)
    AutoPlayCircleIndicator circleIndicator;
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty recyclerViewEmpty;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.ultra_viewpager)
    AutoPlayRecyclerView ultraViewpager;
    @BindView(R.id.loading_view)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.ll_last_footer_header)
    View llLastFooterHeader;
    @BindView(R.id.iv_last_header)
    ImageView ivLastHeader;
    @BindView(R.id.tv_last_header)
    TextView tvLastHeader;
    @BindView(R.id.ll_support_count_down)
    RCFSupportCountdownView cdvTime;
    @BindView(R.id.rl_footer_support)
    RelativeLayout rlFooterSupport;
    @BindView(R.id.sdv_support_bg)
    SimpleDraweeView sdvSupportBg;
    @BindView(R.id.rl_support)
    RelativeLayout rlSupport;
    @BindView(R.id.iv_last_collection)
    ImageView ivLastCollection;
    @BindView(R.id.tv_last_collection)
    TextView tvLastCollection;
    @BindView(R.id.iv_last_like)
    ImageView ivLastLike;
    @BindView(R.id.tv_last_like_num)
    TextView tvLastLikeNum;

    /**
     * Total comment count of the current chapter, or -1 before any count is known; it is shown in
     * the "all comments" hint, logged on click, and passed to the comment screens and the support
     * dialog.
     */
    private long commentCount = -1;
    private boolean isPortrait;
    private ReadActivity activity;

    /**
     * Numeric comic id parsed from the host's ComicBean; -1 means the id was missing or not
     * numeric, and in that case the footer hides itself and getComment does nothing.
     */
    private int comicId = -1;
    /**
     * Raw comic id string, kept so that ads and recommendations receive the id exactly as the
     * ComicBean gave it.
     */
    private String comicIdStr = null;
    /**
     * Chapter currently bound by setReadBean, or -1 when none or not numeric; it is the key for
     * all three caches below and the relate id of every comment request.
     */
    private int chapter_topic_id = -1;
    private String chapter_name = "";
    private String comicName = "";
    private String comicShareUrl = "";

    //配置adapter相关
    private Map<Integer, List<CommentBean>> mapComment;//<章节id,评论列表>
    /**
     * Comment totals per chapter id; getCommentNum fills it, and comment add, reply and delete
     * events remove the current chapter's entry so it is fetched again.
     */
    private Map<Integer, Long> mapCommentNum;//<章节id,评论列表总数>
    /**
     * Like state per chapter id. An entry is put only after a successful like fetch or like post,
     * and addChapterLikeNum changes the cached bean in place when a like succeeds.
     */
    private Map<Integer, ChapterLikeBean> mapChapterLikeBean;//<章节id,点赞数>
    private UserBean userBean;

    /**
     * True while a hot-comment request is running; getComment checks it so that repeated calls for
     * an uncached chapter start only one request.
     */
    private boolean isLoading;
    /**
     * Guards the like-count request. It stays true after a failed fetch, so getComment does not
     * retry until setReadBean switches chapter or a comment event resets it.
     */
    private boolean isLoadingLikeNum;
    private ReadChapterFooterNewAdapter adapter;

    private CommentAuthCenter commentAuthCenter;
    private GetHotCommentsRequest getHotCommentsRequest;
    /**
     * Created lazily by getCommentNum and reused for every later count request; only its relate id
     * changes between chapters.
     */
    public GetCommentCountRequest getCommentCountRequest;
    /**
     * Ad config from the last ad callback; it is passed to every ad view that addAdv inserts.
     */
    private OpenAdvBean openAdvBean;
    /**
     * Last ReadBean with a non-null itemBean; addAdv reads and writes its advCommentList and
     * tempAdv, so fetched feed ads are reused for that chapter.
     */
    private ReadBean readBean;
    /**
     * True when the bound ReadBean is the end page (type 3 and empty). It switches the header, the
     * support panel, the share target and the support dialog.
     */
    private boolean isLastChapter;
    /**
     * Set when the constructor throws after inflation; callers can read it to tell a footer that
     * never got its adapter or caches.
     */
    public boolean isInitFail;

    public ReadChapterFooterNew(Context context) {
        this(context, null);
    }

    public ReadChapterFooterNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this LinearLayout and binds the views. It then sets up the carousel
     * adapter, the empty and retry view, and the click listeners, but only when hosted by a
     * ReadActivity whose comic has a numeric id; otherwise it collapses the view and returns
     * early.
     */
    public ReadChapterFooterNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_read_chapter_footer_new, this);
        ButterKnife.bind(this, this);
        try {
            // Any other context leaves activity null; every later method relies on the early
            // hideView here instead of a working footer.
            if (context != null && context instanceof ReadActivity) {
                activity = (ReadActivity) context;
            }

            if (activity == null) {
                hideView();
                return;
            }

            // The comic fields are copied only when comic_id is non-empty. A non-numeric id fails
            // parseInt and leaves comicId at -1, which the next check turns into a hidden footer.
            if (activity.getComicBean() != null && !TextUtils.isEmpty(activity.getComicBean().comic_id)) {
                ComicBean comicBean = activity.getComicBean();
                comicName = comicBean.comic_name;
                comicShareUrl = comicBean.comic_share_url;
                comicIdStr = comicBean.comic_id;
                try {
                    comicId = Integer.parseInt(activity.getComicBean().comic_id);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (comicId == -1) {
                hideView();
                return;
            }

            // The orientation is cached here and refreshed in getComment and
            // onConfigurationChanged so that it follows the activity.
            isPortrait = activity.isPortrait();
            mapComment = new HashMap<>();
            mapCommentNum = new HashMap<>();
            mapChapterLikeBean = new HashMap<>();
            // The user is read once, so a login after construction is not seen by the like
            // requests, which need userBean.task_data.
            userBean = App.getInstance().getUserBean();

            // The comment carousel is a RecyclerView paged by PagerLayoutManager. It auto-plays
            // after start(), and onAttachedToWindow starts it again, and onDetachedFromWindow
            // pauses it.
            adapter = new ReadChapterFooterNewAdapter(activity, ultraViewpager);
            ultraViewpager.setLayoutManager(new PagerLayoutManager(activity));
            ultraViewpager.setNestedScrollingEnabled(false);
            // Not focusable, so the carousel cannot take focus and scroll the reading list to
            // itself.
            ultraViewpager.setFocusable(false);
            ultraViewpager.setAdapter(adapter);
            ultraViewpager.start();
            // The indicator dots follow the carousel pages; getComment and the fetch callbacks
            // make them invisible when a chapter has no comments.
            circleIndicator.setViewPager(ultraViewpager);

            // The loading view doubles as the empty-state view; with setProgress(false, false, "")
            // it starts out as neither spinner nor error.
            mLoadingView.setMessage(activity.getString(R.string.chapter_footer_comment_empty));
            mLoadingView.setProgress(false, false, "");

            // Only the Kmh platform swaps in its own empty picture, sized to 150x110 dp.
            if (PlatformBean.isKmh()) {
                mLoadingView.setEmptyPic(R.mipmap.icon_read_sofa);
                mLoadingView.setCustomEmptyPic(true);
                ViewGroup.LayoutParams layoutParams = mLoadingView.getIvProgress().getLayoutParams();
                layoutParams.width = PhoneHelper.getInstance().dp2Px(150);
                layoutParams.height = PhoneHelper.getInstance().dp2Px(110);
                mLoadingView.getIvProgress().setLayoutParams(layoutParams);
            }

            adapter.setEmptyView(mLoadingView);
            // Praise needs a login and otherwise opens the login screen. Reply opens the comment
            // detail for the current chapter, with the chapter id sent as a string.
            adapter.setItemClickListener(new ReadChapterFooterNewAdapter.ItemClickListener() {
                @Override
                public void itemPraise(CommentBean bean, ImageView imgPraise, TextView tvPraiseNum) {
                    //点赞
                    if (App.getInstance().getUserBean() == null) {
                        LoginAccountActivity.startActivity(activity, "");
                    } else {
                        commentAction(bean, imgPraise, tvPraiseNum);
                    }
                }

                @Override
                public void itemReply(CommentBean bean) {
                    NewCommentDetailActivity.startActivity(activity, 0, comicId, bean, String.valueOf(chapter_topic_id));
                }
            });

            // Also created lazily in getHotComments and commentAction, so a later request still
            // finds one if this point was never reached.
            commentAuthCenter = new CommentAuthCenter(activity);

            // Tapping the empty-state text opens the reply screen to write the first comment for
            // the current chapter.
            mLoadingView.getTvLoading().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewCommentReplyActivity.startActivity(activity, comicId, comicShareUrl, comicName, 0, String.valueOf(chapter_topic_id));
                }
            });

            // Retry after a network error forces a reload by passing need=true, which skips the
            // adapter's same-chapter short cut in getComment.
            mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getComment(true);
                }
            });

        } catch (Exception e) {
            // Views are already bound when this catch runs, so the footer stays visible but may
            // lack its adapter and caches; isInitFail records that.
            e.printStackTrace();
            isInitFail = true;
        }
    }

    /**
     * The comment-area ad is shown only in portrait and only while AdvUpHelper does not report the
     * card lock; otherwise the ad container is hidden and no request is made.
     */
    public void setAdvComment() {
        if (!activity.isPortrait() || AdvUpHelper.getInstance().isCardAdbLock()) {
            flContent.setVisibility(GONE);
            return;
        }
        flContent.setVisibility(VISIBLE);

        addAdv();
    }

    /**
     * Asks AdvUpHelper for the comment-area ad config. It then reuses the first ad cached on
     * readBean, or starts one feed-ad request for that chapter and caches its result on readBean.
     */
    public void addAdv() {
        AdvUpHelper.getInstance().getSDKReadCommentAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object o) {
                // The callback ignores anything that is not an OpenAdvBean, so a failed or empty
                // config leaves flContent as it was.
                if (!(o instanceof OpenAdvBean)) {
                    return;
                }
                openAdvBean = (OpenAdvBean) o;
                // For sdkType 2 the ad count is forced to one, since only one ad is shown in this
                // slot.
                if (openAdvBean.sdkType == 2) {
                    openAdvBean.sdkAdvNum = 1;
                }
                openAdvBean.umengComicId = comicIdStr;
                try {
                    // readBean must already have been set by setReadBean with an itemBean; the
                    // outer catch turns a missing readBean into a logged error and no ad.
                    if (readBean.advCommentList != null && !readBean.advCommentList.isEmpty()) {
                        try {
                            Object advBean = readBean.advCommentList.get(0);
                            AddViewUtils.addView(activity, advBean, flContent, true, false, openAdvBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // tempAdv marks a feed request in flight on this ReadBean, so repeated
                        // calls for the same chapter do not start parallel requests; the callback
                        // clears it whatever the result.
                        if (!readBean.tempAdv) {
                            readBean.tempAdv = true;
                            TTFeedAdvHelper.getInstance(activity).setFeedAdv(activity, new FeedCallBack() {
                                @Override
                                public void onCallBack(List advCommentList, SdkTypeBean sdkTypeBean) {
                                    readBean.tempAdv = false;
                                    if (advCommentList != null && !advCommentList.isEmpty()) {
                                        // The fetched list is stored on the ReadBean, so returning
                                        // to this chapter takes the cached branch above and
                                        // inserts the first ad without a new request.
                                        readBean.advCommentList = advCommentList;
                                        try {
                                            Object advBean = advCommentList.get(0);
                                            AddViewUtils.addView(activity, advBean, flContent, true, false, openAdvBean);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, openAdvBean, true);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives app-wide Intent events on the main thread. The per-chapter caches are keyed by
     * chapter_topic_id, so each event only touches the chapter currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // A footer whose activity is gone unregisters itself on its first event, because
        // onDetachedFromWindow may not have run yet.
        if (activity == null || activity.isFinishing()) {
            try {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            switch (intent.getAction()) {
                case "ACTION_COMMENT_PRAISE"://点赞
                    // intent_id is the comment id and intent_type says whether it is now praised.
                    // With intent_other true only the praised flag changes, not the count; for
                    // example praise with other=false turns supportcount 5 into 6 and issupport
                    // into 1.
                    if (intent.hasExtra("intent_id")) {
                        int id = intent.getIntExtra("intent_id", 0);
                        boolean isPraise = intent.getBooleanExtra("intent_type", false);
                        boolean isOther = intent.getBooleanExtra("intent_other", false);
                        // Only the cached list of the current chapter is patched, and the same
                        // list object is handed back to the adapter so the carousel redraws.
                        if (mapComment.containsKey(chapter_topic_id)) {
                            List<CommentBean> commentBeans = mapComment.get(chapter_topic_id);
                            if (commentBeans == null || commentBeans.size() == 0) {
                                return;
                            }
                            for (int i = 0; i < commentBeans.size(); i++) {
                                CommentBean item = commentBeans.get(i);
                                if (item.id == id) {
                                    if (isPraise) {
                                        if (!isOther) {
                                            item.supportcount++;
                                        }
                                        item.issupport = 1;
                                    } else {
                                        if (!isOther) {
                                            item.supportcount--;
                                        }
                                        item.issupport = 0;
                                    }
                                }
                            }
                            adapter.setMList(commentBeans);
                        }
                    }
                    break;
                // A new comment can change the hot list, the total and the like entry, so all
                // three cache entries of the chapter are dropped and isLoadingLikeNum is reset
                // before a forced reload.
                case "ACTION_COMMENT_COMMENT"://添加评论
                    hideLoading();
                    mapComment.remove(chapter_topic_id);
                    mapCommentNum.remove(chapter_topic_id);
                    mapChapterLikeBean.remove(chapter_topic_id);
                    isLoadingLikeNum = false;
                    getComment(true);
                    break;
                case "ACTION_COMMENT_REPLY"://回复后调用
                    hideLoading();
                    mapComment.remove(chapter_topic_id);
                    mapCommentNum.remove(chapter_topic_id);
                    mapChapterLikeBean.remove(chapter_topic_id);
                    isLoadingLikeNum = false;
                    getComment(true);
                    break;
                // Deleting keeps the like entry and the like flag, so only the comment list and
                // total are fetched again.
                case "ACTION_COMMENT_DELETE"://删除后调用
                    mapComment.remove(chapter_topic_id);
                    mapCommentNum.remove(chapter_topic_id);
                    getComment(true);
                    break;
                // Hides the ad container at once; later calls to setAdvComment or setReadBean can
                // show it again.
                case "RECHARGE_PURIFICATION_CARD_SUCCESS":
                    flContent.setVisibility(GONE);
                    //隐藏广告
                    break;
                // A successful support or the end of a support countdown reloads the support
                // panel, which only the end page shows.
                case "ACTION_COMIC_SUPPORT_SUCCESS":
                case "ACTION_COMIC_SUPPORT_COUNTDOWN_FINISH":
                    //漫画支持 - 刷新数据
                    getSupport();
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the end page shows the support panel, loaded through the activity's
     * DetailSupportHelper; any failure hides it. For other chapters the panel is just hidden.
     */
    public void getSupport() {
        if (isLastChapter) {
            activity.getDetailSupportHelper().getSupportListBean(new DetailSupportHelper.SupportCallBack<List<ComicSupportBean>>() {
                @Override
                public void onSuccess(List<ComicSupportBean> result) {
                    onGetSupportSuccess(result);
                }

                @Override
                public void onFailed(int errorCode) {
                    rlFooterSupport.setVisibility(GONE);
                }
            });
        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            rlFooterSupport.setVisibility(GONE);
        }
    }

    /**
     * Fills the support panel from the first entry of the list. An empty list hides the panel, and
     * current_round, last_round and rank may each be null.
     */
    private void onGetSupportSuccess(List<ComicSupportBean> result) {
        if (Utils.isEmpty(result)) {
            rlFooterSupport.setVisibility(GONE);
            return;
        }
        rlFooterSupport.setVisibility(VISIBLE);
        final ComicSupportBean bean = result.get(0);
        if (bean.last_round == null) {
            llTips.setVisibility(GONE);
        } else {
            // last_round status 2 shows the done icon and text; any other status shows the undone
            // ones.
            if (bean.last_round.status == 2) {
                ivTips.setImageResource(R.mipmap.icon_16_yiwancheng);
                tvTips.setText(activity.getString(R.string.main_support_done));
            } else {
                ivTips.setImageResource(R.mipmap.icon_16_weiwancheng);
                tvTips.setText(activity.getString(R.string.main_support_undone));
            }
            llTips.setVisibility(VISIBLE);
        }
        tvDesc.setText(bean.raise_message);
        if (bean.current_round != null) {
            // Counts go through Utils.getStringByLongNumber before being formatted; without a
            // current round both counts show "0".
            tvCurrentNum.setText(activity.getString(R.string.main_support_cy, Utils.getStringByLongNumber(bean.current_round.current_number)));
            tvTargetNum.setText(activity.getString(R.string.main_support_cy, Utils.getStringByLongNumber(bean.current_round.target_number)));
        } else {
            tvCurrentNum.setText(activity.getString(R.string.main_support_cy, "0"));
            tvTargetNum.setText(activity.getString(R.string.main_support_cy, "0"));
        }
        // The countdown view writes the remaining time into tvTime from the bean.
        cdvTime.setDefaultTimeShow(activity, tvTime, bean);
        int user_number = 0;
        if (bean.current_round != null) {
            user_number = bean.current_round.user_number;
        }
        tvPersonCount.setText(activity.getString(R.string.main_support_person_count, user_number));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSupport.getLayoutParams();
        iv_support1.setVisibility(GONE);
        iv_support2.setVisibility(GONE);
        iv_support3.setVisibility(GONE);
        // Up to three rank avatars are shown in order, each loaded from a URL built from the
        // user's uid.
        if (Utils.isNotEmpty(bean.rank)) {
            rlSupport.setVisibility(VISIBLE);
            int count = bean.rank.size();
            if (count > 0) {
                iv_support1.setVisibility(VISIBLE);
                Utils.setDraweeImage(iv_support1, Utils.replaceHeaderUrl(bean.rank.get(0).uid));
            }
            if (count > 1) {
                iv_support2.setVisibility(VISIBLE);
                Utils.setDraweeImage(iv_support2, Utils.replaceHeaderUrl(bean.rank.get(1).uid));
            }
            if (count > 2) {
                iv_support3.setVisibility(VISIBLE);
                Utils.setDraweeImage(iv_support3, Utils.replaceHeaderUrl(bean.rank.get(2).uid));
            }
            // The avatar strip is sized to fit the visible avatars: one gives 20 dp, two give 34
            // dp, and three or more give 48 dp, so each extra avatar adds 14 dp.
            int width = 0;
            if (count == 1) {
                width = PhoneHelper.getInstance().dp2Px(20);
            } else if (count == 2) {
                width = PhoneHelper.getInstance().dp2Px(34);
            } else if (count >= 3) {
                width = PhoneHelper.getInstance().dp2Px(48);
            }
            layoutParams.width = width;
        } else {
            rlSupport.setVisibility(GONE);
        }
        // The avatars and the person count open the rank list, but only when a current round
        // exists to supply target_start_flag.
        OnClickListener rankListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.current_round != null) {
                    SupportRankListActivity.startActivity(activity, bean.comic_id, bean.id, bean.current_round.target_start_flag, 0);
                }
            }
        };
        rlSupport.setOnClickListener(rankListener);
        tvPersonCount.setOnClickListener(rankListener);
        tvSupport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //支持
                UserBean userBean = App.getInstance().getUserBean();
                // A device-type account counts as not logged in, so it is sent to login before the
                // pay dialog can open.
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                    //未登录，直接进入登录界面
                    LoginAccountActivity.startActivity(activity);
                    return;
                }
                // The pay dialog gets the price options, the rank list and the round data, and
                // auto-support is enabled whenever round_unit is non-zero.
                new SupportPayDialog.Builder(activity)
                        .setComicId(bean.comic_id)
                        .setPriceList(bean.raise_price, bean.raise_min_price)
                        .setRankList(bean.rank, bean.current_round == null ? 0 : bean.current_round.user_number,
                                bean.current_round == null ? null : bean.current_round.target_start_flag)
                        .setRaiseId(bean.id)
                        .setAutoSupport(bean.round_unit != 0)
                        .show();
            }
        });
    }

    /**
     * Same as getComment(false): cached or already-bound chapter data is not fetched again.
     */
    public void getComment() {
        getComment(false);
    }

    /**
     * Shows the current chapter's comments, total and like state, taking each from its cache or
     * starting its request. need=true forces the comment part to run even when the adapter already
     * holds this chapter.
     */
    public void getComment(boolean need) {
        try {
            // Without a comic id or a bound chapter the footer collapses through hideView; a later
            // call with a valid chapter sets it VISIBLE again, but the zero height from hideView
            // stays on the layout params.
            if (activity == null || comicId == -1) {
                hideView();
                return;
            }
            if (chapter_topic_id == -1) {
                hideView();
                return;
            }
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            if (isPortrait != activity.isPortrait()) {
                isPortrait = activity.isPortrait();
            }

            // setChapterTopicId returning true with need false ends the call here, so the like
            // part below is skipped as well.
            if (adapter.setChapterTopicId(chapter_topic_id) && !need) {
                return;
            }
            // A cached empty list still counts as loaded, so a chapter with no comments is not
            // fetched again; it just clears the carousel and hides the total and the dots.
            if (mapComment.containsKey(chapter_topic_id)) {
                List<CommentBean> commentBeans = mapComment.get(chapter_topic_id);
                if (commentBeans == null || commentBeans.size() == 0) {
                    adapter.clear();
                    tvAllCommentNum.setVisibility(View.GONE);
                    circleIndicator.setVisibility(View.INVISIBLE);
                } else {
                    adapter.setMList(commentBeans);
                    // With comments cached but no total, the total is fetched on its own; a total
                    // of 0 or less hides the hint and the dots.
                    if (mapCommentNum.containsKey(chapter_topic_id)) {
                        commentCount = mapCommentNum.get(chapter_topic_id);
                        if (commentCount < 0 || commentCount == 0) {
                            tvAllCommentNum.setVisibility(View.GONE);
                            circleIndicator.setVisibility(View.INVISIBLE);
                        } else {
                            tvAllCommentNum.setVisibility(View.VISIBLE);
                            circleIndicator.setVisibility(View.VISIBLE);
                            tvAllCommentNum.setText(activity.getString(R.string.chapter_footer_all_comment_up_hint, Utils.getStringByLongNumber(commentCount)));
                        }
                    } else {
                        getCommentNum();
                    }
                }
            } else {
                // Only one hot-comment request runs at a time, because isLoading is set by
                // showLoading and cleared by hideLoading.
                if (!isLoading) {
                    getHotComments();
                }
            }

            // The like part runs after the comment part. A cached null bean is removed and the
            // view shows zero likes with the button enabled.
            if (mapChapterLikeBean.containsKey(chapter_topic_id)) {
                ChapterLikeBean chapterLikeBean = mapChapterLikeBean.get(chapter_topic_id);
                if (chapterLikeBean != null) {
                    ivLike.setImageResource(chapterLikeBean.ispraize ? R.mipmap.icon_read_yizan : R.mipmap.icon_read_zan);
                    ivLastLike.setImageResource(chapterLikeBean.ispraize ? R.mipmap.icon_read_yizan1 : R.mipmap.icon_read_zan1);
                    tvLikeNum.setTextColor(App.getInstance().getResources().getColor(chapterLikeBean.ispraize ? R.color.themeBlack9 : R.color.themeBlack9));
                    // A chapter already liked has its like button locked through the view tag, and
                    // addChapterLikeNum then refuses a second like.
                    if (chapterLikeBean.ispraize) {
                        setLikeBtnClickAble(false);
                    } else {
                        setLikeBtnClickAble(true);
                    }
                    tvLikeNum.setText(Utils.getStringByLongNumber(chapterLikeBean.num));
                    tvLastLikeNum.setText(Utils.getStringByLongNumber(chapterLikeBean.num));
                } else {
                    mapChapterLikeBean.remove(chapter_topic_id);
                    ivLike.setImageResource(R.mipmap.icon_read_zan);
                    ivLastLike.setImageResource(R.mipmap.icon_read_zan1);
                    tvLikeNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                    setLikeBtnClickAble(true);
                    tvLikeNum.setText("0");
                    tvLastLikeNum.setText("0");
                }
            } else {
                // Fetching also needs a logged-in userBean; without one getChapterLikeNum returns
                // without setting the flag.
                if (!isLoadingLikeNum) {
                    getChapterLikeNum();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取热门评论
     */
    private void getHotComments() {
        // Requests the first six hot comments of the current chapter. The result is cached under
        // that chapter, and the total is fetched next when the list is not empty.
        mLoadingView.getTvLoading().setText(activity.getString(R.string.chapter_footer_comment_empty));
        showLoading();
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(activity);
        }
        // The request object is built once with page 1 and size 6; only the comic, content type
        // and chapter change between calls.
        if (getHotCommentsRequest == null) {
            getHotCommentsRequest = new GetHotCommentsRequest();
            getHotCommentsRequest.setSsidType(0);
            getHotCommentsRequest.setPage(1);
            getHotCommentsRequest.setPageSize(6);
        }
        getHotCommentsRequest.setSsid(comicId);
        getHotCommentsRequest.setContentType(0);
        getHotCommentsRequest.setRelateId(String.valueOf(chapter_topic_id));
        // The chapter id is captured so that a response for a chapter the reader has already left
        // is dropped instead of filling the carousel.
        final int requestChapterId = chapter_topic_id;

        commentAuthCenter.getHotComments(getHotCommentsRequest, new CommentAuthCenter.CommentAuthCallback() {

            @Override
            public void onSuccess(final Object response) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (requestChapterId != chapter_topic_id) {
                                return;
                            }
                            mLoadingView.setProgress(false, false, "");
                            List<CommentBean> commentBeans = (List<CommentBean>) response;
                            // An empty or null result is cached as an empty list, which stops
                            // later getComment calls from fetching again for this chapter.
                            if (commentBeans == null || commentBeans.isEmpty()) {
                                mapComment.put(chapter_topic_id, new ArrayList<CommentBean>());
                                adapter.clear();
                                tvAllCommentNum.setVisibility(View.GONE);
                                circleIndicator.setVisibility(View.INVISIBLE);
                            } else {
                                mapComment.put(chapter_topic_id, commentBeans);
                                adapter.setMList(commentBeans);

                                //获取评论总数
                                getCommentNum();
                            }
                            // hideLoading also clears isLoading. When the response belongs to
                            // another chapter the early return skips it, so isLoading stays true
                            // until setReadBean switches chapter.
                            hideLoading();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                    }
                });
            }

            @Override
            public void onFailed(final int errorCode) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure caches nothing, so the next getComment or a retry tap fetches
                        // again; the loading view turns into the network-error state with retry.
                        hideLoading();
                        adapter.clear();
                        tvAllCommentNum.setVisibility(View.GONE);
                        circleIndicator.setVisibility(View.INVISIBLE);
                        mLoadingView.setProgress(false, true, R.string.msg_network_error);
                    }
                });
            }
        }, true);

    }

    /**
     * Fetches the comment total of the current chapter, caches it in mapCommentNum, and shows it
     * in the "all comments" hint. The comic id is set only when the request is first built and is
     * reused after that.
     */
    public void getCommentNum() {
        if (getCommentCountRequest == null) {
            getCommentCountRequest = new GetCommentCountRequest();
            getCommentCountRequest.setSsid(comicId);
            getCommentCountRequest.setSsidType(0);
        }
        getCommentCountRequest.setRelateId(String.valueOf(chapter_topic_id));

        commentAuthCenter.getCommentCounts(getCommentCountRequest, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(final Object response) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is expected to be a Long; a different type throws and
                            // is logged, and then nothing is cached.
                            commentCount = (Long) response;
                            mapCommentNum.put(chapter_topic_id, commentCount);
                            // Zero or a negative total hides the hint and the dots; for example
                            // 1234 shows the hint with the number formatted by
                            // getStringByLongNumber.
                            if (commentCount < 0 || commentCount == 0) {
                                tvAllCommentNum.setVisibility(View.GONE);
                                circleIndicator.setVisibility(View.INVISIBLE);
                            } else {
                                tvAllCommentNum.setVisibility(View.VISIBLE);
                                circleIndicator.setVisibility(View.VISIBLE);
                                tvAllCommentNum.setText(activity.getString(R.string.chapter_footer_all_comment_up_hint, Utils.getStringByLongNumber(commentCount)));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // A failed count request leaves the view and the cache untouched, so the next
            // getComment for the chapter tries again.
            @Override
            public void onFailed(int errorCode) {
            }
        }, false);
    }

    /**
     * 评论点赞
     *
     * @param bean
     */
    private void commentAction(final CommentBean bean, final ImageView imgPraise, final TextView tvPraiseNum) {
        // Sends a praise toggle for one comment. The status is 1 when the comment is not yet
        // praised and 0 when it is, so a second tap asks to remove the praise.
        if (commentAuthCenter == null) {
            commentAuthCenter = new CommentAuthCenter(activity);
        }

        CommentPraiseRequest commentPraiseRequest = new CommentPraiseRequest();
        commentPraiseRequest.setCommentId(bean.id);
        commentPraiseRequest.setSsid(bean.ssid);
        commentPraiseRequest.setSsidType(0);
        commentPraiseRequest.setStatus(bean.issupport == 0 ? 1 : 0);
        commentPraiseRequest.setIs_friendid(bean.useridentifier);

        commentAuthCenter.doCommentPraise(commentPraiseRequest, new CommentAuthCenter.CommentAuthCallback() {
            // Success has no UI step here; the carousel only changes when an ACTION_COMMENT_PRAISE
            // event reaches onCanBus.
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailed(int errorCode) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.comment_praise_failed);
                    }
                });
            }
        }, false);
    }

    /**
     * Shows the loading row in place of the carousel and sets isLoading; hideLoading reverses
     * both.
     */
    private void showLoading() {
        isLoading = true;
        if (llloading != null) {
            recycler.setVisibility(View.INVISIBLE);
            llloading.setVisibility(VISIBLE);
        }
    }

    private void hideLoading() {
        isLoading = false;
        if (llloading != null && recycler != null) {
            recycler.setVisibility(VISIBLE);
            llloading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the header buttons of both the chapter and the end-page layouts.
     */
    @OnClick({
            R.id.tv_chapter_footer_comment,
            R.id.tv_like_num,
            R.id.ll_last_collection,
            R.id.tv_all_comment_num,
            R.id.ll_last_chapter_footer_like,
            R.id.ll_last_share,
            R.id.ll_share,
            R.id.ll_call,
            R.id.ll_last_call,
            R.id.iv_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // All like controls share one path; addChapterLikeNum decides from the ivLike tag
            // whether the chapter was already liked.
            case R.id.iv_like://点赞
            case R.id.tv_like_num:
            case R.id.ll_last_chapter_footer_like:
                activity.sendUmengOnEvent("点赞", view);
                addChapterLikeNum();
                break;
            case R.id.tv_chapter_footer_comment:
                activity.sendUmengOnEvent("写评论", view);
                // Writing a comment passes the extra trailing flag true; viewing all comments uses
                // the same arguments without it.
                NewCommentActivity.startActivity(activity, commentCount,
                        comicName, 0, String.valueOf(comicId), String.valueOf(chapter_topic_id), chapter_name, comicShareUrl, 0, true);
                break;
            case R.id.tv_all_comment_num:
                activity.sendUmengOnEvent("查看全部" + Utils.getStringByLongNumber(commentCount) + "条评论", view);
                NewCommentActivity.startActivity(activity, commentCount,
                        comicName, 0, String.valueOf(comicId), String.valueOf(chapter_topic_id), chapter_name, comicShareUrl, 0);
                break;
            case R.id.ll_last_call:
            case R.id.ll_call:
                showSupportDialog();
                break;
            case R.id.ll_last_share:
            case R.id.ll_share:
                showShare();
                break;
            case R.id.ll_last_collection:
                initBookMenuDialog(view);
                break;
        }
    }

    /**
     * 打召唤
     */
    public void showSupportDialog() {
        // Needs the activity and its DetailSupportHelper. The end page opens the comic-level
        // dialog, and other chapters open the chapter-level one with the chapter and comment
        // count.
        if (activity == null || activity.getDetailSupportHelper() == null) {
            return;
        }
        if (isLastChapter) {
            activity.getDetailSupportHelper().showSupportDialog(activity.getComicBean());
        } else {
            // Without a bound chapter the chapter-level dialog is not opened.
            if (chapter_topic_id == -1) {
                return;
            }
            activity.getDetailSupportHelper().showSupportDialog(activity.getComicBean(), chapter_topic_id, chapter_name, commentCount);
        }
    }

    /**
     * 分享
     */
    public void showShare() {
        if (activity == null || activity.getDetailSupportHelper() == null) {
            return;
        }
        // The end page shares through DetailSupportHelper, and other chapters share through the
        // activity's controller.
        if (isLastChapter) {
            activity.getDetailSupportHelper().showShareDialog();
        } else {
            activity.getController().showShare();
        }
    }

    /**
     * 追漫
     */
    public void initBookMenuDialog(View view) {
        // Hands the tapped view to the helper, which toggles collection of the comic. The result
        // comes back through the listener set in setReadBean.
        if (activity == null || activity.getDetailSupportHelper() == null) {
            return;
        }
        activity.getDetailSupportHelper().readLastCollectionComic(view);
    }

    /**
     * 获取点赞数
     */
    private void getChapterLikeNum() {
        // Fetches whether the user liked this chapter and how many likes it has. It needs a
        // logged-in user with task data, whose authcode goes with the POST.
        if (userBean == null || userBean.task_data == null) {
            return;
        }
        // Set before the request so that getComment does not start a second one while this one
        // runs.
        isLoadingLikeNum = true;
        // Tagging the request with the activity ties it to that activity.
        CanOkHttp.getInstance()
                .add("comic_id", String.valueOf(comicId))
                .add("chapter_id", String.valueOf(chapter_topic_id))
                .add("userauth", userBean.task_data.authcode)
                .setCacheType(0)
                .setTag(activity)
                .url(Utils.getInterfaceApi("getchapterlike"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        try {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            ResultBean simpleResultBean = JSON.parseObject(o.toString(), ResultBean.class);
                            // Any non-zero status shows zero likes with the button enabled and
                            // leaves isLoadingLikeNum true, so getComment does not ask again for
                            // this chapter.
                            if (simpleResultBean == null || simpleResultBean.status != 0) {
                                ivLike.setImageResource(R.mipmap.icon_read_zan);
                                ivLastLike.setImageResource(R.mipmap.icon_read_zan1);
                                tvLikeNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                                setLikeBtnClickAble(true);
                                tvLikeNum.setText("0");
                                tvLastLikeNum.setText("0");
                                isLoadingLikeNum = true;
                            } else {
                                // The like bean is parsed from the data field; it is cached under
                                // chapter_topic_id as it is when the response arrives.
                                ChapterLikeBean data = JSON.parseObject(simpleResultBean.data, ChapterLikeBean.class);
                                if (data != null) {
                                    mapChapterLikeBean.put(chapter_topic_id, data);
                                    ivLike.setImageResource(data.ispraize ? R.mipmap.icon_read_yizan : R.mipmap.icon_read_zan);
                                    ivLastLike.setImageResource(data.ispraize ? R.mipmap.icon_read_yizan1 : R.mipmap.icon_read_zan1);
                                    tvLikeNum.setTextColor(App.getInstance().getResources().getColor(data.ispraize ? R.color.themeBlack9 : R.color.themeBlack9));
                                    if (data.ispraize) {
                                        setLikeBtnClickAble(false);
                                    } else {
                                        setLikeBtnClickAble(true);
                                    }
                                    tvLikeNum.setText(Utils.getStringByLongNumber(data.num));
                                    tvLastLikeNum.setText(Utils.getStringByLongNumber(data.num));
                                }
                                // The flag is cleared on success even when data is null, so a
                                // later getComment tries again because nothing was cached.
                                isLoadingLikeNum = false;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, int requestId, String msg) {
                        super.onFailure(errorNo, requestId, msg);
                        // Failure has the same outcome as a bad status: zero likes, button
                        // enabled, and no retry until the flag is reset.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        try {
                            ivLike.setImageResource(R.mipmap.icon_read_zan);
                            ivLastLike.setImageResource(R.mipmap.icon_read_zan1);
                            tvLikeNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                            setLikeBtnClickAble(true);
                            tvLikeNum.setText("0");
                            tvLastLikeNum.setText("0");
                            isLoadingLikeNum = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 增加点赞数
     */
    public void addChapterLikeNum() {
        // A non-null tag means the button is locked, either because the chapter is liked or
        // because a like request is running; the user gets a toast instead.
        if (ivLike.getTag() != null) {
            PhoneHelper.getInstance().show("您已赞过了");
            return;
        }
        // Without a logged-in user with task data the tap does nothing.
        if (userBean == null || userBean.task_data == null) {
            return;
        }
        // Locks the button before the POST so that a second tap cannot send a second like.
        setLikeBtnClickAble(false);
        CanOkHttp.getInstance()
                .add("comic_id", String.valueOf(comicId))
                .add("chapter_id", String.valueOf(chapter_topic_id))
                .add("userauth", userBean.task_data.authcode)
                .setCacheType(0)
                .setTag(activity)
                .url(Utils.getInterfaceApi("addchapterlike"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        try {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            ResultBean resultBean = JSON.parseObject(o.toString(), ResultBean.class);
                            // Re-enabled first so that a bad status with no message leaves the
                            // button usable after the early return below.
                            setLikeBtnClickAble(true);
                            if (resultBean == null || resultBean.status != 0) {
                                // A bad status with a message is treated as already liked: the
                                // message is shown, the button is locked and the liked icons are
                                // set, but the count is not changed.
                                if (resultBean == null || TextUtils.isEmpty(resultBean.msg)) {
                                    return;
                                }
                                PhoneHelper.getInstance().show(resultBean.msg);
                                setLikeBtnClickAble(false);
                                ivLike.setImageResource(R.mipmap.icon_read_yizan);
                                ivLastLike.setImageResource(R.mipmap.icon_read_yizan1);
                                tvLikeNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                            } else {
                                // On success a cached bean is incremented in place, for example 41
                                // becomes 42 and marked liked; without a cache entry the response
                                // data becomes the bean and is cached.
                                ChapterLikeBean data = null;
                                if (mapChapterLikeBean.containsKey(chapter_topic_id)) {
                                    data = mapChapterLikeBean.get(chapter_topic_id);
                                    data.num++;
                                    data.ispraize = true;
                                } else {
                                    try {
                                        data = JSON.parseObject(resultBean.data, ChapterLikeBean.class);
                                        data.ispraize = true;
                                        mapChapterLikeBean.put(chapter_topic_id, data);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                // If parsing fails, data stays null, the icons and count are not
                                // updated, and the button stays enabled from the step above, but
                                // the task still runs.
                                if (data != null) {
                                    ivLike.setImageResource(data.ispraize ? R.mipmap.icon_read_yizan : R.mipmap.icon_read_zan);
                                    ivLastLike.setImageResource(data.ispraize ? R.mipmap.icon_read_yizan1 : R.mipmap.icon_read_zan1);
                                    tvLikeNum.setTextColor(App.getInstance().getResources().getColor(data.ispraize ? R.color.themeBlack9 : R.color.themeBlack9));
                                    if (data.ispraize) {
                                        setLikeBtnClickAble(false);
                                    } else {
                                        setLikeBtnClickAble(true);
                                    }
                                    tvLikeNum.setText(Utils.getStringByLongNumber(data.num));
                                    tvLastLikeNum.setText(Utils.getStringByLongNumber(data.num));
                                }
                                //任务
                                UserTaskNewHelper.getInstance().executeTask(activity, TaskTriggerType.LIKED_COMIC_CHAPTER,
                                        comicId + "_" + chapter_topic_id);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, int requestId, String msg) {
                        super.onFailure(errorNo, requestId, msg);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        try {
                            // A network failure only unlocks the button and shows the error, so
                            // the user can tap again.
                            setLikeBtnClickAble(true);
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Uses the view tags as the clickable flag: null means a like is allowed and "" means it is
     * locked; addChapterLikeNum reads only ivLike's tag.
     */
    private void setLikeBtnClickAble(boolean isClickAble) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ivLike.setTag(isClickAble ? null : "");
            tvLikeNum.setTag(isClickAble ? null : "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面销毁
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Detaching unregisters from EventBus and pauses the carousel; onAttachedToWindow does
            // the reverse, so a re-attached footer gets events again.
            if (EventBus.getDefault().isRegistered(ReadChapterFooterNew.this)) {
                EventBus.getDefault().unregister(ReadChapterFooterNew.this);
            }
            ultraViewpager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The isRegistered check keeps a repeat attach from registering twice.
            if (!EventBus.getDefault().isRegistered(ReadChapterFooterNew.this)) {
                EventBus.getDefault().register(ReadChapterFooterNew.this);
            }
            ultraViewpager.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the height to 0 as well as GONE, so the view takes no space even if a parent ignores
     * visibility.
     */
    private void hideView() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        }
        setVisibility(View.GONE);
    }

    /**
     * 监听旋转方向
     *
     * @param newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is done when the constructor stopped before the adapter was created.
        if (adapter == null || ultraViewpager == null) {
            return;
        }
        // Waits one second after rotation, then moves the carousel one page forward and rebuilds
        // its items for the new orientation.
        ultraViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter == null || ultraViewpager == null) {
                        return;
                    }
                    // The cast relies on PagerLayoutManager being a ViewPagerLayoutManager; a
                    // failure is caught and logged.
                    int currentPosition = ((ViewPagerLayoutManager) ultraViewpager.getLayoutManager()).getCurrentPosition();
                    ScrollHelper.smoothScrollToPosition(ultraViewpager, ((ViewPagerLayoutManager) ultraViewpager.getLayoutManager()), currentPosition + 1);
                    isPortrait = activity.isPortrait();
                    adapter.setPortrait(isPortrait);
                    adapter.notifyDataSetChanged();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Binds a chapter's ReadBean: it sets the support styling, the chapter id and name, and the
     * last-chapter flag, then sets up the normal or end-page header and the orientation-dependent
     * buttons. Loading comments is left to getComment.
     */
    public void setReadBean(ReadBean readBean) {
        setSupport();
        // The field keeps the previous ReadBean when the new one has no itemBean; the rest of this
        // method uses the parameter.
        if (readBean != null && readBean.itemBean != null) {
            this.readBean = readBean;
        }
        int chapterId = -1;
        // A missing or non-numeric chapter id binds -1, which makes getComment collapse the
        // footer.
        if (readBean != null && !TextUtils.isEmpty(readBean.chapter_topic_id)) {
            chapter_name = readBean.chapter_name;
            try {
                chapterId = Integer.parseInt(readBean.chapter_topic_id);
            } catch (Throwable e) {
            }
        }
        // Moving to another chapter clears both loading flags, so requests left over from the old
        // chapter do not block loading the new one.
        if (chapter_topic_id == -1 || chapter_topic_id != chapterId) {
            isLoading = false;
            isLoadingLikeNum = false;
        }
        chapter_topic_id = chapterId;

        // The end page is a ReadBean of type 3 with isEmpty set; only then are the end-page
        // header, recommendations and collect button used.
        isLastChapter = readBean.type == 3 && readBean.isEmpty;
        if (isLastChapter) {
            llFooterHeader.setVisibility(GONE);
            llLastFooterHeader.setVisibility(VISIBLE);
            if (activity != null) {
                // The header picture and text depend on whether the activity reports the comic as
                // ended.
                ivLastHeader.setImageResource(activity.isComicEnd() ? R.mipmap.icon_read_miao : R.mipmap.icon_read_miao2);
                tvLastHeader.setText(activity.isComicEnd() ? "完结撒花✿ヽ(°▽°)ノ✿" : "未完待续，敬请期待～");
                if (activity.isPortrait()) {
                    //推荐
                    if (recyclerViewEmpty.getTag() != null) {
                        recyclerViewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        activity.getLastReCommendDataByNet(new ReadActivity.LastReadReCommendDataCallBack() {
                            @Override
                            public void onCallBack(List<MainRecommendBean> recommendBeans) {
                                // An empty or null list hides the section and leaves the tag
                                // unset, so the next end-page bind asks again.
                                if (recommendBeans == null || recommendBeans.size() == 0) {
                                    recyclerViewEmpty.setVisibility(View.GONE);
                                    return;
                                }
                                recyclerViewEmpty.setVisibility(View.VISIBLE);
                                recyclerViewEmpty.setFocusable(false);
                                final RecommendAdapter rcmAdapter = new RecommendAdapter(recyclerViewEmpty, activity);
                                // Six spans, with the span size of each item taken from the
                                // adapter through CanSpanSizeLookup.
                                final GridLayoutManagerFix layoutManager = new GridLayoutManagerFix(activity, 6);
                                layoutManager.setSpanSizeLookup(new CanSpanSizeLookup(rcmAdapter, layoutManager.getSpanCount()));
                                recyclerViewEmpty.setLayoutManager(layoutManager);
                                recyclerViewEmpty.setHasFixedSize(true);
                                recyclerViewEmpty.setNestedScrollingEnabled(false);
                                int left_top_right = PhoneHelper.getInstance().dp2Px(12);
                                Utils.addRecommendItemDecoration(recyclerViewEmpty, rcmAdapter, activity, rcmAdapter.getAuto_outer_0(),
                                        rcmAdapter.getAuto_outer_1(), rcmAdapter.getAuto_outer_2(), left_top_right);
                                recyclerViewEmpty.setAdapter(rcmAdapter);
                                rcmAdapter.setList(recommendBeans);
                                rcmAdapter.setRelatedCommicID(comicIdStr);
                                // Marks the list as built so later end-page binds skip the network
                                // call.
                                recyclerViewEmpty.setTag("");
                            }
                        });
                    }
                } else {
                    recyclerViewEmpty.setVisibility(View.GONE);
                }

                // Loads the collection state as a thread-pool job, then sets the collect icon from
                // the helper when the job is done.
                if (activity.getDetailSupportHelper() != null) {
                    //追漫
                    ThreadPool.getInstance().submit(new Job<Object>() {
                        @Override
                        public Object run() {
                            activity.getDetailSupportHelper().initCollectionBean();
                            return null;
                        }
                    }, new FutureListener<Object>() {
                        @Override
                        public void onFutureDone(Object future) {
                            setIsCollectionImg(activity.getDetailSupportHelper().isCollection());
                        }
                    });
                    // Collection results are shown as a toast; success also marks the icon as
                    // collected, and an empty failure message falls back to the network-error
                    // text.
                    activity.getDetailSupportHelper().setOnCollectionListener(new OnDataCompleteListenerImp() {
                        @Override
                        public void onCollectionAdd(String result, boolean success) {
                            super.onCollectionAdd(result, success);
                            if (success) {
                                showCollectionSuccess();
                                setIsCollectionImg(true);
                            } else if (TextUtils.isEmpty(result)) {
                                showCollectionFail(getResources().getString(R.string.msg_network_error));
                            } else {
                                showCollectionFail(result);
                            }
                        }
                    });
                }
            } else {
                recyclerViewEmpty.setVisibility(View.GONE);
            }

        } else {
            llFooterHeader.setVisibility(View.VISIBLE);
            llLastFooterHeader.setVisibility(GONE);
            recyclerViewEmpty.setVisibility(View.GONE);
        }

        // The call (support) buttons and their spacers are shown only in portrait, in both the
        // normal and the end-page header.
        if (activity.isPortrait()) {
            llCallSpace.setVisibility(VISIBLE);
            llCall.setVisibility(VISIBLE);

            llLastCallSpace.setVisibility(VISIBLE);
            llLastCall.setVisibility(VISIBLE);
        } else {
            llCallSpace.setVisibility(GONE);
            llCall.setVisibility(GONE);

            llLastCallSpace.setVisibility(GONE);
            llLastCall.setVisibility(GONE);
        }
    }

    public void showCollectionFail(String result) {
        // An empty message falls back to the collection-remove text.
        if (TextUtils.isEmpty(result)) {
            result = getResources().getString(R.string.msg_collection_remove_success);
        }
        PhoneHelper.getInstance().show(result);
    }

    /**
     * After the toast the collection list is synced from the network; null is passed as the
     * callback.
     */
    public void showCollectionSuccess() {
        PhoneHelper.getInstance().show(R.string.msg_collection_add_success);
        //网络收藏
        CollectionSync.getNetCollection(null);
    }

    /**
     * Switches the end-page collect icon and label between collected and not collected.
     */
    public void setIsCollectionImg(boolean isCollect) {
        if (isCollect) {
            ivLastCollection.setImageResource(R.mipmap.icon_read_loved);
            tvLastCollection.setText(R.string.msg_collected);
        } else {
            ivLastCollection.setImageResource(R.mipmap.icon_read_love);
            tvLastCollection.setText(R.string.detail_collection);
        }
    }

    /**
     * Styles the support panel for the current orientation and platform. In portrait the ad
     * container is shown and the panel has no padding; in landscape the ad container is hidden and
     * the panel gets 20 dp side padding.
     */
    private void setSupport() {
        if (activity.isPortrait()) {
            flContent.setVisibility(VISIBLE);
            // The background is chosen by the first matching platform check; with none matching,
            // the picture is left as it was.
            if (PlatformBean.isKmh()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg);
            } else if (PlatformBean.isMht()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_mht);
            } else if (PlatformBean.isSmh()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_smh);
            } else if (PlatformBean.isIym()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_iym);
            }
            llSupportContent.setPadding(0, 0, 0, 0);
        } else {
            flContent.setVisibility(GONE);
            if (PlatformBean.isKmh()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_landscape);
            } else if (PlatformBean.isMht()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_landscape_mht);
            } else if (PlatformBean.isSmh()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_landscape_smh);
            } else if (PlatformBean.isIym()) {
                sdvSupportBg.setActualImageResource(R.mipmap.pic_gongyang_bg_landscape_iym);
            }
            llSupportContent.setPadding(PhoneHelper.getInstance().dp2Px(20), 0, PhoneHelper.getInstance().dp2Px(20), 0);
        }

        // Kmh uses a 90x69 dp picture button with white text; the other platforms use an 80x32 dp
        // shape button with dark text and 16 dp top padding.
        if (PlatformBean.isKmh()) {
            llSupport.setPadding(PhoneHelper.getInstance().dp2Px(16), 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSupport.getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(90);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(69);
            tvSupport.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            tvSupport.setBackgroundResource(R.mipmap.icon_flow_bg_zhai);
        } else {
            llSupport.setPadding(PhoneHelper.getInstance().dp2Px(16), PhoneHelper.getInstance().dp2Px(16), 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSupport.getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(80);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(32);
            tvSupport.setTextColor(getContext().getResources().getColor(R.color.colorBlack3));
            // Only Mht, Smh and Iym set a shape; any other platform keeps the background it had
            // before.
            if (PlatformBean.isMht()) {
                tvSupport.setBackgroundResource(R.drawable.shape_support_bg_mht);
            } else if (PlatformBean.isSmh()) {
                tvSupport.setBackgroundResource(R.drawable.shape_support_bg_smh);
            } else if (PlatformBean.isIym()) {
                tvSupport.setBackgroundResource(R.drawable.shape_support_bg_iym);
            }
        }
    }
}
