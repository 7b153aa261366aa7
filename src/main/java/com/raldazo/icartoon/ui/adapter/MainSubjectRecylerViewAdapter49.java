/*
 * Binds recommended comics into fixed-width horizontal cards, each with a cover image, an optional
 * feature line and a title, and opens the comic when a card is tapped. The card width comes from
 * the screen width and the padding given to the constructor. setView runs for each bound row: it
 * sizes the card, loads the cover, uses isshowdetail to decide whether the feature line shows,
 * applies fonts and colours, then attaches the click handler. Tapping a card sends an analytics
 * event, opens either a web page or the detail screen, and sends a home-page click report.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;

public class MainSubjectRecylerViewAdapter49 extends CanRVAdapter<MainRecommendComicBean> {

    /**
     * Cover size is fixed at 105 by 140 dp, converted to pixels, so it does not change with screen
     * width.
     */
    private final int imageWidth = PhoneHelper.getInstance().dp2Px(105);     // 图片宽高
    private final int imageHeight = PhoneHelper.getInstance().dp2Px(140);
    private final int with;
    private boolean isTitleWhite;
    private Activity mActivity;
    private ScreenPageListener screenPageListener;


    /**
     * Gives the page number from the listener to the click analytics, or 1 when the adapter was
     * built without a listener.
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    public MainSubjectRecylerViewAdapter49(RecyclerView recyclerView, int paddingLeft, boolean isTitleWhite, Activity mActivity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_49_item);
        // Leaves three paddings across the screen and fits just over two cards in the rest; for
        // example, a 1080 px screen with 30 px padding gives (1080 - 90) / 2.2 = 450 px per card.
        with = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - paddingLeft * 3) / 2.2f);
        this.isTitleWhite = isTitleWhite;
        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
    }

    @Override
    protected void setView(CanHolderHelper holderHelper, int position, final MainRecommendComicBean bean) {
        // The width is set again on every bind, so each reused row takes the computed card width
        // whatever its layout file says.
        View item1 = holderHelper.getView(R.id.item1);
        ViewGroup.LayoutParams layoutParams = item1.getLayoutParams();
        layoutParams.width = with;
        item1.setLayoutParams(layoutParams);
        Utils.setDraweeImage((SimpleDraweeView) holderHelper.getView(R.id.iv_action_des_1), Utils.getBookImageUrlNoRatio(bean), imageHeight, imageWidth);

        // A non-empty feature can still end up hidden: it is passed as a hide id, so isshowdetail
        // 0 or 1 turns it GONE and 2 or any other value keeps it visible.
        if (!TextUtils.isEmpty(bean.comicFeature)) {
            holderHelper.setText(R.id.tv_action_des_1, bean.comicFeature);
            holderHelper.setVisibility(R.id.tv_action_des_1, View.VISIBLE);
            initViewShowDetail(holderHelper, bean, new int[]{}, new int[]{R.id.tv_action_des_1});
        } else {
            holderHelper.setVisibility(R.id.tv_action_des_1, View.GONE);
        }
        Utils.changeFont(mContext, holderHelper.getTextView(R.id.tv_action_des_1));
        Utils.changeFont(mContext, holderHelper.getTextView(R.id.tv_action_title_1));
        holderHelper.setText(R.id.tv_action_title_1, bean.comicName);
        // The grey colour is applied only when the flag is set; otherwise the colours from the
        // layout stay in place.
        if (isTitleWhite) {
            holderHelper.getTextView(R.id.tv_action_des_1).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
            holderHelper.getTextView(R.id.tv_action_title_1).setTextColor(mContext.getResources().getColor(R.color.colorBlackB6));
        }

        jump2Detail(item1, bean);
    }

    /**
     * Both branches cast mContext to Activity, so the adapter must be created with a RecyclerView
     * whose context is an Activity. The analytics event is sent before navigation, and both
     * branches send the same report with the whole list.
     */
    private void jump2Detail(View item1, MainRecommendComicBean bean) {
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventComicBookClick(v, bean, mActivity, getCurrentExitScreen());
                if (!TextUtils.isEmpty(bean.actUrl)) {
                    WebActivity.startActivity((Activity) mContext, v, bean.actUrl);

                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity) mContext, mList, bean);
                } else {
                    Utils.startDetailActivity(v,mContext,bean.comicId,"",false,"book_list");

                    RHomeReportHelper.getInstance().recommonClickTypebanner((Activity) mContext, mList, bean);

                }
            }
        });
    }

    /**
     * The two id arrays always take visibilities set by the mode: 0 hides both, 1 shows only
     * showIds, 2 shows only hideIds, and any other value shows both. An empty array leaves its
     * loop doing nothing.
     */
    private void initViewShowDetail(CanHolderHelper holderHelper, MainRecommendComicBean itemMode, int[] showIds, int[] hideIds) {
        switch (itemMode.isshowdetail) {
            case 0:// 0:只显示图片,不显示其他文字
                for (int showId : showIds) {
                    holderHelper.setVisibility(showId, View.GONE);
                }
                for (int hideId : hideIds) {
                    holderHelper.setVisibility(hideId, View.GONE);
                }
                break;
            case 1:// 1:图片和图片描述文字
                for (int showId : showIds) {
                    holderHelper.setVisibility(showId, View.VISIBLE);
                }
                for (int hideId : hideIds) {
                    holderHelper.setVisibility(hideId, View.GONE);
                }
                break;
            case 2:// 2:图片和图片描述以外的其他文字
                for (int showId : showIds) {
                    holderHelper.setVisibility(showId, View.GONE);
                }
                for (int hideId : hideIds) {
                    holderHelper.setVisibility(hideId, View.VISIBLE);
                }
                break;
            default:// 除了0、1、2意外的都表示: 显示全部的
                for (int showId : showIds) {
                    holderHelper.setVisibility(showId, View.VISIBLE);
                }
                for (int hideId : hideIds) {
                    holderHelper.setVisibility(hideId, View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Nothing is registered here because the click handler is attached in setView on each bind.
     */
    @Override
    protected void setItemListener(CanHolderHelper itemCanHolder) {
    }
}
