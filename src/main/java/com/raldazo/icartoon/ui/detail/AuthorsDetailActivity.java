/*
 * Shows a comic's creators in a stacked avatar carousel and, for whichever creator is focused,
 * their profile text, related comics, a paged article list and the follow state. initData reads
 * the comic and author ids from the intent and fetches the creator list. handleResponseSuccess
 * stores that list, asks the server for follow status and builds the carousel so it opens on the
 * requested author. Focus changes in the StackLayoutManager set curAuthor and then drive
 * setAuthorInfo, changeRelatedArticles and handleFollowChanged. Article pages are cached on each
 * AuthorDetailBean, while follow and praise results come back as EventBus intents that update
 * followList or article rows in place.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.AuthorArticleBean;
import com.raldazo.icartoon.model.AuthorDetailBean;
import com.raldazo.icartoon.model.CircleArticleBean;
import com.raldazo.icartoon.model.CircleRecommendItemBean;
import com.raldazo.icartoon.model.CircleRecommendMuchBean;
import com.raldazo.icartoon.model.RelatedComicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.AuthorArticleAdapter;
import com.raldazo.icartoon.ui.adapter.AuthorRelativeAdapter;
import com.raldazo.icartoon.ui.adapter.AuthorsAdapter;
import com.raldazo.icartoon.ui.circle.CircleShareDialog;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.SupportArticleRequest;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.ComicDetailDescDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.StackConfig;
import com.raldazo.icartoon.view.other.StackLayoutManager;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

/**
 * Pull-to-refresh re-runs the whole creator query, and the tracking properties carry only the
 * comic id.
 */
public class AuthorsDetailActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {
    private final String TAG = "AuthorsDetailActivity";
    /**
     * A few views are bound through ids from a second generated R class rather than the app's own
     * R; ButterKnife still needs every one of them to exist in activity_author_detail.
     */
    @BindView(com.comic.shenmanhua.R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(com.comic.shenmanhua.R.id.can_content_view)
    NestedScrollView scrollView;
    @BindView(com.comic.shenmanhua.R.id.footer)
    LoadMoreView footer;

    @BindView(R.id.loadingview)
    ProgressLoadingView loadingView;
    @BindView(R.id.toolbar)
    MyToolBar toolBar;
    @BindView(R.id.refresh)
    CanRefreshLayout refreshLayout;
    @BindView(com.comic.shenmanhua.R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rv_avatars)
    RecyclerViewEmpty rvAvatars;
    @BindView(com.comic.shenmanhua.R.id.iv_user_flag)
    SimpleDraweeView ivUserFlag;
    @BindView(R.id.tv_author_desc_type)
    TextView tvAuthorDescType;
    @BindView(R.id.tv_author_desc)
    TextView tvAuthorDesc;
    @BindView(com.comic.shenmanhua.R.id.fr_desc)
    FrameLayout mDescLayout;
    @BindView(R.id.tv_relative_comic_more)
    TextView tvRelativeComicMore;
    @BindView(R.id.rv_relative_comic)
    RecyclerView rvRelativeComic;
    @BindView(com.comic.shenmanhua.R.id.ll_articles)
    View llRelatedArticles;
    @BindView(R.id.rv_relative_articles)
    RecyclerView rvRelativeArticles;
    @BindView(com.comic.shenmanhua.R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;


    /**
     * Sent as the comic_id parameter of the creator query and reported as cid in tracking and
     * click events.
     */
    private String comicid;
    /**
     * Used only to choose the carousel's starting creator and in the description click event. It
     * is 0 when the extra is missing, and the carousel then starts on the first creator unless
     * some creator has id 0.
     */
    private int authorid;
    private String comicname;
    private CircleShareDialog circleShareDialog;
    private CircleLogicCenter circleLogicCenter;
    private AuthorsAdapter authorsAdapter;
    /**
     * Full creator list for the comic. A later load replaces it only when the parse yields a
     * non-null list. The carousel, the focus callback and the follow query all read this field.
     */
    private List<AuthorDetailBean> authorDetailBeans;
    /**
     * Creator currently focused in the carousel, null until the first focus change. The
     * description dialog, follow clicks, load-more and the article callbacks all key on it.
     */
    private AuthorDetailBean curAuthor;
    /**
     * Built once on the first successful load and reused after that, so the StackConfig built by
     * later refreshes is not applied.
     */
    private StackLayoutManager stackLayoutManager;
    private AuthorRelativeAdapter authorRelativeAdapter;
    private AuthorArticleAdapter articlesAdapter;
    /**
     * One row bean whose list holds the article rows of the focused creator only. It is cleared on
     * focus change and appended to by convertArticleData.
     */
    private CircleRecommendMuchBean articleMuchBean;
    /**
     * Keeps scroll events from starting overlapping page requests. It is false while a request for
     * the focused creator is running, and it is reset by that reply or by a focus change.
     */
    private boolean loadMoreEnable = true;
    /**
     * Ids of users the current user follows, limited to the creators queried. It is rebuilt from
     * the server reply, edited by ACTION_FOLLOW_CHANGE events and kept free of duplicates.
     */
    private List<Integer> followList = new ArrayList<>();
    /**
     * Holds the article-page subscriptions so onDestroy can drop any still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Leaves comicname unset, so the click events sent from this screen report a null comic name.
     */
    public static void startActivity(Context context, String comicId, int authorId) {
        Intent intent = new Intent(context, AuthorsDetailActivity.class);
        intent.putExtra("comicid", comicId);
        intent.putExtra("authorid", authorId);
        Utils.startActivity(null, context, intent);
    }
    /**
     * Adds the comic name, which is used only by sendUmengOnEvent.
     */
    public static void startActivity(Context context, String comicId, int authorId, String comicname) {
        Intent intent = new Intent(context, AuthorsDetailActivity.class);
        intent.putExtra("comicid", comicId);
        intent.putExtra("authorid", authorId);
        intent.putExtra("comicname", comicname);
        Utils.startActivity(null, context, intent);
    }

    @Override
    protected boolean isThemeMain() {
        return false;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Both inner lists have nested scrolling turned off so the outer NestedScrollView does all the
     * scrolling. That way its scroll listener in initListener can detect when the footer comes
     * near.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        ButterKnife.bind(this);
        int themeColorAuthorsSub = App.getInstance().getResources().getColor(R.color.themeColorAuthorsSub);
        Drawable moreDrawable = getResources().getDrawable(R.mipmap.icon_detail_unfurled);
        // Tints the expand arrow with the themeColorAuthorsSub color.
        moreDrawable = Utils.tintDrawable(moreDrawable, themeColorAuthorsSub);
        ivMore.setImageDrawable(moreDrawable);
        refreshLayout.setOnRefreshListener(this);
        toolBar.setTextCenter(R.string.msg_author_title);
        rvRelativeComic.setNestedScrollingEnabled(false);
        // Related comics are laid out in a three-column grid.
        GridLayoutManagerFix gridLayoutManagerFix = new GridLayoutManagerFix(context, 3);
        rvRelativeComic.setLayoutManager(gridLayoutManagerFix);
        authorRelativeAdapter = new AuthorRelativeAdapter(rvRelativeComic);
        // A transparent 9dp divider acts purely as spacing between grid cells.
        rvRelativeComic.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).newStyle().color(Color.TRANSPARENT).size(PhoneHelper.getInstance().dp2Px(9)).build());
        rvRelativeComic.setAdapter(authorRelativeAdapter);

        // The loading view becomes the avatar list's empty view, so it covers the carousel until
        // the adapter receives creators. The request callbacks later change its progress state.
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        rvAvatars.setEmptyView(loadingView);
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context, OrientationHelper.VERTICAL, false);
        rvRelativeArticles.setLayoutManager(linearLayoutManagerFix);
        articlesAdapter = new AuthorArticleAdapter(rvRelativeArticles);
        rvRelativeArticles.setAdapter(articlesAdapter);
        rvRelativeArticles.setNestedScrollingEnabled(false);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                queryAuthorsDetail();
            }
        });
        mDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when no creator is focused or the creator has no summary; in that
                // case the panel shows only the placeholder text set in setAuthorInfo.
                if(curAuthor == null || TextUtils.isEmpty(curAuthor.summary)){
                    return;
                }

                // Utils.noMultiClick is applied to the view first to guard against repeated taps.
                Utils.noMultiClick(v);
                ComicDetailDescDialog dialog = new ComicDetailDescDialog(AuthorsDetailActivity.this, curAuthor.summary);
                dialog.setCancelable(true);
                dialog.showManager();
                RecordUserBehavior.getInstance().trackClickChangeData("阅读页-作者简介", "AuthorsDetail", Integer.toString(authorid));
            }
        });
        articlesAdapter.setItemCallBack(new AuthorArticleAdapter.ItemCallBack() {
            @Override
            public void more(CircleArticleBean articleBean) {
                showMoreDialog(articleBean);
            }

            @Override
            public void praise(CircleArticleBean articleBean) {
                // An issupport of 1 means the article is already praised, so a tap cancels the
                // praise; any other value sends a praise. The row's counts change only later, when
                // onCanBus receives the matching praise event.
                if (1 == articleBean.issupport) {
                    doArticlePraiseCancel(articleBean);
                } else {
                    doArticlePraise(articleBean);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // footer.getY() is the footer's top inside the scroll content. For example, with
                // the footer at y=2000 and 100px tall, every scroll past scrollY 1900 calls
                // onLoadMore, and loadMoreEnable filters out the repeats.
                if ((footer.getY() - footer.getMeasuredHeight()) < scrollY) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Ids come only from intent extras, and the query starts as soon as they are read.
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        comicid = intent.getStringExtra("comicid");
        authorid = intent.getIntExtra("authorid", 0);
        comicname = intent.getStringExtra("comicname");
        queryAuthorsDetail();

    }

    private void queryAuthorsDetail() {
        // Serves the first load, the retry button and pull-to-refresh alike. Both callbacks return
        // early if the activity is finishing, and both stop the refresh animation.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getcomicinfo_role_detail"))
                .add("comic_id", comicid)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Progress is cleared before parsing, so a reply with a non-zero status
                        // leaves an idle empty view with no error shown.
                        loadingView.setProgress(false, false, "");
                        refreshLayout.refreshComplete();
                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String msg) {
                        super.onFailure(code, errorCode, msg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        loadingView.setProgress(false, true, "");
                        refreshLayout.refreshComplete();
                        AppLogger.log(TAG, "queryAuthorsDetail failed.");
                    }
                });
    }

    /**
     * A reply counts only when its status is 0. getFollowStatus runs before setAuthors, so its
     * reply may arrive while curAuthor is still null; in that case handleFollowChanged simply
     * waits for the first focus change.
     */
    private void handleResponseSuccess(Object response) {
        AppLogger.log(TAG, "handleResponseSuccess start.");
        ResultBean result = Utils.getResultBean(response);
        if (null == result || result.status != 0) {
            return;
        }
        try {
            // If the parse throws, the previous list is kept and the follow query is skipped.
            List<AuthorDetailBean> beans = JSON.parseArray(result.data, AuthorDetailBean.class);
            if (beans != null) {
                authorDetailBeans = beans;
            }
            getFollowStatus();
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
        // Runs after the parse attempt whenever a list has been parsed, now or earlier.
        if (authorDetailBeans == null) {
            return;
        }
        setAuthors();


    }

    /**
     * Builds or updates the avatar carousel for authorDetailBeans. initialStackCount is set to
     * size*1000 plus the requested creator's index. Because the focus callback reduces positions
     * with % size, this start lands on that creator: with 3 creators and the requested one at
     * index 2, the start is 3002, and 3002 % 3 = 2.
     */
    private void setAuthors() {

        int showCount = 8;
        StackConfig stackConfig = new StackConfig();
        stackConfig.endScaleRatio = 0.4f;
        stackConfig.space = PhoneHelper.getInstance().dp2Px(16);
        stackConfig.initialStackCount = authorDetailBeans.size() * 1000;
        stackConfig.showCount = authorDetailBeans.size() < showCount / 2 ? authorDetailBeans.size() : 8;

        int pos = 0;
        int dataSize = authorDetailBeans.size();
        if (dataSize > 0) {
            // Finds the first creator whose id equals authorid. With no match, pos stays 0 and the
            // carousel starts on the first creator.
            for (int i = 0; i < dataSize; i++) {
                AuthorDetailBean bean = authorDetailBeans.get(i);
                if (authorid == bean.id) {
                    pos = i;
                    break;
                }
            }
        }
        stackConfig.initialStackCount += pos;
        // Lists of 4 or more creators show 8 cards, and smaller lists show every card. For
        // example, 3 creators show 3 cards and 5 creators show 8.
        if (dataSize >= showCount / 2) {
            stackConfig.showCount = showCount;
        } else {
            stackConfig.showCount = dataSize;
        }
        if (stackLayoutManager == null) {
            stackLayoutManager = new StackLayoutManager(stackConfig);
            rvAvatars.setLayoutManager(stackLayoutManager);
            stackLayoutManager.setFocusedChanged(new StackLayoutManager.FocusChanged() {
                @Override
                public void onChange(int pos) {
                    // The listener reads the field rather than a captured list, so after a refresh
                    // it indexes the new list.
                    if (authorDetailBeans.isEmpty()) {
                        return;
                    }
                    try {
                        AuthorDetailBean bean = authorDetailBeans.get(pos % authorDetailBeans.size());
                        // Refocusing the same creator does nothing, so the header and articles are
                        // not reloaded when the carousel settles on the creator it already shows.
                        if (curAuthor != null && bean.id == curAuthor.id) {
                            return;
                        }
                        // curAuthor must be assigned first because changeRelatedArticles and
                        // handleFollowChanged read it rather than taking it as a parameter.
                        curAuthor = bean;
                        setAuthorInfo(curAuthor);
                        changeRelatedArticles();
                        handleFollowChanged();
                    } catch (Throwable throwable){
                        throwable.printStackTrace();
                    }


                }
            });
        }

        // The adapter is created once, and every load replaces its list.
        if (authorsAdapter == null) {
            authorsAdapter = new AuthorsAdapter(rvAvatars);
            rvAvatars.setAdapter(authorsAdapter);
        }
        authorsAdapter.setList(authorDetailBeans);
    }

    /**
     * Fills the header for one creator: the label and summary, the name, the role badge, up to six
     * related comics, the gradient behind the expand arrow, and whether that arrow is shown.
     */
    private void setAuthorInfo(AuthorDetailBean info) {
        if (info == null) {
            return;
        }

        String typeText;
        String typeEmptyText;
        // The type literal chooses which pair of label and empty-summary placeholder strings is
        // used.
        if ("zuozhe".equals(info.type)) {
            typeText = context.getString(R.string.detail_author1);
            typeEmptyText = context.getString(R.string.detail_author1_empty);
        } else {
            typeText = context.getString(R.string.detail_author2);
            typeEmptyText = context.getString(R.string.detail_author2_empty);
        }

        String contentStr = !TextUtils.isEmpty(info.summary) ? info.summary : typeEmptyText;
        tvAuthorDesc.setText(contentStr);
        tvAuthorDescType.setText(typeText);

        tvAuthorName.setText(info.name);

        setUserFlag(info.role_img_url);

        List<RelatedComicBean> beans = new ArrayList<>();
        // An empty related list hides the grid. More than 6 comics shows the first 6 and reveals
        // the "more" link; for example, 9 comics show 6 with the link, while exactly 6 show all of
        // them without it.
        if(CommunityUtils.isEmpty(info.related_comic)){
            rvRelativeComic.setVisibility(View.GONE);
        } else {
            if(info.related_comic.size() > 6){
                tvRelativeComicMore.setVisibility(View.VISIBLE);
                beans.addAll(info.related_comic.subList(0,6));
                rvRelativeComic.setVisibility(View.VISIBLE);
            } else {
                tvRelativeComicMore.setVisibility(View.GONE);
                beans.addAll(info.related_comic);
                rvRelativeComic.setVisibility(View.VISIBLE);
            }
        }

        // The adapter always receives a fresh list, which is empty when the creator has no related
        // comics.
        authorRelativeAdapter.setList(beans);
        ViewTreeObserver vto = tvAuthorDesc.getViewTreeObserver();


        try {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            // the start color is the same in both skins
            if (SkinPreference.getInstance().isNight()) {
            }
            // GradientDrawable spreads the three colors evenly from left to right, so the left
            // edge is transparent and the middle and right edge are solid themeWhite behind the
            // arrow.
            int[] colors = new int[]{Color.parseColor("#00ffffff"),App.getInstance().getResources().getColor(R.color.themeWhite), App.getInstance().getResources().getColor(R.color.themeWhite)};
            GradientDrawable gd = new GradientDrawable(orientation, colors);
            ivMore.setBackgroundDrawable(gd);
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }

        // The line count and ellipsis data exist only after layout, so the check waits for the
        // next pre-draw. The listener also removes itself, so it runs once per setAuthorInfo call.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                vto.removeOnPreDrawListener(this);
                // Descriptions under 4 lines never show the arrow. Otherwise the arrow appears
                // only when the fourth line (index 3) has ellipsized characters and the second
                // line ends past character offset 4. A missing Layout leaves both values 0 and
                // hides the arrow.
                if (tvAuthorDesc.getLineCount() < 4) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    Layout layout = tvAuthorDesc.getLayout();
                    int offset = 0;
                    int lineEnd = 0;
                    if (layout != null) {
                        offset = layout.getEllipsisCount(3);
                        lineEnd = layout.getLineVisibleEnd(1);
                    }
                    if (offset > 0 && lineEnd > 4) {
                        ivMore.setVisibility(View.VISIBLE);
                    } else {
                        ivMore.setVisibility(View.GONE);
                    }
                }
                // Returning true lets the current frame draw unchanged.
                return true;
            }
        });
    }


    private void setUserFlag(String imageUrl) {
        // A missing badge URL hides the badge view rather than leaving it empty.
        if (TextUtils.isEmpty(imageUrl)) {
            ivUserFlag.setVisibility(View.GONE);
            return;
        }

        // The badge is requested at 48x19 dp, and a failed load hides it again.
        int imageW = PhoneHelper.getInstance().dp2Px(48);
        int imageH = PhoneHelper.getInstance().dp2Px(19);

        ivUserFlag.setVisibility(View.VISIBLE);
        Utils.setDraweeImage(ivUserFlag, imageUrl, imageW, imageH, new Utils.OnUpdateImageView() {
            @Override
            public void update(int imageW, int imageH, boolean success) {
                // The load callback may arrive after the screen has closed, so it checks
                // isFinishing before touching the view.
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (!success) {
                    ivUserFlag.setVisibility(View.GONE);
                }

            }

        });

    }

    @OnClick({R.id.tv_relative_comic_more, R.id.ll_focus})
    public void onViewClicked(View view) {
        // The "more" link opens the full related-comics list for curAuthor, and the focus button
        // toggles following. The click event is sent before the null check, so it is recorded even
        // when no creator is focused.
        Utils.noMultiClick(view);
        switch (view.getId()) {
            case R.id.tv_relative_comic_more:
                AuthorRelativeComicsActivity.startActivity(context, curAuthor);
                break;
            case R.id.ll_focus:
                sendUmengOnEvent("关注", view);
                if (curAuthor == null) {
                    return;
                }
                int uid = curAuthor.user_id;
                // Unfollowing needs a confirmation dialog first, while following is sent
                // immediately.
                if (followList.contains(uid)) {
                    cancelFollowTip(uid);
                } else {
                    followAndCancel(false, uid);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Only the comic id is reported. A failed put is caught, and the object is still returned.
        JSONObject properties = new JSONObject();
        try {
            properties.put("cid", comicid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }


    /**
     * Loads one page of the author's articles, using the page and pageSize stored on that author.
     * It runs in three stages: a blocking HTTP call and JSON parse on an io thread, text
     * preparation in dealArticle on a computation thread, then caching and display on the main
     * thread. An author already marked articleNoMore is never requested again.
     */
    private void getRelatedArticles(AuthorDetailBean author) {
        if (author.articleNoMore) {
            return;
        }
        disposables.add(Observable.create(new ObservableOnSubscribe<AuthorArticleBean>() {
            @Override
            public void subscribe(ObservableEmitter<AuthorArticleBean> emitter) throws Exception {
                // Reads the current user inside subscribe, so the io thread uses the user state at
                // the moment of the request. The auth header comes from community_data.
                UserBean userBean = App.getInstance().getUserBean();
                Response response = CanOkHttp.getInstance()
                        .url(Utils.getInterfaceApi("comt_getsatellitebyuserid"))
                        .addHeader("auth_token", userBean.community_data.authcode)
                        .add("openid", userBean.openid)
                        .add("type", userBean.type)
                        .add("ordertype", "updatetime")
                        .add("user_id", String.valueOf(author.user_id))
                        .add("page", String.valueOf(author.page))
                        .add("size", String.valueOf(author.pageSize))
                        .setCacheType(0)
                        .post()
                        .execute();

                // An unsuccessful or unreadable response becomes an empty body in dealResponse. If
                // Utils.getResultBean then gives null, the error path runs.
                ResultBean result = Utils.getResultBean(dealResponse(response));

                if (null == result) {
                    emitter.onError(new NullPointerException("result of getResultBean is null."));
                    return;
                }

                AuthorArticleBean articleBean;
                try {
                    // A parse failure is sent as an error, which marks this author as having no
                    // more articles.
                    articleBean = JSON.parseObject(result.data, AuthorArticleBean.class);
                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                    return;
                }

                // Emits exactly one page and then completes.
                emitter.onNext(articleBean);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<AuthorArticleBean, AuthorArticleBean>() {
                    @Override
                    public AuthorArticleBean apply(AuthorArticleBean articleBean) throws Exception {

                        // This runs on a computation thread and only prepares the articles for
                        // display.
                        for (CircleArticleBean article : articleBean.list) {
                            dealArticle(article);
                        }
                        return articleBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorArticleBean>() {
                    @Override
                    public void accept(AuthorArticleBean articleBean) throws Exception {
                        // The author bean itself is updated on the main thread, so loaded pages
                        // stay with that author across focus changes.
                        if (author.related_article == null) {
                            author.related_article = new ArrayList<>();
                        }

                        author.related_article.addAll(articleBean.list);

                        // A full page may have more after it, while a short page ends the paging.
                        // For example, with pageSize 10, a reply of 10 articles keeps paging and a
                        // reply of 7 sets articleNoMore.
                        if (articleBean.list != null && articleBean.list.size() >= author.pageSize) {
                            author.articleNoMore = false;
                        } else {
                            author.articleNoMore = true;
                        }
                        // The page number advances even when the author is no longer focused.
                        // addRelatedArticles relies on this count having already moved.
                        author.page++;
                        // A reply for an author who has lost focus is only cached on that author's
                        // bean, and nothing on screen changes.
                        if (curAuthor.id != author.id) {
                            return;
                        }
                        addRelatedArticles(articleBean.list);
                        loadMoreEnable = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure ends paging for this author for the rest of the screen's
                        // life, including a network error.
                        author.articleNoMore = true;
                        if (curAuthor.id != author.id) {
                            return;
                        }
                        footer.setNoMore(true);
                        loadMoreEnable = true;
                        // The articles section is hidden only when the focused author has nothing
                        // cached to show.
                        if(curAuthor.articleNoMore && CommunityUtils.isEmpty(curAuthor.related_article)){
                            llRelatedArticles.setVisibility(View.GONE);
                        }
                    }
                }));
    }


    /**
     * Runs on each focus change and has three outcomes. An author with no more articles and none
     * cached hides the section. An author with no cached articles but more to load fetches a page,
     * leaving rows empty until the reply. Otherwise the rows are rebuilt from the articles already
     * cached on the author.
     */
    private void changeRelatedArticles() {
        loadMoreEnable = true;
        if (articleMuchBean != null && articleMuchBean.list != null) {
            // Clears the previous author's rows before anything else, so they cannot mix with the
            // new author's rows.
            articleMuchBean.list.clear();
        }
        if (curAuthor.articleNoMore && CommunityUtils.isEmpty(curAuthor.related_article)) {
            llRelatedArticles.setVisibility(View.GONE);
            footer.setLoadEnable(false);
            return;
        } else if (!curAuthor.articleNoMore && CommunityUtils.isEmpty(curAuthor.related_article)) {
            // Blocks scroll-triggered loading until this first request answers.
            loadMoreEnable = false;
            getRelatedArticles(curAuthor);
            return;
        }
        footer.setLoadEnable(true);
        footer.setNoMore(curAuthor.articleNoMore);

        // Cached articles were already processed by dealArticle when first loaded, so only new row
        // wrappers are made here.
        convertArticleData(curAuthor.related_article);

        List<CircleRecommendMuchBean> data = new ArrayList<>();
        if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
            data.add(articleMuchBean);
            llRelatedArticles.setVisibility(View.VISIBLE);
        }
        // The adapter takes a list holding at most one element, the shared row bean, and an empty
        // list when there are no rows.
        articlesAdapter.resetStatus();
        articlesAdapter.setList(data);
    }

    /**
     * Appends one newly loaded page for the focused author and updates the footer's no-more state.
     */
    private void addRelatedArticles(List<CircleArticleBean> list) {
        convertArticleData(list);
        footer.setNoMore(curAuthor.articleNoMore);
        // The reply handler has already incremented page. At 2 the list is set on the adapter from
        // scratch; on later pages convertArticleData has already appended to the shared
        // articleMuchBean.list, so a notify is enough.
        if (2 == curAuthor.page) {
            List<CircleRecommendMuchBean> data = new ArrayList<>();
            if (articleMuchBean != null && CommunityUtils.isNotEmpty(articleMuchBean.list)) {
                data.add(articleMuchBean);
                llRelatedArticles.setVisibility(View.VISIBLE);
            }
            articlesAdapter.resetStatus();
            articlesAdapter.setList(data);
        } else {
            articlesAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Wraps each article in a row bean whose layout depends on its image count. An article with no
     * images uses the circle layout with no image, 1 or 2 images use the matching author layout,
     * and 3 or more use img_3; for example, 5 images use img_3. Empty input returns before
     * articleMuchBean is created.
     */
    private void convertArticleData(List<CircleArticleBean> list) {
        if (CommunityUtils.isEmpty(list)) {
            return;
        }
        if (articleMuchBean == null) {
            articleMuchBean = new CircleRecommendMuchBean();
            articleMuchBean.list = new ArrayList<>();
        }

        for (CircleArticleBean article : list) {
            CircleRecommendItemBean data = new CircleRecommendItemBean();
            data.circleArticle = article;
            if (CommunityUtils.isEmpty(article.imageList)) {
                data.layoutId = R.layout.item_circle_articel_img_0;
            } else {
                switch (article.imageList.size()) {
                    case 0:
                        data.layoutId = R.layout.item_author_articel_img_0;
                        break;
                    case 1:
                        data.layoutId = R.layout.item_author_articel_img_1;
                        break;
                    case 2:
                        data.layoutId = R.layout.item_author_articel_img_2;
                        break;
                    default:
                        data.layoutId = R.layout.item_author_articel_img_3;
                        break;
                }
            }
            articleMuchBean.list.add(data);
        }

    }

    /**
     * Prepares one article for display, changing the bean in place. The stored content loses its
     * newlines. The displayed text also drops image markers such as <!--IMG#12-->, and contentSpan
     * is built from it, with keyword filtering turned on unless view_keywords is 1.
     */
    private void dealArticle(CircleArticleBean article) {
        article.content = article.content.replaceAll("\n", ""); //去掉所有换行符号
        article.content = article.content.replaceAll("[\\n]{2,}", "\n");
        String content = article.content.replaceAll("<!--IMG#\\d+?-->", ""); //替换所有图片html代码

        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
        config.filterEnable = (1 != article.view_keywords); //是否需要关键字过滤
        article.contentSpan = FaceConversionUtil.parseMultiContent(context, content.trim(), config);
        try {
            // The images JSON becomes imageList. If parsing fails, imageList keeps whatever value
            // it already had.
            article.imageList = JSON.parseArray(article.images, String.class);
        } catch (Exception e) {
        }

    }

    /**
     * Turns a null or non-2xx response into an empty string and closes the response. Otherwise the
     * body is read as a string, which in OkHttp also closes it; a read failure also yields an
     * empty string.
     */
    private String dealResponse(Response response) {
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                response.close();
            }
            return "";
        }
        try {
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onRefresh() {
        // Refreshing repeats the same query as the first load, and a successful parse replaces the
        // creator list.
        queryAuthorsDetail();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy drops any pending article callbacks, so they never
        // reach views of a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_COMMUNITY_PRAISE":
                if (intent.hasExtra("intent_id")) {
                    handlePraiseSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_COMMUNITY_PRAISE_CANCEL":
                if (intent.hasExtra("intent_id")) {
                    handlePraiseCancelSuccess(intent.getLongExtra("intent_id", 0));
                }
                break;
            case "ACTION_FOLLOW_CHANGE":
                // followAndCancel posts this same action on the default bus, so this screen's own
                // follow changes update followList through the same path as changes from
                // elsewhere. A missing id becomes 0.
                int uid = intent.getIntExtra("intent_id", 0);
                boolean isFollow = intent.getBooleanExtra("intent_type", false);
                if (isFollow) {
                    if (!followList.contains(uid)) {
                        followList.add(uid);
                    }
                } else {
                    if (followList.contains(uid)) {
                        // The cast to Integer makes this remove by value rather than by index.
                        followList.remove((Integer) uid);
                    }
                }
                handleFollowChanged();
                break;
        }
    }

    /**
     * Marks every row with that article id as praised and adds one to its count. Rows wrap the
     * same article objects cached on the focused author, so the cache changes too.
     */
    private void handlePraiseSuccess(long articleId) {
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        for (CircleRecommendItemBean article : articleMuchBean.list) {
            if (article.circleArticle == null) {
                continue;
            }
            if (article.circleArticle.id == articleId) {
                article.circleArticle.issupport = 1;
                article.circleArticle.supportnum += 1;
            }
        }
        articlesAdapter.notifyDataSetChanged();
    }

    /**
     * The reverse of handlePraiseSuccess: it clears issupport and subtracts one from supportnum on
     * matching rows, then redraws the list.
     */
    private void handlePraiseCancelSuccess(long articleId) {
        if (articleMuchBean == null || CommunityUtils.isEmpty(articleMuchBean.list)) {
            return;
        }
        for (CircleRecommendItemBean article : articleMuchBean.list) {
            if (article.circleArticle == null) {
                continue;
            }
            if (article.circleArticle.id == articleId) {
                article.circleArticle.issupport = 0;
                article.circleArticle.supportnum -= 1;
            }
        }
        articlesAdapter.notifyDataSetChanged();
    }

    private void onLoadMore() {
        // A page is requested only when a creator is focused, more pages remain and no request is
        // running.
        if (curAuthor == null || curAuthor.articleNoMore || !loadMoreEnable) {
            return;
        }
        loadMoreEnable = false;
        getRelatedArticles(curAuthor);
    }

    private void cancelFollowTip(int uid) {
        // Only the positive button unfollows; the negative button just closes the dialog.
        new CustomDialog.Builder(context)
                .setMessage(context.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence valueText, boolean[] checkedStatus) {
                        followAndCancel(true, uid);
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }

    private void followAndCancel(final boolean isCancel, final int uid) {
        // Sends a follow or unfollow for one user id, choosing the endpoint and action value from
        // isCancel. A missing user does nothing. Following as a "device" type user opens the login
        // screen with request code 101 instead, while unfollowing is allowed for any type.
        String action = isCancel ? "del" : "add";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }

        if (!isCancel && "device".equalsIgnoreCase(userBean.type)) {
            Utils.startActivityForResult(null, context, new Intent(context, LoginAccountUpActivity.class), 101);
            return;
        }

        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (isCancel) {
            canOkHttp.url(Utils.getInterfaceApi("deluserfans"));
        } else {
            canOkHttp.url(Utils.getInterfaceApi("adduserfans"));
        }
        canOkHttp.add("type", userBean.type)
                .add("action", action)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("userid", String.valueOf(uid))
                .setTag(this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // A null result is ignored without a message. A message containing the
                        // im_bean_black string shows a failure toast and stops.
                        ResultBean result = Utils.getResultBean(response);
                        if (null == result) {
                            return;
                        }
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.msg)) {
                                if (result.msg.contains(context.getString(R.string.im_bean_black))) {
                                    PhoneHelper.getInstance().show(R.string.im_add_fail);
                                    return;
                                }
                            }
                        }
                        // On status 0, a follow also runs the FOLLOW_USER task and shows a toast.
                        // Both actions post ACTION_FOLLOW_CHANGE and update IM message state. Any
                        // other status shows nothing.
                        if (result.status == 0) {
                            if (!isCancel) {
                                //关注时执行任务
                                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.FOLLOW_USER, String.valueOf(uid));
                                PhoneHelper.getInstance().show(context.getString(R.string.has_followed));
                            }
                            //通知关注变化
                            Intent intent = new Intent("ACTION_FOLLOW_CHANGE");
                            intent.putExtra("intent_id", uid);
                            intent.putExtra("intent_type", !isCancel);
                            EventBus.getDefault().post(intent);
                            ImNativeMsgHelper.getInstance().updateNativeMsgActionState(uid, isCancel, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, int errorCode, String msg) {
                        super.onFailure(code, errorCode, msg);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Network failures only show an error toast, and followList stays
                        // unchanged.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * 获取关注状态
     */
    private void getFollowStatus() {
        // Queries which of the creators' user ids the current user follows. Duplicate ids are sent
        // once, and an empty list makes no request.
        if (CommunityUtils.isEmpty(authorDetailBeans)) {
            return;
        }
        List<Integer> userIds = new ArrayList<>();
        for (AuthorDetailBean bean : authorDetailBeans) {
            if (userIds.contains(bean.user_id)) {
                continue;
            }
            userIds.add(bean.user_id);
        }
        if (userIds.isEmpty()) {
            return;
        }

        UserBean userBean = App.getInstance().getUserBean();

        CanOkHttp http = CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getuserfollowbyuserids"))
                .addHeader("auth_token", userBean.community_data.authcode)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId());

        // Each id is sent as a repeated userids[] form field.
        for (int id : userIds) {
            http.addRepeat(new String("userids[]"), "" + id);
        }

        http.setTag(this)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        ResultBean result = Utils.getResultBean(response);
                        if (null == result) {
                            return;
                        }
                        try {
                            // The reply data is read as an array of followed ids. These replace
                            // followList with duplicates dropped, and the button is then updated.
                            // A parse failure is caught and leaves followList as it was.
                            List<Integer> followIds = JSON.parseArray(result.data, Integer.class);
                            if (followIds == null) {
                                return;
                            }
                            followList.clear();
                            for (Integer id : followIds) {
                                if (followList.contains(id)) {
                                    continue;
                                }
                                followList.add(id);
                            }
                            handleFollowChanged();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void handleFollowChanged() {
        // Followed creators hide the plus icon and show msg_community_follow, while others show
        // the icon and mine_focus.
        if (curAuthor == null) {
            return;
        }
        boolean followState = followList.contains(curAuthor.user_id);
        ivAdd.setVisibility(followState ? View.GONE : View.VISIBLE);
        tvFocus.setText(followState ? R.string.msg_community_follow : R.string.mine_focus);
    }

    private void showMoreDialog(CircleArticleBean articleBean) {
        if (articleBean == null) {
            return;
        }
        // One share dialog is created lazily and reused, and each time it gets the article that
        // was tapped.
        if (circleShareDialog == null) {
            circleShareDialog = new CircleShareDialog(context);
        }
        circleShareDialog.setData(articleBean);
        circleShareDialog.showBlurringView();
    }

    private void doArticlePraise(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraise start.");
        // Status 1 requests a praise. No callback is passed, so the row changes only when
        // handlePraiseSuccess receives the event.
        SupportArticleRequest param = new SupportArticleRequest();
        param.setArticleId(articleBean.id);
        param.setStatus(1);
        param.setUseridentifier(articleBean.useridentifier);

        if (circleLogicCenter == null) {
            circleLogicCenter = new CircleLogicCenter(context);
        }

        circleLogicCenter.supportArticle(param, null);


    }

    private void doArticlePraiseCancel(CircleArticleBean articleBean) {
        AppLogger.log(TAG, "doArticlePraiseCancel start.");
        // Status 0 withdraws a praise, with the row changed later by handlePraiseCancelSuccess.
        SupportArticleRequest param = new SupportArticleRequest();
        param.setArticleId(articleBean.id);
        param.setStatus(0);
        param.setUseridentifier(articleBean.useridentifier);

        if (circleLogicCenter == null) {
            circleLogicCenter = new CircleLogicCenter(context);
        }

        circleLogicCenter.supportArticle(param, null);


    }
    /**
     * Reports a click together with the comic id, the comic name and the focused creator's name,
     * which is null when no creator is focused.
     */
    public void sendUmengOnEvent(String tag, View v){
        UMengHelper.getInstance().onEventComicDetailClick(tag, v, comicid, comicname, null, curAuthor != null ? curAuthor.name : null);
    }
}
