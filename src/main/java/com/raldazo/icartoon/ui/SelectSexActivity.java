/*
 * Screen where the user picks a sex and, optionally, interest tags. Picking boy or girl saves the
 * choice to preferences, shows a header of two swappable avatars and loads the tag list from the
 * "gettaglist" interface. The loaded tags are grouped into rows by joinUserTag and given to
 * SelectSexAdapter, whose selection callback fills tagSelects and relabels the button. btn_no
 * saves the sex, flipped when the avatars are swapped, and the tags, then opens the main screen or
 * SelectTabActivity depending on isSelectSex, and finishes. isChange and setChangeListener
 * together keep exactly one avatar clickable, alternating swap and swap-back.
 */
package com.raldazo.icartoon.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.ui.adapter.SelectSexAdapter;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectSexActivity extends BaseActivity {

    @BindView(R.id.iv_boy)
    ImageView mIvBoy;
    @BindView(R.id.iv_girl)
    ImageView mIvGirl;
    @BindView(R.id.tv_boy)
    TextView mTvBoy;
    @BindView(R.id.tv_girl)
    TextView mTvGirl;
    @BindView(R.id.iv_sex2)
    ImageView mIvSex2;
    @BindView(R.id.iv_sex1)
    ImageView mIvSex1;
    @BindView(R.id.fl_header)
    FrameLayout mFlHeader;
    @BindView(R.id.recycler_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.btn_no)
    Button mBtnNo;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    SelectSexAdapter mAdapter;

    /**
     * Set by selectGirl; btn_no inverts it when isChange is true before saving.
     */
    boolean isGirl = true;//是否是女
    /**
     * Toggled by the avatar listeners; true while changeView's swap is in effect.
     */
    boolean isChange = false;//头像切换效果
    /**
     * When true, the header and tags load right away and confirming goes to the main screen
     * instead of SelectTabActivity.
     */
    private boolean isSelectSex = false;

    /**
     * Carries isSelectSex as an intent extra and passes no source view to Utils.startActivity.
     */
    public static void startActivity(Activity activity, boolean isSelectSex) {
        Intent intent = new Intent(activity, SelectSexActivity.class);
        intent.putExtra("isSelectSex", isSelectSex);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_sex);
        ButterKnife.bind(this);
        LinearLayoutManagerFix linearlayoutmanager = new LinearLayoutManagerFix(context);
        mRecyclerView.setLayoutManager(linearlayoutmanager);
        // While the adapter has no items the loading view stands in for the list, also showing
        // progress and retry.
        mRecyclerView.setEmptyView(mLoadingView);
        mAdapter = new SelectSexAdapter(mRecyclerView);
        mAdapter.setOnSelectListener(new SelectSexAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<Integer> list) {
                if (list != null && !list.isEmpty()) {
                    mBtnNo.setText(R.string.select_sex_done);
                } else {
                    mBtnNo.setText(R.string.not_tell_you);
                }
                tagSelects = list;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getIntent().getExtras();
        // Without the extra, isSelectSex keeps its default false and nothing is loaded until a sex
        // is clicked.
        if (bundle != null && bundle.containsKey("isSelectSex")) {
            isSelectSex = getIntent().getBooleanExtra("isSelectSex", false);
        }
        if (isSelectSex) {
            // Restores the last saved sex, defaulting to girl when nothing is stored.
            selectGirl(PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", true, context));
            requestData();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        //重试
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows progress at once, then waits 500 ms before requesting; the isFinishing
                // check skips the request if the screen is closing by then.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            requestData();
                        }
                    }
                }, 500);

            }
        });
        // Runs with isChange false, so initially only mIvSex2 is clickable.
        setChangeListener();
    }


    /**
     * Re-registers after each toggle: swapped state lets only mIvSex1 swap back, unswapped lets
     * only mIvSex2 swap, and the other listener is cleared so taps alternate the two animations.
     */
    private void setChangeListener() {
        if (isChange) {
            mIvSex1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isChange = !isChange;
                    changeViewBack(mIvSex1, mIvSex2);
                    setChangeListener();
                }
            });
            mIvSex2.setOnClickListener(null);

        } else {
            mIvSex2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isChange = !isChange;
                    changeView(mIvSex1, mIvSex2);
                    setChangeListener();
                }
            });
            mIvSex1.setOnClickListener(null);
        }
    }


    /**
     * Slides each view by the gap between their x positions so they trade places, e.g. view1 at
     * x=0 and view2 at x=200 get translationX 200 and -200; then trades their layout sizes and
     * raises view2. getWidth still returns the old sizes because layout has not rerun.
     */
    private void changeView(View view1, View view2) {
        float x1 = view1.getX();
        float x2 = view2.getX();
        moveView(view1, x2 - x1, 0);
        moveView(view2, x1 - x2, 0);
        int w1 = view1.getWidth();
        int h1 = view1.getHeight();
        int w2 = view2.getWidth();
        int h2 = view2.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
        params.width = w2;
        params.height = h2;
        view1.setLayoutParams(params);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view2.getLayoutParams();
        params1.width = w1;
        params1.height = h1;
        view2.setLayoutParams(params1);
        view2.bringToFront();
    }

    /**
     * Trades the sizes back using the current, swapped sizes, raises view1 and animates both
     * translations to 0, returning each view to its layout position.
     */
    private void changeViewBack(View view1, View view2) {

        int w1 = view1.getWidth();
        int h1 = view1.getHeight();
        int w2 = view2.getWidth();
        int h2 = view2.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
        params.width = w2;
        params.height = h2;
        view1.setLayoutParams(params);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view2.getLayoutParams();
        params1.width = w1;
        params1.height = h1;
        view2.setLayoutParams(params1);
        view1.bringToFront();
        moveView(view1, 0, 0);
        moveView(view2, 0, 0);
    }

    /**
     * With one value, each ObjectAnimator runs from the current property value to the given one;
     * both axes play together, and any exception is printed and the view stays where it is.
     */
    private void moveView(View view, float x, float y) {

        try {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "translationX", x);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "translationY", y);
            set.playTogether(oa1, oa2);
            set.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isThemeFull() {
        return true;
    }

    /**
     * Image and text for the same sex share one branch.
     */
    @OnClick({R.id.iv_boy, R.id.iv_girl, R.id.btn_no,R.id.tv_boy,R.id.tv_girl})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_boy:
            case R.id.tv_boy:
                // Boy is stored as false under this key; tracking sends 1 for boy, 0 for girl and
                // 2 for confirming in select-sex mode.
                PreferenceUtil.putBoolean("SAVE_CURRENT_SEX_GRIL", false, context);
                mTvBoy.setTextColor(getResources().getColor(R.color.colorWhite));
                mTvBoy.setBackgroundResource(R.drawable.shape_girl_bg);
                selectGirl(false);
                requestData();
                RecordUserBehavior.getInstance().trackClickChangeData("性别","SelectSex", Integer.toString(1));
                break;
            case R.id.iv_girl:
            case R.id.tv_girl:
                PreferenceUtil.putBoolean("SAVE_CURRENT_SEX_GRIL", true, context);
                mTvGirl.setTextColor(getResources().getColor(R.color.colorWhite));
                mTvGirl.setBackgroundResource(R.drawable.shape_girl_bg);
                selectGirl(true);
                requestData();
                RecordUserBehavior.getInstance().trackClickChangeData("性别","SelectSex", Integer.toString(0));
                break;

            case R.id.btn_no:
                String tag = "";
                // With the avatars swapped, the front avatar is the other sex, so isGirl is
                // flipped before being saved.
                if (isChange) {
                    isGirl = !isGirl;
                }
                PreferenceUtil.putBoolean("SAVE_CURRENT_SEX_GRIL", isGirl, context);

                mTvGirl.setTextColor(getResources().getColor(R.color.colorWhite));
                mTvGirl.setBackgroundResource(R.drawable.shape_girl_bg);

                // Tags are saved as JSON array text, e.g. [3,7], only when some are selected;
                // otherwise the previously saved value stays.
                if (tagSelects != null && !tagSelects.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(tagSelects);
                    AppLogger.b("ccc", jsonArray.toString());
                    addTags(jsonArray.toString());
                }

                if (isSelectSex) {
                    ARouter.getInstance().build(Utils.getMainActivityString()).navigation();
                    RecordUserBehavior.getInstance().trackClickChangeData("性别","SelectSex", Integer.toString(2));

                } else {
                    Utils.startActivity(view, context, new Intent(context, SelectTabActivity.class));

                    // Joins the ids with "|" in reverse order: [3,7,9] gives "3", then "7|3", then
                    // "9|7|3".
                    for (Integer integer : tagSelects) {
                        if (!TextUtils.isEmpty(tag)) {
                            tag = Integer.toString(integer.intValue()) + "|" + tag;
                        } else {
                            tag = Integer.toString(integer.intValue());
                        }
                    }
                    RecordUserBehavior.getInstance().trackClickChangeData("标签", "SelectSex", tag);

                }

                // Both branches close this screen after starting the next one.
                finish();
                break;
        }
    }


    /**
     * Hides rl_content and tv_desc, shows the header, list and fl_content, then records the sex
     * and sets the avatar images.
     */
    private void selectGirl(boolean isGirl) {
        mRlContent.setVisibility(View.GONE);
        mTvDesc.setVisibility(View.GONE);
        mFlHeader.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mFlContent.setVisibility(View.VISIBLE);
        this.isGirl = isGirl;
        setHeader(isGirl);
    }


    private void setHeader(boolean isGirl) {
        // Girl puts the girl image on mIvSex1 and boy on mIvSex2; boy reverses them.
        if (isGirl) {
            mIvSex1.setImageResource(R.mipmap.icon_sc_girl4);
            mIvSex2.setImageResource(R.mipmap.icon_sc_boy4);
        } else {
            mIvSex2.setImageResource(R.mipmap.icon_sc_girl4);
            mIvSex1.setImageResource(R.mipmap.icon_sc_boy4);
        }
    }

    /**
     * Tag ids reported by the adapter; replaced by each list it sends.
     */
    private List<Integer> tagSelects = new ArrayList<>();

    private void addTags(String tags) {

        // Overwrites the saved tags with the given text.
        PreferenceUtil.putString("SAVE_USER_TAGS", tags, context);

    }


    private void requestData() {

        // Makes the loading view visible in its progress state; the request is tagged with the
        // activity and uses cache type 0.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gettaglist")).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {

                SelectSexActivity.this.response(response);

            }

            @Override
            public void onFailure(int what, int code, String message) {
                super.onFailure(what, code, message);
                // The base callback runs first, then the loading view shows the network error.
                SelectSexActivity.this.failure(what);
            }
        });

    }

    /**
     * Hides progress, then only a status of 0 leads to parsing; a grouping with no rows puts the
     * loading view in the same state failure uses, with an empty message, and parse errors are
     * printed and ignored.
     */
    private void response(Object o) {
        mLoadingView.setProgress(false, false, "");
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean != null && resultBean.status == 0) {
            try {
                List<UserTagBean> list = JSON.parseArray(resultBean.data, UserTagBean.class);
                List<List<UserTagBean>> listList = joinUserTag(list);
                if (listList != null && !listList.isEmpty()) {
                    mAdapter.setList(listList);
                } else {
                    mLoadingView.setProgress(false, true, "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * what is not consulted; every failure shows the same network error message with retry.
     */
    private void failure(int what) {
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
    }


    /**
     * Numbers each tag's colorNum by position and groups tags into rows of one or two. isRemove is
     * true when the last row holds one tag that can take a partner. Titles "ab", "cde",
     * "fghijklmn", "x" give rows [ab], [cde], [fghijklmn, x]: the first two always start rows,
     * 3+9=12 is not below 11, and 9+1=10 is.
     */
    private List<List<UserTagBean>> joinUserTag(List<UserTagBean> list) {
        List<List<UserTagBean>> listList = new ArrayList<>();

        if (list != null && !list.isEmpty()) {

            boolean isRemove = false;

            for (int i = 0; i < list.size(); i++) {

                list.get(i).colorNum = i;

                if (i == 0) {
                    List<UserTagBean> userTagBeans = new ArrayList<>();
                    userTagBeans.add(list.get(i));
                    listList.add(userTagBeans);
                } else {
                    if (!isRemove) {
                        List<UserTagBean> userTagBeans = new ArrayList<>();
                        userTagBeans.add(list.get(i));
                        listList.add(userTagBeans);
                    } else {
                        int length = 0;

                        try {
                            // A null title is caught and leaves length 0, so that tag joins the
                            // previous row.
                            length = list.get(i - 1).title.length() + list.get(i).title.length();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // short neighbouring titles share one row
                        if (length < 11) {
                            // The row is now full, so the next tag must start a new one.
                            listList.get(listList.size() - 1).add(list.get(i));
                            isRemove = false;
                            continue;
                        }
                        List<UserTagBean> userTagBeans = new ArrayList<>();
                        userTagBeans.add(list.get(i));
                        listList.add(userTagBeans);
                    }
                    // A row just started with one tag may take the next tag as a partner; position
                    // 0 never reaches this, so the second tag always starts its own row.
                    isRemove = true;
                }
            }


        }


        return listList;
    }


}
