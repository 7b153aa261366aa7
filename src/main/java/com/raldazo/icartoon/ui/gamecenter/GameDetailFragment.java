/*
 * Shows the detail sections of one game inside a fragment: description, update notes, version info
 * and up to four related games, all taken from a GameDetailBean. initView reads the bean from the
 * arguments, fills each section and shows or hides it, then calls initRecyclerView for the related
 * games. The description and update notes are each clipped to two lines by a pre-draw listener.
 * That listener measures the rendered text once and stores the clipped string and a state flag in
 * fields, which a later initView reuses. Tapping either section opens a dialog with the full text.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GameDetailBean;
import com.raldazo.icartoon.ui.adapter.GameDetailRecommendAdapter;
import com.raldazo.icartoon.view.dialog.ComicDetailDescDialog;

import java.util.Date;
import java.util.List;

/**
 * desc  : 游戏详情
 */
public class GameDetailFragment extends BaseFragment {

    @BindView(R.id.fl_game_desc_more)
    FrameLayout mFlGameDescMore;
    @BindView(R.id.iv_game_desc_more)
    ImageView mIvGameDescMore;
    @BindView(R.id.fl_game_update_more)
    FrameLayout mFlGameUpdateMore;
    @BindView(com.raldazo.icartoon.R.id.iv_game_update_more)
    ImageView mIvGameUpdateMore;
    @BindView(R.id.ll_game_desc_more)
    LinearLayout mLlGameDescMore;
    @BindView(R.id.ll_game_info_more)
    LinearLayout mLlGameInfoMore;
    @BindView(R.id.ll_game_recommend)
    LinearLayout mLlGameRecommend;
    @BindView(R.id.ll_game_update_more)
    LinearLayout mLlGameUpdateMore;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_game_desc)
    TextView mTvGameDesc;
    @BindView(R.id.tv_game_desc_more)
    TextView mTvGameDescMore;
    @BindView(R.id.tv_game_info)
    TextView mTvGameInfo;
    @BindView(R.id.tv_game_info_more)
    TextView mTvGameInfoMore;
    @BindView(R.id.tv_game_recommend)
    TextView mTvGameRecommend;
    @BindView(R.id.tv_game_update)
    TextView mTvGameUpdate;
    @BindView(R.id.tv_game_update_more)
    TextView mTvGameUpdateMore;
    Unbinder unbinder;
    /**
     * Source of all displayed data. When it is still null after initView's argument check, the
     * views are left unfilled.
     */
    private GameDetailBean mGameDetailBean;

    /**
     * Measurement state for the description (isSetDesc) and the update notes (isSetDesc2): 0 means
     * not yet measured, 1 means measured and shown in full, 2 means clipped with an ellipsis.
     */
    private int isSetDesc, isSetDesc2;
    /**
     * Text chosen after measuring, either the full string or the clipped one. A non-empty value
     * means measuring already happened, so initView reuses it instead of adding another pre-draw
     * listener.
     */
    private String showTwoLineText;
    private String showTwoLineText2;

    /**
     * Created only when there are related games; it stays null otherwise.
     */
    public GameDetailRecommendAdapter mAdapter;

    /**
     * Takes effect only if the arguments lack the intent_bean key, because initView overwrites
     * this field from the arguments whenever the key exists.
     */
    public void setGameDetailBean(GameDetailBean gameDetailBean) {
        mGameDetailBean = gameDetailBean;
    }

    /**
     * Stores the bean under intent_bean, the key initView reads. The key is set even for a null
     * bean, in which case initView ends early.
     */
    public static GameDetailFragment newInstance(GameDetailBean gameDetailBean) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", gameDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs arguments to be set, since getArguments is dereferenced without a null check.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_game_detail);
        Bundle bundle = getArguments();
        if (bundle.containsKey("intent_bean")) {
            mGameDetailBean = (GameDetailBean) bundle.getSerializable("intent_bean");
        }
        if (mGameDetailBean == null) {
            return;
        }
        mTvGameDescMore.setText(mGameDetailBean.summary);
        mTvGameUpdateMore.setText(mGameDetailBean.update_content);
        // new Date treats updatetime as milliseconds since the epoch. The formatted string is used
        // only in the version-info line.
        String timeData = DateHelper.getInstance().getDataString_6(new Date(mGameDetailBean.updatetime));
        //H5游戏 游戏详情中不展示游戏信息
        if (mGameDetailBean.groupname != null && !mGameDetailBean.groupname.contains("H5") && !mGameDetailBean.groupname.contains("h5")) {
            // The info views are only ever made visible here, never hidden. For H5 games or a null
            // groupname they keep whatever visibility the layout gives them.
            mTvGameInfoMore.setVisibility(View.VISIBLE);
            mTvGameInfo.setVisibility(View.VISIBLE);
            mLlGameInfoMore.setVisibility(View.VISIBLE);
            mTvGameInfoMore.setText(context.getString(com.raldazo.icartoon.R.string.game_news_detail_info, mGameDetailBean.current_version, mGameDetailBean.size, timeData));
        }

        // A null or empty summary hides both the header row and the clickable body.
        if (TextUtils.isEmpty(mGameDetailBean.summary)) {
            mLlGameDescMore.setVisibility(View.GONE);
            mFlGameDescMore.setVisibility(View.GONE);
        } else {
            mLlGameDescMore.setVisibility(View.VISIBLE);
            mFlGameDescMore.setVisibility(View.VISIBLE);
            mTvGameDescMore.setText(mGameDetailBean.summary);
            // The dialog always gets the full summary, never the clipped text.
            mFlGameDescMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComicDetailDescDialog dialog = new ComicDetailDescDialog(context, mGameDetailBean.summary);
                    dialog.setCancelable(true);
                    dialog.showManager();
                }
            });
            // Empty means no measurement has been stored yet, so a listener is registered.
            // Otherwise the stored text and flag are applied directly.
            if (TextUtils.isEmpty(showTwoLineText)) {
                // Line counts and ellipsis data exist only after layout, so the check runs just
                // before drawing, when the layout is known.
                mTvGameDescMore.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener stays registered and fires before every draw. This gate
                        // makes the measuring run once, and returning true lets each draw proceed.
                        if (isSetDesc == 0) {
                            int lineCount = mTvGameDescMore.getLineCount();
                            // Set before branching, so the setText below, which leads to another
                            // pre-draw pass, does not trigger a second measurement.
                            isSetDesc = 1;
                            // A single line needs no clipping, so the expand arrow is hidden and
                            // the full summary is stored.
                            if (lineCount < 2) {
                                mIvGameDescMore.setVisibility(View.GONE);
                                showTwoLineText = mGameDetailBean.summary;
                            } else {
                                int ellipsisCount = 0, end = 0;
                                //检测折叠数量中是否包含隐藏文字
                                Layout layout = mTvGameDescMore.getLayout();
                                // With no layout, both values stay 0, and the else branch below
                                // keeps the full text without the arrow.
                                if (layout != null) {
                                    //根据行号返回被省略的字符数
                                    ellipsisCount = layout.getEllipsisCount(1);
                                    //获取将会显示的文字个数
                                    end = layout.getLineVisibleEnd(1);
                                }
                                // Line index 1 is the second line. Clipping happens only when that
                                // line has ellipsized characters and ends past offset 2, which
                                // keeps end - 2 from going negative.
                                if (ellipsisCount > 0 && end > 2) {
                                    mIvGameDescMore.setVisibility(View.VISIBLE);
                                    String txt = mTvGameDescMore.getText().toString();
                                    // With exactly one ellipsized character, the text is cut at
                                    // the second line's visible end minus two: end 40 keeps
                                    // characters 0 to 37 plus three dots, 41 characters in all.
                                    // Otherwise the ellipsized count is taken off the total
                                    // length: 100 characters with 55 ellipsized keeps 45, two more
                                    // are dropped, and 43 characters plus the dots remain.
                                    if (ellipsisCount == 1) {
                                        txt = txt.substring(0, end - 2).concat("...");
                                    } else {
                                        int visibleLength = txt.length() - ellipsisCount;
                                        txt = txt.substring(0, visibleLength);
                                        txt = txt.substring(0, txt.length() - 2).concat("...");
                                    }
                                    // Stored so that a later initView shows the clipped text
                                    // without remeasuring. Flag 2 makes that later call show the
                                    // arrow.
                                    showTwoLineText = txt;
                                    mTvGameDescMore.setText(txt);
                                    isSetDesc = 2;
                                } else {
                                    mIvGameDescMore.setVisibility(View.GONE);
                                    showTwoLineText = mGameDetailBean.summary;
                                }
                            }
                        }
                        return true;
                    }
                });

            } else {
                mTvGameDescMore.setText(showTwoLineText);
                // The arrow shows for any state other than 1, which here means the text was
                // clipped.
                mIvGameDescMore.setVisibility(isSetDesc != 1 ? View.VISIBLE : View.GONE);
            }
        }
        // Follows the same scheme as the description, with its own state in isSetDesc2 and
        // showTwoLineText2.
        if (TextUtils.isEmpty(mGameDetailBean.update_content)) {
            mLlGameUpdateMore.setVisibility(View.GONE);
            mFlGameUpdateMore.setVisibility(View.GONE);
        } else {
            mLlGameUpdateMore.setVisibility(View.VISIBLE);
            mFlGameUpdateMore.setVisibility(View.VISIBLE);
            mTvGameUpdateMore.setText(mGameDetailBean.update_content);
            mFlGameUpdateMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComicDetailDescDialog dialog = new ComicDetailDescDialog(context, mGameDetailBean.update_content);
                    dialog.setCancelable(true);
                    dialog.showManager();
                }
            });
            if (TextUtils.isEmpty(showTwoLineText2)) {
                mTvGameUpdateMore.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (isSetDesc2 == 0) {
                            int lineCount = mTvGameUpdateMore.getLineCount();
                            isSetDesc2 = 1;
                            if (lineCount < 2) {
                                mIvGameUpdateMore.setVisibility(View.GONE);
                                showTwoLineText2 = mGameDetailBean.update_content;
                            } else {
                                int ellipsisCount = 0, end = 0;
                                //检测折叠数量中是否包含隐藏文字
                                Layout layout = mTvGameUpdateMore.getLayout();
                                if (layout != null) {
                                    //根据行号返回被省略的字符数
                                    ellipsisCount = layout.getEllipsisCount(1);
                                    //获取将会显示的文字个数
                                    end = layout.getLineVisibleEnd(1);
                                }
                                if (ellipsisCount > 0 && end > 2) {
                                    mIvGameUpdateMore.setVisibility(View.VISIBLE);
                                    String txt = mTvGameUpdateMore.getText().toString();
                                    // Here the end-based cut is used when exactly two characters
                                    // are ellipsized; any other count uses the length-based cut.
                                    if (ellipsisCount == 2) {
                                        txt = txt.substring(0, end - 2).concat("...");
                                    } else {
                                        int visibleLength = txt.length() - ellipsisCount;
                                        txt = txt.substring(0, visibleLength);
                                        txt = txt.substring(0, txt.length() - 2).concat("...");
                                    }
                                    showTwoLineText2 = txt;
                                    mTvGameUpdateMore.setText(txt);
                                    isSetDesc2 = 2;
                                } else {
                                    mIvGameUpdateMore.setVisibility(View.GONE);
                                    showTwoLineText2 = mGameDetailBean.update_content;
                                }
                            }
                        }
                        return true;
                    }
                });
            } else {
                mTvGameUpdateMore.setText(showTwoLineText2);
                mIvGameUpdateMore.setVisibility(isSetDesc2 != 1 ? View.VISIBLE : View.GONE);
            }
        }
        // Reached only past the early return above, so mGameDetailBean is non-null here.
        initRecyclerView();

    }

    /**
     * Fills the recommendation grid with at most the first four related games in four columns, so
     * a single row. For a null or empty list the section is not made visible here and no adapter
     * is created.
     */
    private void initRecyclerView() {
        List<GameDetailBean.RelationsBean> relations = mGameDetailBean.relations;
        if (null != relations && relations.size() > 0) {
            mLlGameRecommend.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // subList returns a view over relations rather than a copy, so the adapter sees the
            // same element objects.
            final List<GameDetailBean.RelationsBean> lists = relations.size() > 4 ? relations.subList(0, 4) : relations;
            mRecyclerView.setLayoutManager(new GridLayoutManagerFix(context, 4));
            mAdapter = new GameDetailRecommendAdapter(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setList(lists);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }


}
