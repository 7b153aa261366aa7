/*
 * Shows the page a reader reaches after the last chapter of a novel: a status reminder, a comment
 * fragment, up to three top-fan avatars, three four-item recommendation grids, and like, support,
 * share and back-to-bookcase actions. The novel arrives as a serialized NovelInfoBean in the
 * launching intent, and initView copies its id and title into fields that every later request and
 * dialog reuses. initView must run first because it builds the adapters and the share dialog and
 * then starts the recommendation and fan-rank requests. Those requests fill the views from their
 * callbacks, and the click handlers reuse the lists those callbacks capture.
 */
package com.raldazo.novel.ui.read;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R2;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelDetailRecommendDataBean;
import com.raldazo.novel.model.NovelFansRankBean;
import com.raldazo.novel.model.NovelFansRankDataBean;
import com.raldazo.novel.model.NovelInfoBean;
import com.raldazo.novel.model.NovelLikeDataBean;
import com.raldazo.novel.model.NovelRecommendBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelDetailRecommendAdapter;
import com.raldazo.novel.ui.detail.NovelDetailSupportDialog;
import com.raldazo.novel.ui.detail.NovelFansRankListActivity;
import com.raldazo.novel.ui.detail.NovelSuccessDialog;
import com.raldazo.novel.ui.main.NovelMainActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.dialog.NovelReadShareDialog;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Swipe-back activity whose views are injected by ButterKnife in initView, so no bound field may
 * be used before that bind call.
 */
public class NovelReadFooterActivity extends SwipeBackActivity {
    /**
     * The three fan frames hold the avatars of the top three fans, and getFansData sets their
     * visibility and right margins by how many fans come back.
     */
    @BindView(R.id.fl_fans1)
    FrameLayout flFans1;
    @BindView(R.id.fl_fans2)
    FrameLayout flFans2;
    @BindView(R.id.fl_fans3)
    FrameLayout flFans3;
    @BindView(R.id.iv_fans1)
    SimpleDraweeView ivFans1;
    @BindView(R.id.iv_fans2)
    SimpleDraweeView ivFans2;
    @BindView(R.id.iv_fans3)
    SimpleDraweeView ivFans3;
    /**
     * Container that initView fills with the comment fragment under the tag "comment".
     */
    @BindView(R.id.fl_coment)
    FrameLayout flComent;
    /**
     * Icon that supportAnim wobbles after a successful like.
     */
    @BindView(R.id.iv_support1)
    ImageView mIvSupport1;
    @BindView(R2.id.tv_back_bookcase)
    TextView tvBackBookcase;
    @BindView(R2.id.ll_recommend1)
    LinearLayout mLlRecommend1;
    @BindView(R2.id.recycler_recommend1)
    RecyclerView mRecyclerRecommend1;
    @BindView(R2.id.ll_like)
    LinearLayout llLike;
    @BindView(R2.id.ll_support_author)
    LinearLayout llSupportAuthor;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.tv_reminder)
    TextView tvReminder;
    @BindView(R2.id.tv_change1)
    TextView mTvChange1;
    @BindView(R2.id.ll_recommend2)
    LinearLayout mLlRecommend2;
    @BindView(R2.id.recycler_recommend2)
    RecyclerView mRecyclerRecommend2;
    @BindView(R2.id.tv_change2)
    TextView mTvChange2;
    @BindView(R2.id.ll_recommend3)
    LinearLayout mLlRecommend3;
    @BindView(R2.id.recycler_recommend3)
    RecyclerView mRecyclerRecommend3;
    @BindView(R2.id.tv_change3)
    TextView mTvChange3;
    @BindView(R2.id.rl_fans_enter_go)
    RelativeLayout rlFansEnterGo;
    @BindView(R2.id.tv_fans_enter_desc)
    TextView mTvFansEnterDesc;
    @BindView(R2.id.tool_bar)
    NovelMyToolBar toolBar;
    /**
     * Label that rises and fades out over the like icon, then is hidden again when the rise ends.
     */
    @BindView(R2.id.tv_add1)
    TextView mTvAdd1;


    /**
     * Null when the launching intent has no "novel_detail" extra, in which case mNovelId stays 0
     * and novelTitle stays null for every request.
     */
    private NovelInfoBean novelDetailBean;
    private int mNovelId;
    private String novelTitle;
    private NovelUserBean novelUserBean;
    /**
     * Page counters for the three recommendation grids: page k shows items 4k to 4k+3 of the full
     * list, and each counter goes up to 5 and is never reset while the activity lives.
     */
    private int mRecommendPart1 = 0;
    private int mRecommendPart2 = 0;
    private int mRecommendPart3 = 0;
    private NovelReadShareDialog mReadShareDialog;
    private NovelDetailRecommendAdapter mRecommendAdapter1, mRecommendAdapter2, mRecommendAdapter3;
    /**
     * Items each grid shows now, either a subList view of the server list or a random pick from
     * it.
     */
    private List<NovelRecommendBean> mRecommendList1, mRecommendList2, mRecommendList3;
    /**
     * Negative 30dp in pixels, the upward offset the "+" label slides to in supportAnim.
     */
    private int transY;

    /**
     * Stores the bean under "novel_detail", the key initView reads it back from.
     */
    public static void startActivity(Activity activity, boolean finish, NovelInfoBean bean) {
        Intent intent = new Intent(activity, NovelReadFooterActivity.class);
        intent.putExtra("novel_detail", bean);
        Utils.startActivityForResult(null, activity, intent, -1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_read_footer);
        ButterKnife.bind(this);
        // Negative so the animated label moves up the screen rather than down.
        transY = -PhoneHelper.getInstance().dp2Px(30);

        Intent intent = getIntent();
        if (intent.hasExtra("novel_detail")) {
            novelDetailBean = (NovelInfoBean) intent.getSerializableExtra("novel_detail");
        }
        if (novelDetailBean != null) {
            mNovelId = novelDetailBean.novelId;
            novelTitle = novelDetailBean.novelName;
        }

        // Status 3 picks the "come and support" reminder, and any other status or a missing bean
        // picks "to be continued".
        if (novelDetailBean != null && novelDetailBean.novel_status == 3) {
            tvReminder.setText(com.raldazo.icartoon.R.string.navel_activity_read_comment_come_and_support);
        } else {
            tvReminder.setText(com.raldazo.icartoon.R.string.navel_activity_read_comment_to_be_continued);
        }
        toolBar.setTextCenter(novelTitle);
        novelUserBean = NovelUserBean.getUserBean();
        // Each grid gets its own adapter, so each section can page or shuffle on its own.
        mRecommendAdapter1 = new NovelDetailRecommendAdapter(mRecyclerRecommend1);
        mRecommendAdapter2 = new NovelDetailRecommendAdapter(mRecyclerRecommend2);
        mRecommendAdapter3 = new NovelDetailRecommendAdapter(mRecyclerRecommend3);
        initRecommendView(mRecyclerRecommend1, mRecommendAdapter1);
        initRecommendView(mRecyclerRecommend2, mRecommendAdapter2);
        initRecommendView(mRecyclerRecommend3, mRecommendAdapter3);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The tag check keeps a recreated activity from adding a second comment fragment on top of
        // the one the fragment manager restores; commitAllowingStateLoss lets the commit run even
        // after state has been saved.
        NovelReadFooterCommentFragment commentFragment = NovelReadFooterCommentFragment.newInstance(mNovelId, novelTitle);
        if (fm.findFragmentByTag("comment") == null) {
            transaction.add(com.raldazo.icartoon.R.id.fl_coment, commentFragment, "comment").commitAllowingStateLoss();
        }
        // The share dialog must exist before any click on the share item, since onViewClicked
        // calls show on it with no null check.
        initShareDialog();
        getRecommend();
        getFansData();
    }

    /**
     * Sets up four columns, matching the four-item pages getRecommend hands to each adapter, so
     * one page fills exactly one row.
     */
    private void initRecommendView(RecyclerView recyclerView, NovelDetailRecommendAdapter recommendAdapter) {
        GridLayoutManagerFix gridLayoutManagerFix = new GridLayoutManagerFix(context, 4);
        recyclerView.setLayoutManager(gridLayoutManagerFix);
        recyclerView.setFocusable(false);
        // Turning off focus and nested scrolling stops the grid from taking focus or starting its
        // own nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(recommendAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    //加载粉丝排行数据
    private void getFansData() {
        int userId = novelUserBean != null ? novelUserBean.Uid : 0;
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getfansrank"))
                .add("novel_id", String.valueOf(mNovelId))
                .add("user_id", String.valueOf(userId))
                .add("page", "1")
                .add("size", "4")
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                // Only a status of 200 changes the views, so on other statuses or network failure
                // the fan area keeps its layout defaults.
                if (resultBean != null && resultBean.status == 200) {
                    try {
                        NovelFansRankDataBean rankDataBean = JSON.parseObject(resultBean.data, NovelFansRankDataBean.class);
                        if (rankDataBean != null) {
                            List<NovelFansRankBean> rankList = rankDataBean.rankData;
                            // With no fans the description text shows instead of the avatars.
                            if (rankList.isEmpty()) {
                                mTvFansEnterDesc.setVisibility(View.VISIBLE);
                                flFans1.setVisibility(View.GONE);
                                flFans2.setVisibility(View.GONE);
                                flFans3.setVisibility(View.GONE);
                            } else {
                                mTvFansEnterDesc.setVisibility(View.GONE);
                                // The three size checks are exclusive, so exactly one block runs.
                                // In each case the last visible avatar sits 22dp from the right
                                // and each earlier one 28dp further left; with three fans the
                                // margins are 78, 50 and 22dp, with two they are 50 and 22dp.
                                if (rankList.size() == 1) {
                                    flFans1.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans1, rankList.get(0).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) flFans1.getLayoutParams();
                                    layoutParams1.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                                    flFans1.setLayoutParams(layoutParams1);
                                    flFans2.setVisibility(View.GONE);
                                    flFans3.setVisibility(View.GONE);
                                }
                                if (rankList.size() == 2) {
                                    flFans1.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans1, rankList.get(0).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) flFans1.getLayoutParams();
                                    layoutParams1.rightMargin = PhoneHelper.getInstance().dp2Px(50);
                                    flFans1.setLayoutParams(layoutParams1);
                                    flFans2.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans2, rankList.get(1).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) flFans2.getLayoutParams();
                                    layoutParams2.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                                    flFans2.setLayoutParams(layoutParams2);
                                    flFans3.setVisibility(View.GONE);
                                }
                                // A fourth returned fan is fetched but not drawn, since only three
                                // frames exist.
                                if (rankList.size() > 2)  {
                                    flFans1.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans1, rankList.get(0).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) flFans1.getLayoutParams();
                                    layoutParams1.rightMargin = PhoneHelper.getInstance().dp2Px(78);
                                    flFans1.setLayoutParams(layoutParams1);
                                    flFans2.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans2, rankList.get(1).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) flFans2.getLayoutParams();
                                    layoutParams2.rightMargin = PhoneHelper.getInstance().dp2Px(50);
                                    flFans2.setLayoutParams(layoutParams2);
                                    flFans3.setVisibility(View.VISIBLE);
                                    Utils.setDraweeImage(ivFans3, rankList.get(2).headpic, 0, 0, true);
                                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) flFans3.getLayoutParams();
                                    layoutParams3.rightMargin = PhoneHelper.getInstance().dp2Px(22);
                                    flFans3.setLayoutParams(layoutParams3);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int totalCount, int responseCode, String errorMsg) {
                super.onFailure(totalCount, responseCode, errorMsg);
            }
        });
    }

    //加载推荐书籍
    private void getRecommend() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getnovelrecommendlist"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context).setCacheType(0).post(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 200) {
                    // dataBean is final so the click listeners below can keep using the full lists
                    // long after this callback returns.
                    final NovelDetailRecommendDataBean dataBean = JSON.parseObject(resultBean.data, NovelDetailRecommendDataBean.class);
                    if (dataBean != null) {
                        // A section appears only when its list has at least four items, enough for
                        // one full grid row; shorter lists leave the section hidden.
                        if (dataBean.novel_relations != null && !dataBean.novel_relations.isEmpty() && dataBean.novel_relations.size() >= 4) {
                            mLlRecommend1.setVisibility(View.VISIBLE);
                            // subList returns a view of the server list, and nothing here changes
                            // that list, so the view stays valid.
                            mRecommendList1 = dataBean.novel_relations.subList(0, 4);
                            mRecommendAdapter1.setList(mRecommendList1);
                            mTvChange1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Lists of 24 or more page through in order. From part 0 the
                                    // first click shows items 4 to 7 and the fifth shows 20 to 23,
                                    // after which the part is 5 and every later click shuffles.
                                    // Lists under 24 items shuffle from the first click.
                                    if (dataBean.novel_relations.size() >= 24 && mRecommendPart1 < 5) {
                                        mRecommendList1 = dataBean.novel_relations.subList(4 * (mRecommendPart1 + 1), 4 * (mRecommendPart1 + 2));
                                        mRecommendPart1++;
                                    } else {
                                        mRecommendList1 = getRandomRecommend(dataBean.novel_relations);
                                    }
                                    mRecommendAdapter1.setList(mRecommendList1);
                                }
                            });
                        }
                        if (dataBean.novel_reletatoo != null && !dataBean.novel_reletatoo.isEmpty() && dataBean.novel_reletatoo.size() >= 4) {
                            mLlRecommend2.setVisibility(View.VISIBLE);
                            mRecommendList2 = dataBean.novel_reletatoo.subList(0, 4);
                            mRecommendAdapter2.setList(mRecommendList2);
                            mTvChange2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dataBean.novel_reletatoo.size() >= 24 && mRecommendPart2 < 5) {
                                        mRecommendList2 = dataBean.novel_reletatoo.subList(4 * (mRecommendPart2 + 1), 4 * (mRecommendPart2 + 2));
                                        mRecommendPart2++;
                                    } else {
                                        mRecommendList2 = getRandomRecommend(dataBean.novel_reletatoo);
                                    }
                                    mRecommendAdapter2.setList(mRecommendList2);
                                    // Also asks the adapter for a full rebind after swapping in
                                    // the new page.
                                    mRecommendAdapter2.notifyDataSetChanged();
                                }
                            });
                        }
                        if (dataBean.novel_guesslike != null && !dataBean.novel_guesslike.isEmpty() && dataBean.novel_guesslike.size() >= 4) {
                            mLlRecommend3.setVisibility(View.VISIBLE);
                            mRecommendList3 = dataBean.novel_guesslike.subList(0, 4);
                            mRecommendAdapter3.setList(mRecommendList3);
                            mTvChange3.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dataBean.novel_guesslike.size() >= 24 && mRecommendPart3 < 5) {
                                        mRecommendList3 = dataBean.novel_guesslike.subList(4 * (mRecommendPart3 + 1), 4 * (mRecommendPart3 + 2));
                                        mRecommendPart3++;
                                    } else {
                                        mRecommendList3 = getRandomRecommend(dataBean.novel_guesslike);
                                    }
                                    mRecommendAdapter3.setList(mRecommendList3);
                                    mRecommendAdapter3.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(int totalCount, int responseCode, String errorMsg) {
                super.onFailure(totalCount, responseCode, errorMsg);
            }
        });

    }

    /**
     * The annotation binds by R2 ids while the branches compare against R ids from the same
     * resource package, and a click on any other view does nothing.
     */
    @OnClick({R2.id.ll_like, R2.id.ll_support_author, R2.id.ll_share,R2.id.rl_fans_enter_go, R2.id.tv_back_bookcase})
    public void onViewClicked(View view) {
        if (view.getId() == com.raldazo.icartoon.R.id.ll_like) {
            doLike();
        } else if (view.getId() == com.raldazo.icartoon.R.id.ll_support_author) {
            supportDialog(false);
        } else if (view.getId() == com.raldazo.icartoon.R.id.ll_share) {
            mReadShareDialog.show();
        }else if (view.getId() == com.raldazo.icartoon.R.id.rl_fans_enter_go) {
            NovelFansRankListActivity.startActivity(context,mNovelId);
        }else if (view.getId() == com.raldazo.icartoon.R.id.tv_back_bookcase) {
            // The bookcase event is posted before the main activity starts, so subscribers already
            // alive get it before that screen comes up.
            EventBus.getDefault().post(new Intent("NOVEL_ACTION_2_BOOKCASE"));
            NovelMainActivity.startActivity(context);
        }
    }

    /**
     * Returns up to four distinct items picked at random without replacement. It works on a copy,
     * so the caller's list is never changed.
     */
    private List<NovelRecommendBean> getRandomRecommend(List<NovelRecommendBean> originList) {
        List<NovelRecommendBean> tempList = new ArrayList<>(originList);
        List<NovelRecommendBean> randomLst = new ArrayList<>();
        // An empty input gives an empty list rather than an error.
        if (originList.isEmpty()) {
            return randomLst;
        }
        try {
            // Lists shorter than four come back whole, in random order.
            int row = Math.min(4, tempList.size());
            for (int i = 0; i < row; i++) {
                // Math.random is below 1, so for a copy of 10 items the index runs 0 to 9. Each
                // removal shrinks the range, giving no repeats. The equality guard clamps the
                // index to the last item if the product ever rounds up to the size.
                int index = (int) (Math.random() * tempList.size());
                if (index == tempList.size()) {
                    index = tempList.size() - 1;
                }
                randomLst.add(tempList.get(index));
                tempList.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return randomLst;
    }

    //赞助
    private void supportDialog(boolean isRecharge) {
        NovelDetailSupportDialog supportDialog = new NovelDetailSupportDialog(context, isRecharge, mNovelId, new NovelDetailSupportDialog.OnSupportCallBack() {
            @Override
            public void onMonthSuccess(int novelId, int ticket_count) {
                // The count is shown with a leading plus, for example 3 tickets becomes "+3", and
                // is formatted into a string that Html.fromHtml then parses.
                String monthDesc = "+" + String.valueOf(ticket_count);
                new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(com.raldazo.icartoon.R.string.novel_detail_support_month_success))
                        .setDesc1(Html.fromHtml(getString(com.raldazo.icartoon.R.string.novel_detail_support_month_success_desc1, monthDesc)))
                        .show();
            }

            @Override
            public void onRewardSuccess(int novelId, int golden_coin_amount, int ticket_count) {
                String amountDesc = "+" + String.valueOf(golden_coin_amount);
                NovelSuccessDialog.Builder builder = new NovelSuccessDialog.Builder(context)
                        .setTitle(getString(com.raldazo.icartoon.R.string.novel_detail_support_reward_do_success))
                        .setDesc1(Html.fromHtml(getString(com.raldazo.icartoon.R.string.novel_detail_support_reward_do_success_desc1, amountDesc)));
                // The ticket line is added only when tickets were granted, so a reward of 100
                // coins and 0 tickets shows just "+100".
                if (ticket_count != 0) {
                    String ticketDesc = "+" + String.valueOf(ticket_count);
                    builder.setDesc2(Html.fromHtml(getString(com.raldazo.icartoon.R.string.novel_detail_support_reward_do_success_desc2, ticketDesc)));
                }
                builder.show();
            }
        });
        supportDialog.show();
    }

    //用户喜欢此书
    private void doLike() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("adduserprisenovel"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("novel_id", String.valueOf(mNovelId))
                .setTag(context).setCacheType(0)
                .addMap(App.getInstance().getNovelPostMap())
                .post(2).setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 200) {
                    NovelLikeDataBean likeDataBean = JSON.parseObject(resultBean.data, NovelLikeDataBean.class);
                    // Status 0 plays the like animation and runs user task 13 with the novel id,
                    // and any other status shows the "like again" message.
                    if (likeDataBean.status == 0) {
                        supportAnim(mIvSupport1);
                        UserTaskNewHelper.getInstance().executeTask(context, 13, String.valueOf(mNovelId));
                    } else {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_detail_like_again);
                    }
                }
            }

            @Override
            public void onFailure(int totalCount, int responseCode, String errorMsg) {
                super.onFailure(totalCount, responseCode, errorMsg);
                // Unlike the other requests here, a like failure is reported to the user.
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.novel_detail_net_error);
            }
        });
    }

    /**
     * Builds the share dialog from the novel's name, author note, cover and id, or from nulls and
     * 0 when no novel was passed in. shareView and context are inherited, not declared here.
     */
    private void initShareDialog() {
        if (novelDetailBean != null) {
            mReadShareDialog = new NovelReadShareDialog(this, novelDetailBean.novelName, novelDetailBean.authorSay, novelDetailBean.coverAddr, novelDetailBean.novelId);
        } else {
            mReadShareDialog = new NovelReadShareDialog(this, null, null, null, 0);
        }
        // Each outcome shows its message first, so the user sees the result even when the activity
        // is finishing. The blocking dialog is closed only while the activity and shareView are
        // still alive.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo info) {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
                // Only a completed share is recorded, using the platform type the share library
                // reports.
                mReadShareDialog.addUserShare(type);
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String typeName) {
                super.onNoInstall(type, typeName);
                PhoneHelper.getInstance().show(typeName);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                context.closeNoCancelDialog();
            }
        });
    }

    /**
     * Plays the like feedback: the icon rotates 0, 20, -30 and back to 0 degrees over one second
     * while the "+" label rises to transY and fades over three seconds.
     */
    private void supportAnim(View animView) {
        ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(animView, "rotation", 0F, 20F, -30F, 0F);
        objectAnimatorRotation.setDuration(1000);
        objectAnimatorRotation.start();
        mTvAdd1.setVisibility(View.VISIBLE);
        // Given only one value, the animator starts from the label's current translationY and ends
        // at transY.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvAdd1,
                "translationY", transY);
        animator.setDuration(3000);
        animator.start();
        // The listener is added right after start but before any frame runs, so onAnimationEnd
        // still fires and hides the label.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvAdd1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Alpha runs 0.5, 1, then 0 over the same three seconds as the rise, so the label is fully
        // transparent when the end listener hides it.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mTvAdd1,
                "alpha", 0.5f, 1f, 0f);
        animator2.setDuration(3000);
        animator2.start();

    }

}
