/*
 * Shows a horizontally paged list of novels a reader can vote for in a limited-free campaign tied
 * to one book, over a blurred copy of the current card's cover. initView reads the book id and
 * sets up the snapping list, initData fetches it, and initListener routes taps to voting or to the
 * novel's page. The loaded bean in exemptionVoteBean is shared by the click handler, doVote and
 * the timer callback. Each load or scroll stop calls onCurChanged, which restarts a timer that
 * loads the fully visible card's cover into the background.
 */
package com.raldazo.novel.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.novel.model.LimitExemptionVoteBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.LimitExemptionVoteAdapter;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class LimitExemptionVoteActivity extends SwipeBackActivity {
    @BindView(R.id.blur_target)
    SimpleDraweeView blurTarget;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.toolbar)
    NovelMyToolBar toolbar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.status)
    View statusBarView;

    private LinearLayoutManagerFix layoutManagerFix;
    private LimitExemptionVoteAdapter limitExemptionVoteAdapter;
    /**
     * Created lazily by the first onCurChanged and reused afterwards. rxNext is the single
     * callback that every restart schedules.
     */
    private RxTimerUtil rxTimerUtil;
    private RxTimerUtil.IRxNext rxNext;

    private int bookId;
    /**
     * Stays null until the first successful load, and doVote and the timer callback return early
     * while it is null.
     */
    private LimitExemptionVoteBean exemptionVoteBean;

    /**
     * Holds the cover URL now shown in the background. It is compared with the visible card so the
     * same image is not loaded twice.
     */
    private String curBlurUrl;

    /**
     * Entry point that passes bookId as the intent_id extra.
     */
    public static void startActivity(Context context, int bookId) {
        Intent intent = new Intent(context, LimitExemptionVoteActivity.class);
        intent.putExtra("intent_id", bookId);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_limit_exemption_vote);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra leaves bookId at 0, and both network calls then return before sending
        // anything.
        if (intent.hasExtra("intent_id"))
            bookId = intent.getIntExtra("intent_id", 0);

        // The spacer view grows to the status bar height and loadingView's top margin grows by the
        // same amount, so the loading UI is not covered.
        if (Utils.isMaxLOLLIPOP()) {
            statusBarView.getLayoutParams().height = getStatusBarHeight();
            statusBarView.requestLayout();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            params.topMargin += getStatusBarHeight();
            loadingView.requestLayout();
        }

        limitExemptionVoteAdapter = new LimitExemptionVoteAdapter(canContentView);

        layoutManagerFix = new LinearLayoutManagerFix(context, LinearLayoutManager.HORIZONTAL, false);
        canContentView.setLayoutManager(layoutManagerFix);
        // The snap helper settles the horizontal list on one card at a time, so after a fling a
        // single card ends up fully visible.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(canContentView);
        canContentView.setAdapter(limitExemptionVoteAdapter);
        // While the adapter is empty, loadingView shows in place of the list.
        canContentView.setEmptyView(loadingView);

        // blurTarget is registered as blurringView's source. After a new cover loads, the timer
        // callback invalidates blurringView so it redraws from it.
        blurringView.setBlurredView(blurTarget);
        blurringView.setCanceLartifactsAtTheEdge(true);
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getVoteList();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        limitExemptionVoteAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                int id = view.getId();
                // Tapping ll_vote casts a vote. Tapping the card root opens the novel as a web
                // page when content_url is set, or on the detail screen otherwise.
                if (id == R.id.ll_vote) {
                    doVote(position);
                } else if (id == R.id.root) {
                    LimitExemptionVoteBean.VoteItem voteItem = exemptionVoteBean.novel_list.get(position);
                    if (TextUtils.isEmpty(voteItem.content_url))
                        NovelDetailActivity.startActivity(context, voteItem.novel_id);
                    else
                        WebActivity.startActivity(context, null, voteItem.content_url);
                }
            }
        });
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVoteList();
            }
        });
        canContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Waiting for the idle state means the background changes only once the snap has
                // finished, not on every frame of a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    onCurChanged();
            }
        });
    }

    private void getVoteList() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // Needs a signed-in user and a positive book id. Otherwise nothing is sent and the loading
        // view is left unchanged.
        if (userBean == null || bookId <= 0) return;

        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getlimitfreenovellist"))
                .add("type", userBean.type)
                .add("book_id", String.valueOf(bookId))
                .add("openid", userBean.openid)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        super.onResponse(result);
                        // The response may arrive after the screen has closed, and in that case
                        // the views are not touched.
                        if (context == null || context.isFinishing()) return;
                        loadingView.setProgress(false, false, "");
                        ResultBean resultBean = Utils.getResultBean(result);
                        // An unreadable result or a parse failure ends here with the progress
                        // hidden and the previous list kept.
                        if (resultBean == null) return;
                        LimitExemptionVoteBean bean = null;
                        try {
                            bean = JSON.parseObject(resultBean.data, LimitExemptionVoteBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean == null) return;

                        exemptionVoteBean = bean;
                        limitExemptionVoteAdapter.setList(exemptionVoteBean.novel_list);
                        // An empty rule_desc falls back to the built-in rules string.
                        if (TextUtils.isEmpty(exemptionVoteBean.rule_desc))
                            tvRule.setText(R.string.novel_voted_rules);
                        else
                            tvRule.setText(exemptionVoteBean.rule_desc);
                        // Starts the cover update for the first card without waiting for a scroll.
                        onCurChanged();
                    }

                    @Override
                    public void onFailure(int type, int code, String error) {
                        super.onFailure(type, code, error);
                        if (context == null || context.isFinishing()) return;
                        // Hides the progress and sets the second flag. The try-again listener in
                        // initListener then calls getVoteList again.
                        loadingView.setProgress(false, true, "");
                    }
                });
    }

    private void doVote(final int position) {
        // Ignores taps on rows outside the loaded list: with 3 items, position 3 is greater than 2
        // and returns.
        if (exemptionVoteBean == null || exemptionVoteBean.novel_list == null || position > exemptionVoteBean.novel_list.size() - 1) return;
        final LimitExemptionVoteBean.VoteItem voteItem = exemptionVoteBean.novel_list.get(position);
        if (voteItem == null) return;

        // novel_user_tag 1 marks an item already voted for, so the tap opens the novel the same
        // way a card tap does instead of voting again.
        if (voteItem.novel_user_tag == 1) {
            if (TextUtils.isEmpty(voteItem.content_url))
                NovelDetailActivity.startActivity(this, voteItem.novel_id);
            else
                WebActivity.startActivity(context, null, voteItem.content_url);
            return;
        }

        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null || bookId <= 0) return;

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("restrictedballot"))
                .add("type", userBean.type)
                .add("book_id", String.valueOf(bookId))
                .add("novel_id", String.valueOf(voteItem.novel_id))
                .add("openid", userBean.openid)
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        super.onResponse(result);
                        if (context == null || context.isFinishing()) return;
                        loadingView.setProgress(false, false, "");
                        ResultBean resultBean = Utils.getResultBean(result);
                        if (resultBean == null) return;
                        Boolean success = null;
                        try {
                            // data is parsed as a Boolean, and null, false or a parse failure are
                            // all reported as a network error.
                            success = JSON.parseObject(resultBean.data, Boolean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On true the item is updated in place, for example a count of 41 becomes
                        // 42 and the tag becomes 1. Only that row is redrawn, with no reload of
                        // the list.
                        if (Boolean.TRUE.equals(success)) {
                            voteItem.novel_user_tag = 1;
                            voteItem.novel_user_counts++;
                            limitExemptionVoteAdapter.notifyItemChanged(position);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String error) {
                        super.onFailure(type, code, error);
                        if (context == null || context.isFinishing()) return;
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    private void onCurChanged() {
        // The timer and its callback are made once and reused on every later call.
        if (rxTimerUtil == null) {
            rxTimerUtil = RxTimerUtil.getInstance();
            rxNext = new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (layoutManagerFix == null || exemptionVoteBean == null) return;
                    // Mid-scroll no card may be fully visible, and the negative position then
                    // skips the update.
                    int position = layoutManagerFix.findFirstCompletelyVisibleItemPosition();
                    if (position < 0 || exemptionVoteBean.novel_list == null || position > exemptionVoteBean.novel_list.size() - 1) return;
                    LimitExemptionVoteBean.VoteItem voteItem = exemptionVoteBean.novel_list.get(position);
                    // Skips reloading when the visible card's cover is already the background.
                    if (voteItem.novel_coverimg_addr.equals(curBlurUrl)) return;
                    curBlurUrl = voteItem.novel_coverimg_addr;
                    // The cover is requested at full screen width and height for blurTarget.
                    Utils.setDraweeImage(blurTarget, voteItem.novel_coverimg_addr, AutoLayoutConifg.getInstance().getScreenWidth(), AutoLayoutConifg.getInstance().getScreenHeight(), new Utils.OnUpdateImageView() {
                        @Override
                        public void update(int width, int height, boolean flag) {
                            // The redraw waits 100 ms after the image update, then checks the
                            // activity and view again because either may have gone in between.
                            blurringView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context == null || context.isFinishing() || blurringView == null) return;
                                    blurringView.invalidate();
                                }
                            }, 100);
                        }
                    }, true);
                }
            };
        }
        // cancel runs before timer on every call, so repeated calls restart the wait and doNext
        // follows the latest one.
        rxTimerUtil.cancel();
        rxTimerUtil.timer(500, rxNext);
    }
}
