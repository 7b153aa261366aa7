/*
 * Shows one comic's support ranking: a top-three header, the remaining rows, and a panel
 * describing the current user's own standing. The initial load, every pull-to-refresh and the
 * retry button all go through onRefresh. That sends one GET request built from the logged-in user
 * and the values read from the fragment arguments. There is no paging, so each successful response
 * replaces the whole list and marks the footer as having no more data. response parses the result,
 * keeps at most 100 entries in mList, splits them between header and rows, and then calls setData,
 * which reads mList to place the user, so mList must be assigned first.
 */
package com.raldazo.icartoon.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SupportRankBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SupportRankListNewAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * Description:支持排行
 */
public class SupportRankListNewFragment extends BaseRefreshFragment implements CanRefreshLayout.OnRefreshListener {

    /**
     * The network callbacks check mRefresh and mLoadingView before touching any view, because
     * unbinding sets these fields to null.
     */
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Panel for the user's own standing; response shows it only when the ranking has entries.
     */
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    @BindView(R.id.iv_icon)
    SimpleDraweeView mAvatar;
    @BindView(R.id.iv_vip)
    ImageView mIvVIP;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_rank_num)
    TextView mTvRankNum;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_rank_des)
    TextView mTvRankDes;

    /**
     * One adapter receives both the top-three header and the rows after it.
     */
    private SupportRankListNewAdapter mAdapter;

    /**
     * Read from the arguments in initView and sent with every request as comic_id, raise_id,
     * raise_type and target_start_flag; each stays null when no arguments were set.
     */
    private String mId, mRaiseId, mRankType, mTargetStartTime;
    /**
     * Ranking from the latest successful response, capped at 100 entries; setData compares the
     * user's entry against it.
     */
    private List<SupportRankBean.RankBean> mList;
    /**
     * Latest parsed response; its self entry describes the current user.
     */
    private SupportRankBean mSupportRankBean;

    /**
     * Stores the four strings under the keys initView reads back: id becomes mId, typeId mRaiseId,
     * type mRankType and other mTargetStartTime.
     */
    public static SupportRankListNewFragment newInstance(String id, String typeId, String type, String other) {
        SupportRankListNewFragment fragment = new SupportRankListNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_id", id);
        bundle.putString("intent_type_id", typeId);
        bundle.putString("intent_type", type);
        bundle.putString("intent_other", other);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_support_rank_list_new);
        // The loading view starts in its progress state and also serves as the list's empty view,
        // so it is what the user sees until rows arrive.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        // Key under which the header keeps its last refresh time, written by putRefreshTime and
        // shown again by reSetRefreshTime.
        mCanRefreshHeader.setTimeId("SupportRankListFragment");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("intent_id");
            mRaiseId = bundle.getString("intent_type_id");
            mRankType = bundle.getString("intent_type");
            mTargetStartTime = bundle.getString("intent_other");
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // Colour 0 is fully transparent in ARGB, so the divider only adds a gap of dimen_1 between
        // rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(0).size((int) getResources().getDimension(R.dimen.dimen_1)).build());
        mRecyclerView.setEmptyView(mLoadingView);
        // No load-more listener is set on the footer, since one request returns the whole ranking.
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new SupportRankListNewAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry puts the loading view back into progress and waits 500 ms before reloading; the
        // delayed task skips the reload if the host is finishing.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        onRefresh();
                    }
                }, 500);
            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) mCanRefreshHeader.reSetRefreshTime();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }


    @Override
    public void onRefresh() {
        getData(true);
    }

    private void getData(final boolean isMore) {
        final UserBean userBean = App.getInstance().getUserBean();
        // With no user there is no request, and the loading and refresh indicators are stopped.
        if (userBean == null) {
            mLoadingView.setProgress(false, false, "");
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
            return;
        }
        // The request sends the user's openid, type and Uid with the fragment's values, plus the
        // current time in milliseconds as localtime. The same userBean captured here is passed to
        // response.
        CanOkHttp.getInstance().add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", mId)
                .add("user_id", userBean.Uid)
                .add("raise_id", mRaiseId)
                .add("raise_type", mRankType)
                .add("target_start_flag", mTargetStartTime)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .url(Utils.getInterfaceApi("getraiserank")).setTag(context).setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        response(object, userBean);
                    }

                    @Override
                    public void onFailure(int code, int errorType, String msg) {
                        super.onFailure(code, errorType, msg);
                        failure(code);
                    }
                });
    }

    private void response(Object object, UserBean userBean) {
        // The callback can arrive after the host has started finishing or the views were unbound;
        // in that case nothing is touched.
        if (context == null || context.isFinishing() || mRefresh == null) return;
        // Indicators are stopped before the status is checked, so they end for every status.
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        final ResultBean resultBean = Utils.getResultBean(object);
        // Status 0 is success and status 6 shows the server's own message. Any other status shows
        // the error state with its retry action.
        if (resultBean != null && resultBean.status == 0) {
            // The empty-list message is set before parsing, so an empty ranking shows it in the
            // loading view acting as the empty view.
            mLoadingView.setMessage(getString(R.string.support_list_empty));
            mLoadingView.setProgress(false, false, "");
            try {
                mCanRefreshHeader.putRefreshTime();
                // A parse error, a null result, or a number format error thrown by setData lands
                // in the catch below, which only logs it; the indicators are already stopped by
                // then.
                mSupportRankBean = JSON.parseObject(resultBean.data, SupportRankBean.class);
                mList = mSupportRankBean.ranklist;
                if (mList == null || mList.isEmpty()) {
                    mFooter.setMessage(R.string.support_list_empty);
                    mLlMine.setVisibility(View.GONE);
                } else {
                    // subList keeps a view of the first 100 entries; with 130 entries indices 0 to
                    // 99 remain, and setData treats index 99 as the last place on the board.
                    if (mList.size() > 100) {
                        mList = mList.subList(0, 100);
                    }
                    mFooter.setMessage(R.string.msg_no_more_data_available);
                    mLlMine.setVisibility(View.VISIBLE);
                }

                // With 5 entries the header gets entries 0 to 2 and the rows get 3 and 4; with 2
                // entries the header gets both and the rows are empty.
                mAdapter.setHeader(setHeaderList(mList));
                mAdapter.setList(setRankList(mList));
                // After every successful load the footer reports that no more data exists.
                mFooter.setNoMore(true);

                // The user's panel is filled only when the response contains a self entry.
                if (mSupportRankBean.self != null) setData(mSupportRankBean.self, userBean);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (resultBean != null && resultBean.status == 6) {
            mLoadingView.setMessage(resultBean.message);
            mLoadingView.setProgress(false, false, "");
        } else {
            mLoadingView.setProgress(false, true, R.string.msg_network_error);
        }
    }

    /**
     * Avatar, level and name come from the logged-in user; amount and rank come from the self
     * entry compared with mList. Every raise value is parsed as an integer, so a non-numeric value
     * throws here and is caught in response.
     */
    private void setData(SupportRankBean.Self mSelf, final UserBean userBean) throws Exception {
        Utils.setDraweeImage(mAvatar, Utils.replaceHeaderUrl(mSelf.uid), 0, 0, true);
        mTvLevel.setText(context.getString(R.string.user_level_value, userBean.user_level));
        mTvName.setText(userBean.Uname);
        boolean isVip = Utils.isVip(userBean.isvip);
        // VIP users get a 0.5 dp avatar border in the VIP yellow and a primary-coloured name;
        // others get the line colour and theme text colour. Existing rounding params are reused
        // and a new one is made only when the hierarchy has none.
        int size = PhoneHelper.getInstance().dp2Px(0.5f);
        RoundingParams rp = mAvatar.getHierarchy().getRoundingParams();
        if (rp == null) {
            rp = new RoundingParams();
        }
        if (isVip) {
            mIvVIP.setVisibility(View.VISIBLE);
            mTvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            mAvatar.getHierarchy().setRoundingParams(rp.setBorder(SkinCompatResources.getInstance().getColor(R.color.colorYellowVip), size));
        } else {
            mIvVIP.setVisibility(View.GONE);
            mTvName.setTextColor(SkinCompatResources.getInstance().getColor(R.color.themeBlack4));
            mAvatar.getHierarchy().setRoundingParams(rp.setBorder(SkinCompatResources.getInstance().getColor(R.color.colorLine), size));
        }

        // With an empty ranking the user is told that an amount of 1 gets them on the list.
        if (mList == null || mList.size() <= 0) {
            mTvAmount.setText(R.string.non_participation_in_support);
            mTvRankNum.setText(R.string.not_on_the_list);
            mTvRankDes.setText(context.getString(R.string.get_on_the_list, 1));
            return;
        }

        // No raise value means the user has not supported. Below 100 entries the text offers 1; a
        // full board needs one more than entry 99, so 50 there gives 51.
        if (TextUtils.isEmpty(mSelf.raise)) {
            mTvAmount.setText(R.string.non_participation_in_support);
            mTvRankNum.setText(R.string.not_on_the_list);
            if (mList.size() < 100) {
                mTvRankDes.setText(context.getString(R.string.get_on_the_list, 1));
            } else {
                int raise = Integer.parseInt(mList.get(99).raise);
                mTvRankDes.setText(context.getString(R.string.get_on_the_list, raise + 1));
            }

        } else {
            mTvAmount.setText(context.getString(R.string.support_pay_amount, mSelf.raise));
            // A one-entry list holding the user means first place with nobody behind, so the
            // user's own amount is shown as the lead.
            if (mList.size() == 1 && mList.get(0).uid.equals(mSelf.uid)) {
                mTvRankNum.setText("NO.1");
                mTvRankDes.setText(context.getString(R.string.support_more_than_second, mSelf.raise));
            } else {
                // Linear search on uid; if the uid appears more than once, the last match wins.
                int index = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).uid.equals(mSelf.uid)) {
                        index = i;
                    }
                }
                if (index != -1) {
                    // Index 0 is reached only with at least two entries, because the single-entry
                    // match is handled above. The lead is the user's raise minus the second
                    // entry's, e.g. 300 and 200 give 100.
                    if (index == 0) {
                        mTvRankNum.setText("NO.1");
                        int raise = Integer.parseInt(mSelf.raise) - Integer.parseInt(mList.get(index + 1).raise);
                        mTvRankDes.setText(context.getString(R.string.support_more_than_second, String.valueOf(raise)));
                    } else {
                        // Ranks are shown 1-based, and the gap is measured to the entry just
                        // above: index 2 with 120 under an entry of 150 shows NO.3 and 30.
                        mTvRankNum.setText("NO." + (index + 1));
                        int raise = Integer.parseInt(mList.get(index - 1).raise) - Integer.parseInt(mSelf.raise);
                        mTvRankDes.setText(context.getString(R.string.support_less_than_up, raise));
                    }
                } else {
                    // Off a full board, the amount needed is entry 99's raise minus the user's
                    // plus one, e.g. 50 and 20 give 31.
                    if (mList.size() >= 100) {
                        mTvRankNum.setText(R.string.not_on_the_list);
                        int raise = Integer.parseInt(mList.get(99).raise) - Integer.parseInt(mSelf.raise) + 1;
                        mTvRankDes.setText(context.getString(R.string.get_on_the_list, raise));
                    }
                }
            }
        }
    }

    private void failure(int code) {
        // Same guard as response: a failure arriving after the host finishes or the views are
        // unbound is ignored.
        if (context == null || context.isFinishing() || mLoadingView == null) return;
        // Shows the error state with the network error text and its retry action.
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /**
     * Returns entries from index 3 onward as a view of the given list, or a new empty list when
     * there are fewer than four.
     */
    private List<SupportRankBean.RankBean> setRankList(List<SupportRankBean.RankBean> mList) {
        List<SupportRankBean.RankBean> mTempList = new ArrayList<>();
        if (mList != null && mList.size() >= 4) {
            mTempList = mList.subList(3, mList.size());
        }
        return mTempList;
    }

    /**
     * Returns a view of the first one to three entries, or a new empty list for null or empty
     * input.
     */
    private List<SupportRankBean.RankBean> setHeaderList(List<SupportRankBean.RankBean> mList) {
        List<SupportRankBean.RankBean> mTempList = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            mTempList = mList.subList(0, mList.size() <= 3 ? mList.size() : 3);
        }
        return mTempList;
    }
}
