/*
 * Shows a support ranking for one comic: a header with up to three top supporters, a list of the
 * ranks after them up to the hundredth, and a row for the signed-in user's own standing. initView
 * reads the four arguments that newInstance writes and sets up the list, and initData starts the
 * first load. Each pull-to-refresh or retry goes through onRefresh to getData, which sends the
 * rank request. Its callback hands the result to response, which fills the adapter and calls
 * setData for the user's row, or to failure, which shows the error state.
 */
package com.raldazo.icartoon.ui.detail;

import android.graphics.Color;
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
import com.raldazo.icartoon.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseRefreshFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SupportRankBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SupportRankListAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SupportRankListFragment extends BaseRefreshFragment implements CanRefreshLayout.OnRefreshListener {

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

    private SupportRankListAdapter mAdapter;

    /**
     * Request parameters copied from the arguments in initView and sent unchanged by getData; they
     * stay null when the fragment was created without arguments.
     */
    private String mId;
    private String mRaiseId;
    private String mRankType;
    private String mTargetStartTime;

    /**
     * Ranking from the last status-0 response, cut to at most 100 entries; setData reads it to
     * place the user relative to their neighbours.
     */
    private List<SupportRankBean.RankBean> mList;
    private SupportRankBean mSupportRankBean;

    /**
     * The argument keys written here are the ones initView reads back, so renaming one side alone
     * leaves the matching field null.
     */
    public static SupportRankListFragment newInstance(String id, String raiseId, String rankType, String targetStartTime) {
        SupportRankListFragment fragment = new SupportRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_id", id);
        bundle.putString("intent_type_id", raiseId);
        bundle.putString("intent_type", rankType);
        bundle.putString("intent_other", targetStartTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragment_support_rank_list);

        mLoadingView.setVisibility(View.VISIBLE);
        // Shows the loading spinner before any data arrives; the loading view also serves as the
        // list's empty view.
        mLoadingView.setProgress(true, false, "");

        // Keys the header's stored last-refresh time by this class's simple name, so the time is
        // kept per screen type rather than per instance.
        mCanRefreshHeader.setTimeId(SupportRankListFragment.class.getSimpleName());

        Bundle bundle = getArguments();
        if (null != bundle) {
            mId = bundle.getString("intent_id");
            mRaiseId = bundle.getString("intent_type_id");
            mRankType = bundle.getString("intent_type");
            mTargetStartTime = bundle.getString("intent_other");
        }

        initRecyclerView();

    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));


        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_1))
                .build());

        // While the adapter holds no items, the loading view is shown in place of the list, so its
        // message or error state is what the user sees.
        mRecyclerView.setEmptyView(mLoadingView);

        // The footer only shows the end-of-list message here, because response always calls
        // setNoMore(true) and no further pages are ever requested.
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mAdapter = new SupportRankListAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Retry puts the spinner back at once and reloads 500 ms later, but only if the host
        // activity still exists and is not finishing by then.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");

                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            onRefresh();
                        }
                    }
                }, 500);


            }
        });


        // onReset refreshes the header's "last updated" text each time the pull gesture resets;
        // nothing is done on release.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load always shows the spinner, even though onRefresh is the same path used by
        // pull-to-refresh.
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        final UserBean userBean = App.getInstance().getUserBean();
        // With no UserBean in App nothing is requested, and the loading and refresh indicators are
        // stopped.
        if (userBean == null) {
            mLoadingView.setProgress(false, false, "");
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
            return;
        }

        // Sends the user's credentials with the comic, raise and rank-type arguments; localtime is
        // the current epoch milliseconds. The request is tagged with the hosting activity.
        CanOkHttp.getInstance().add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("comic_id", mId)
                .add("user_id", userBean.Uid)
                .add("raise_id", mRaiseId)
                .add("raise_type", mRankType)
                .add("target_start_flag", mTargetStartTime)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .url(Utils.getInterfaceApi("getraiserank"))
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {

                    // Both callbacks only delegate; response and failure themselves return early
                    // if the activity is gone.
                    @Override
                    public void onResponse(Object response) {
                        response(response, userBean);
                    }

                    @Override
                    public void onFailure(int code, int cacheCode, String message) {
                        super.onFailure(code, cacheCode, message);
                        failure(code);
                    }


                });

    }


    private void response(Object response, UserBean userBean) {
        // Results that arrive after the activity has finished are dropped before any view is
        // touched.
        if (context == null || context.isFinishing()) return;
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        // With a null result, or any status other than 0 and 6, the else branch shows the network
        // error with its retry action.
        ResultBean resultBean = Utils.getResultBean(response);
        // Status 0 (data) and status 6 (server message shown as-is) set the loading view's
        // message; any other status shows the error state with its retry action.
        if (resultBean != null && resultBean.status == 0) {
            mLoadingView.setMessage(getString(R.string.support_list_empty));
            mLoadingView.setProgress(false, false, "");
            try {
                mCanRefreshHeader.putRefreshTime();
                // Any Throwable from parsing, from the list handling or from setData (for example
                // a non-numeric raise) is caught and printed, so the steps after the throwing one
                // are skipped.
                mSupportRankBean = JSON.parseObject(resultBean.data, SupportRankBean.class);
                mList = mSupportRankBean.ranklist;
                if (mList != null && !mList.isEmpty()) {
                    // Caps the ranking at 100 entries; subList returns a view backed by the parsed
                    // list, not a copy.
                    if (mList.size() > 100) {
                        mList = mList.subList(0, 100);
                    }

                    mFooter.setMessage(R.string.msg_no_more_data_available);
                    mLlMine.setVisibility(View.VISIBLE);
                } else {
                    mFooter.setMessage(R.string.support_list_empty);
                    mLlMine.setVisibility(View.GONE);
                }
                // The adapter gets the first three entries as its header and entries four onward
                // as the list body; both are views of the same mList.
                mAdapter.setHeader(setHeaderList(mList));
                mAdapter.setList(setRankList(mList));
                mFooter.setNoMore(true);

                // Without a self object in the response, the user's row keeps whatever text it
                // showed before.
                if (mSupportRankBean.self != null) {
                    setData(mSupportRankBean.self, userBean);
                }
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
     * Fills the user's own row from the response's self entry and the signed-in UserBean, then
     * works out rank and gap text against mList. Raise amounts arrive as strings and are parsed
     * with Integer.parseInt, so a non-numeric value throws out to response's catch.
     */
    private void setData(SupportRankBean.Self self, UserBean userBean) throws Exception {
        Utils.setDraweeImage(mAvatar, Utils.replaceHeaderUrl(self.uid), 0, 0, true);
        mTvLevel.setText(String.valueOf(userBean.user_level));
        mTvName.setText(userBean.Uname);
        boolean isVip = Utils.isVip(userBean.isvip);
        // Avatar border is half a dp; the existing rounding params are reused when present so only
        // the border colour and width change.
        int borderWidth = PhoneHelper.getInstance().dp2Px(0.5F);
        RoundingParams roundingParams = mAvatar.getHierarchy().getRoundingParams();
        if (null == roundingParams) roundingParams = new RoundingParams();
        if (isVip) {        //vip样式配置
            mIvVIP.setVisibility(View.VISIBLE);
            mTvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            mTvLevel.setTextColor(context.getResources().getColor(R.color.colorWhite));
            mAvatar.getHierarchy().setRoundingParams(roundingParams.setBorder(SkinCompatResources.getInstance().getColor(R.color.colorYellowVip), borderWidth));
        } else {
            mIvVIP.setVisibility(View.GONE);
            mTvName.setTextColor(SkinCompatResources.getInstance().getColor(R.color.themeBlack4));
            mTvLevel.setTextColor(SkinCompatResources.getInstance().getColor(R.color.colorWhite));
            mAvatar.getHierarchy().setRoundingParams(roundingParams.setBorder(SkinCompatResources.getInstance().getColor(R.color.colorLine), borderWidth));
        }

        // With an empty or null list every user is shown as not on the list and needing an amount
        // of 1 to enter it.
        if (mList != null && mList.size() > 0) {
            if (TextUtils.isEmpty(self.raise)) {
                mTvAmount.setText(R.string.non_participation_in_support);
                mTvRankNum.setText(R.string.not_on_the_list);

                // A user who has not supported yet needs 1 to enter while fewer than 100 places
                // are filled, otherwise one more than the 100th entry; e.g. 100th raise "30" gives
                // 31.
                if (mList.size() < 100) {
                    mTvRankDes.setText(context.getString(R.string.get_on_the_list, 1));
                } else {
                    int less = Integer.parseInt(mList.get(99).raise) + 1;
                    mTvRankDes.setText(context.getString(R.string.get_on_the_list, less));
                }

            } else {
                mTvAmount.setText(context.getString(R.string.support_pay_amount, self.raise));
                // A single-entry list that is the user themselves shows NO.1 with the user's own
                // amount as the lead, since there is no second place to subtract.
                if (mList.size() == 1 && mList.get(0).uid.equals(self.uid)) {
                    mTvRankNum.setText("NO.1");
                    mTvRankDes.setText(context.getString(R.string.support_more_than_second, self.raise));

                } else {

                    // Linear scan for the user's uid; if it occurred more than once the last match
                    // would win.
                    int position = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).uid.equals(self.uid)) {
                            position = i;
                        }
                    }

                    // User supported but is not in the list: with 100 entries the gap to the 100th
                    // is its raise minus the user's plus 1, e.g. 30 - 10 + 1 = 21. With fewer than
                    // 100 entries the rank and description keep their previous text.
                    if (position == -1) {
                        if (mList.size() >= 100) {
                            mTvRankNum.setText(R.string.not_on_the_list);

                            int less = Integer.parseInt(mList.get(99).raise) - Integer.parseInt(self.raise) + 1;
                            mTvRankDes.setText(context.getString(R.string.get_on_the_list, less));
                        }

                    } else {
                        // At first place the lead is the user's raise minus the second entry's,
                        // e.g. 120 - 80 = 40; position + 1 exists because size 1 was handled
                        // above.
                        if (position == 0) {
                            mTvRankNum.setText("NO.1");

                            int more = Integer.parseInt(self.raise) - Integer.parseInt(mList.get(position + 1).raise);

                            mTvRankDes.setText(context.getString(R.string.support_more_than_second, String.valueOf(more)));
                        } else {
                            // Elsewhere the rank is position + 1 and the gap is the entry just
                            // above minus the user's raise, e.g. at index 2 with raises 90 above
                            // and 70 own, "NO.3" and 20.
                            mTvRankNum.setText("NO." + (position + 1));

                            int less = Integer.parseInt(mList.get(position - 1).raise) - Integer.parseInt(self.raise);

                            mTvRankDes.setText(context.getString(R.string.support_less_than_up, less));
                        }
                    }


                }
            }
        } else {
            mTvAmount.setText(R.string.non_participation_in_support);
            mTvRankNum.setText(R.string.not_on_the_list);
            mTvRankDes.setText(context.getString(R.string.get_on_the_list, 1));
        }

    }


    /**
     * Also skips when mLoadingView is null, which is the case after the view bindings have been
     * cleared.
     */
    private void failure(int code) {
        if (context == null || context.isFinishing() || mLoadingView == null) return;
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /*设置第四名到第100名的列表数据*/
    private List<SupportRankBean.RankBean> setRankList(List<SupportRankBean.RankBean> list) {
        // Returns entries from index 3 onward, e.g. 10 entries give 7; with 3 or fewer, or null,
        // it returns an empty list.
        List<SupportRankBean.RankBean> listRank = new ArrayList<>();
        if (list != null && list.size() >= 4) {
            listRank = list.subList(3, list.size());
        }
        return listRank;
    }

    /*设置header的三个用户数据*/
    private List<SupportRankBean.RankBean> setHeaderList(List<SupportRankBean.RankBean> list) {
        // Returns the first up to three entries, e.g. 2 give 2 and 5 give 3; an empty or null list
        // gives one blank RankBean so the header still has an item to draw.
        List<SupportRankBean.RankBean> listRank = new ArrayList<>();
        if (list != null && list.size() > 0) {
            listRank = list.subList(0, list.size() > 3 ? 3 : list.size());
        } else {
            listRank.add(new SupportRankBean.RankBean());
        }
        return listRank;
    }


}
