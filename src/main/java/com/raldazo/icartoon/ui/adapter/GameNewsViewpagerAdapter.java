/*
 * Banner pager for game items, with one page per list entry. A bean that carries a prebuilt view
 * gets it moved into a fresh frame. Any other bean gets an image decoded at screen width by half
 * width. For third-party ad beans the page also logs an impression, shows an inner badge, and on
 * click reports the ad and opens a download dialog or a web page. Plain game beans launch the
 * game. Pages are added to the container in instantiateItem and removed in destroyItem.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.GameNewsBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.DownLoadDialog;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏跳转活动
 *
 */
public class GameNewsViewpagerAdapter extends PagerAdapter {
    /**
     * Activity used for analytics events and for launching games.
     */
    private Activity mContext;
    /**
     * Both constructors replace this with the caller's list reference, so later edits to that list
     * change getCount.
     */
    private List<GameNewsBean.GameBean> mList = new ArrayList<>();
    private UltraViewPager ultraViewPager;
    private int width;
    private int height;

    public GameNewsViewpagerAdapter(Activity context, List<GameNewsBean.GameBean> list) {
        mContext = context;
        mList = list;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Decode size for banner images at a 2:1 ratio, e.g. a 1080-pixel-wide screen gives 540.
        height = width / 2;
    }

    public GameNewsViewpagerAdapter(Activity context, List<GameNewsBean.GameBean> list, UltraViewPager ultraViewPager) {
        mContext = context;
        mList = list;
        this.ultraViewPager = ultraViewPager;
        width = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = width / 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity is the test.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Inflated without a parent; it is attached by container.addView at the end.
        final FrameLayout itemView = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_game_news_viewpager, null);
        final GameNewsBean.GameBean bannerBean = mList.get(position);
        if (bannerBean.view != null) {
            // A view can have only one parent, so the old parent is emptied before re-adding; this
            // removes all of that parent's children.
            ViewParent parent = bannerBean.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            // Drops the inflated image and badge so only the bean's own view shows; no click
            // listener is set in this branch.
            itemView.removeAllViews();
            itemView.addView(bannerBean.view);
        } else {
            SimpleDraweeView ivpic = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            TextView tvisinner = (TextView) itemView.findViewById(R.id.tv_isinner);
            if (bannerBean.thirdPartyAdvBean != null) {
                // An impression is logged each time the page is instantiated, and the pager may
                // recreate pages as they scroll in and out.
                UMengHelper.getInstance().onEventAdvView(mContext, bannerBean.thirdPartyAdvBean);
                Utils.setDraweeImage(ivpic, bannerBean.thirdPartyAdvBean.image_url, width, height);
                // INVISIBLE keeps the badge's space in the layout.
                if (bannerBean.thirdPartyAdvBean.isInner == 1) {
                    tvisinner.setVisibility(View.VISIBLE);
                } else {
                    tvisinner.setVisibility(View.INVISIBLE);
                }
            } else {
                Utils.setDraweeImage(ivpic, bannerBean.coverimage, width, height);
                tvisinner.setVisibility(View.INVISIBLE);
            }
            itemView.setId(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerBean.thirdPartyAdvBean != null) {
                        AdvUpHelper.getInstance().reportLinkClick(bannerBean.thirdPartyAdvBean);
                        UMengHelper.getInstance().onEventAdvClick(mContext, bannerBean.thirdPartyAdvBean, v);
                        // link_style 1 opens a download dialog for the ad link; any other value
                        // opens the link in WebActivity.
                        if (bannerBean.thirdPartyAdvBean.link_style == 1) {//下载apk
                            Activity mContext = (Activity) container.getContext();
                            DownLoadDialog downLoadDialog = new DownLoadDialog(mContext, bannerBean.thirdPartyAdvBean.image_link, 0L, bannerBean.thirdPartyAdvBean);
                            downLoadDialog.show();
                        } else {
                            WebActivity.startActivity((Activity) container.getContext(), itemView, bannerBean.thirdPartyAdvBean.image_link);//网页
                        }
                    } else {
                        Utils.startGame(mContext, bannerBean, v);
                    }
                }
            });
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the FrameLayout returned from instantiateItem.
        container.removeView((FrameLayout) object);
    }

}
