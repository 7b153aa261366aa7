/*
 * Shows one circle's name, intro and image above a list of its related circles, with a blurred
 * copy of the image as the header backdrop. All of the data comes from the CircleDetailBean that
 * startActivity puts in the intent under "intent_detail", and no network request is made. initView
 * binds the views, builds the recycler and reads the bean back. initData then fills the adapter
 * and the header, so it depends on initView having run first.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleDetailBean;
import com.raldazo.icartoon.model.RelateCircleBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleRelatedCirclesAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.List;

public class CircleRelatedCirclesActivity extends SwipeBackActivity {


    @BindView(com.raldazo.icartoon.R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;

    @BindView(com.raldazo.icartoon.R.id.iv_head_bg)
    SimpleDraweeView ivHeadBg;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.can_content_view)
    RecyclerView mRecyclerViewEmpty;

    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Related-circle list taken from the bean in initView and handed to the adapter in initData.
     * It stays null when the intent has no "intent_detail" extra.
     */
    private List<RelateCircleBean> relateStars;
    private CircleRelatedCirclesAdapter relatedCirclesAdapter;
    private CircleDetailBean detailBean;

    /**
     * Opens through Utils.startActivityForResult with request code 101. initView reads the bean
     * back with getSerializableExtra, so the bean has to travel as a Serializable.
     */
    public static void startActivity(Context context, CircleDetailBean detailBean) {
        Intent intent = new Intent(context, CircleRelatedCirclesActivity.class);
        intent.putExtra("intent_detail", detailBean);
        Utils.startActivityForResult(null, context, intent, 101);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_circle_related_circle);
        ButterKnife.bind(this);
        initRecyclerView();
        // When Utils.isMaxLOLLIPOP() is true, the toolbar gets a top margin equal to the
        // status-bar height and the fixed tool_bar_hight height. The cast only works while the
        // toolbar's parent is a FrameLayout.
        if (Utils.isMaxLOLLIPOP()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlToolbar.getLayoutParams();
            params.topMargin = getStatusBarHeight();
            params.height = (int) getResources().getDimension(com.raldazo.icartoon.R.dimen.tool_bar_hight);
            rlToolbar.setLayoutParams(params);
        }
        Intent intent = getIntent();
        // When the intent or the extra is missing, detailBean and relateStars keep their null
        // defaults.
        if (intent!=null){
            if (intent.hasExtra("intent_detail")){
                detailBean = (CircleDetailBean) intent.getSerializableExtra("intent_detail");
                relateStars = detailBean.relate_stars;
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        relatedCirclesAdapter = new CircleRelatedCirclesAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(relatedCirclesAdapter);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list arrives with the intent and nothing is loaded, so the loading view is stopped
        // and hidden straight away.
        mLoadingView.setProgress(false, false, "");
        mLoadingView.setVisibility(View.GONE);
        relatedCirclesAdapter.setList(relateStars);
        //这里背景用毛玻璃效果
        blurringView.setBlurredView(ivHeadBg);
        blurringView.setCanceLartifactsAtTheEdge(true);
        tvName.setText(detailBean.name);
        tvDesc.setText(detailBean.intro);

        // Picks the header image URL. With no image, the URL is built from relateId by
        // Utils.replaceFrontUrl_3_4. Otherwise the image path sits between the user's community
        // imagedomain and imagelimit, for example imagedomain D, image "a.jpg" and imagelimit L
        // give "D" + "a.jpg" + "L". The bare path is used when there is no user or no
        // community_data.
        String url ;
        if (TextUtils.isEmpty(detailBean.image)){
            url = Utils.replaceFrontUrl_3_4(String.valueOf(detailBean.relateId));
        }else {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null && userBean.community_data != null) {
                url = userBean.community_data.imagedomain + detailBean.image + userBean.community_data.imagelimit;
            }else {
                url = detailBean.image;
            }
        }
        // The backdrop loads at full screen width and 250dp height. Each update callback redraws
        // the blur 500 ms later, and the task returns early if the activity is finishing or
        // blurringView has been cleared by unbind.
        Utils.setDraweeImage(ivHeadBg, url, getResources().getDisplayMetrics().widthPixels, PhoneHelper.getInstance().dp2Px(250), new Utils.OnUpdateImageView() {
            @Override
            public void update(final int width, final int height, boolean update) {
                blurringView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing() || blurringView == null) {
                            return;
                        }
                        blurringView.invalidate();
                    }
                }, 500);
            }
        }, true);
        // The avatar uses the same URL through the two-argument overload, with no target size and
        // no callback.
        Utils.setDraweeImage(ivHead, url);
    }


    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }


    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        onBackPressed();
    }
}
