/*
 * Load-more footer for a recycler list, holding a progress spinner and an end-of-list image. It
 * inflates its layout into itself and binds both views. Its setters then switch between a loading
 * state, with the spinner shown and loading enabled, and an ended state, with the spinner hidden,
 * loading disabled and the image shown or hidden.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;

public class LoadMoreViewComment extends CanRecyclerViewHeaderFooter {

    @BindView(R.id.pb)
    ProgressBar pb;

    @BindView(R.id.loadmore)
    ImageView loadmore;

    public LoadMoreViewComment(Context context) {
        this(context, null);
    }

    public LoadMoreViewComment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreViewComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loadmore_comment, this);
        // Must run after inflate, because the bound views are found among the children that
        // inflate just added.
        ButterKnife.bind(this,this);
    }

    public void setHeight(int height) {
        // Requires existing layout params, such as after attachment to a parent. Without them
        // getLayoutParams returns null and this call throws.
        ViewGroup.LayoutParams mLayoutParams = getLayoutParams();
        mLayoutParams.height = height;
        setLayoutParams(mLayoutParams);
    }

    /** 设置是否可用显示，不可见的话连刷新也不用在调用了 */
    public void setNoVisibleMore(boolean noMore){
        // Unlike setNoMore(true), the ended state here also hides the image, which leaves a blank
        // footer that no longer loads.
        if(noMore){
            loadmore.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        }else{
            loadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    /** 设置是否没有更多数据 */
    public void setNoMore(boolean noMore){
        if(noMore){
            loadmore.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        }else{
            loadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    public void setNoMore(boolean here, boolean show) {
        // When here is true, loading stops and the image shows only if show is false: (true,
        // false) shows it and (true, true) hides it. When here is false, show is ignored.
        if(here){
            loadmore.setVisibility(show ? View.GONE :View.VISIBLE);
            pb.setVisibility(View.GONE);
            setLoadEnable(false);
        }else{
            loadmore.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            setLoadEnable(true);
        }
    }

    public void setProgressColor(int colorResource){
        Utils.setProgressColor(pb,colorResource);
    }
}
