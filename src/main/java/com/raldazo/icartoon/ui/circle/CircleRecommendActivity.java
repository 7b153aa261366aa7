/*
 * Hosts three recommendation tabs (users, circles and topics) in one container and switches
 * between them by hiding and showing fragments. startActivity passes the opening tab as the
 * "intent_type" extra. The value 1 opens circles, 2 opens topics, and any other value opens users.
 * mContent always tracks the fragment currently shown, and switchBg highlights the matching tab
 * label.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class CircleRecommendActivity extends SwipeBackActivity {


    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_type_bg)
    LinearLayout llTypeBg;

    //fragment
    private CircleRecommendCircleFragment circleFragment;
    private CircleRecommendTopicFragment topicFragment;
    private CircleRecommendUserFragment userFragment;
    /**
     * The fragment currently shown in sub_content. switchContent hides it and compares the target
     * against it.
     */
    private BaseFragment mContent;

    private int initTabIndex;

    public static void startActivity(Context context, int tabIndex) {
        Intent intent = new Intent(context, CircleRecommendActivity.class);
        intent.putExtra("intent_type", tabIndex);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_recommend);
        ButterKnife.bind(this);

        // With no extra, the value defaults to 0 and the users tab opens.
        initTabIndex = getIntent().getIntExtra("intent_type", 0);

        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.circle_comment_follow);

        // Each fragment is created once and reused, so a tab keeps its state while hidden.
        circleFragment = new CircleRecommendCircleFragment();
        topicFragment = new CircleRecommendTopicFragment();
        userFragment = new CircleRecommendUserFragment();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCircleDate();
            }
        });

        tvTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTopicDate();
            }
        });

        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserDate();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setDefaultFragment();
    }

    private void setCircleDate() {
        switchBg(1);
        switchContent(mContent, circleFragment);
    }

    private void setTopicDate() {
        switchBg(2);
        switchContent(mContent, topicFragment);
    }

    private void setUserDate() {
        switchBg(0);
        switchContent(mContent, userFragment);
    }

    private void setDefaultFragment() {
        try {
            switch (initTabIndex) {
                case 1:
                    mContent = circleFragment;
                    switchBg(1);
                    break;
                case 2:
                    mContent = topicFragment;
                    switchBg(2);
                    break;
                default:
                    mContent = userFragment;
                    switchBg(0);
                    break;
            }
            // Only the opening fragment is added here; the others are added the first time their
            // tab is chosen. commitAllowingStateLoss commits even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.sub_content, mContent).commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the target is already shown. Otherwise it hides from, then adds the target
     * on its first visit or shows it on later visits. Example: users opens circles, which is
     * added; going back to users shows it again without re-adding.
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        try {
            if (mContent != to) {
                mContent = to;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!mContent.isAdded()) {
                    transaction.hide(from).add(R.id.sub_content, mContent).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).show(mContent).commitAllowingStateLoss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    /**
     * The list order (users, circles, topics) sets the meaning of index 0 to 2. The chosen label
     * gets white text and the selected background, and the others get the primary color.
     */
    private void switchBg(int index) {
        List<TextView> list = new ArrayList<>();
        list.add(tvUser);
        list.add(tvCircle);
        list.add(tvTopic);

        for (int i = 0; i < list.size(); i++) {
            TextView textView = list.get(i);
            if (i == index) {
                textView.setTextColor(getResources().getColor(R.color.colorWhite));
                textView.setBackgroundResource(R.mipmap.icon_tuijian_xuanzhong);
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setBackgroundResource(R.mipmap.icon_tuijian_weixuan);
            }
        }
    }
}
