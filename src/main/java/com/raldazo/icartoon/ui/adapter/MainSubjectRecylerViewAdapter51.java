/*
 * Binds recommended comics into narrow horizontal cards that show only a cover image, with a tap
 * opening the comic. The constructor derives the card width from the screen width and padding, and
 * sets the image size a little wider than the card with half that height. On each bind, setView
 * sizes the card, sets the cover's aspect ratio from the bean and loads it, then attaches the same
 * click path used by the other subject adapters: an analytics event, then a web page or the detail
 * screen, then a home-page report.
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

public class MainSubjectRecylerViewAdapter51 extends CanRVAdapter<MainRecommendComicBean> {

    private final int with;
    private final int imageWidth;     // 图片宽高
    private final int imageHeight;
    private Activity mActivity;
    private ScreenPageListener screenPageListener;

    /**
     * Returns the page number held by the listener for the click analytics, or 1 when there is no
     * listener.
     */
    private int getCurrentExitScreen() {
        if (screenPageListener != null) {
            return screenPageListener.getScreenPage();
        }
        return 1;
    }

    public MainSubjectRecylerViewAdapter51(RecyclerView recyclerView, int paddingLeft, Activity mActivity, ScreenPageListener screenPageListener) {
        super(recyclerView, R.layout.view_main_subject_sub_51_item);
        // Leaves four paddings and fits three and a half cards in the rest; for example, (1080 -
        // 120) / 3.5 gives 274 px. With a density of 3, imageWidth is 274 + 60 = 334 and
        // imageHeight is 167.
        with = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - paddingLeft * 4) / 3.5f);
        imageWidth = with + PhoneHelper.getInstance().dp2Px(20);
        imageHeight = imageWidth / 2;
        this.mActivity = mActivity;
        this.screenPageListener = screenPageListener;
    }

    @Override
    protected void setView(CanHolderHelper holderHelper, int position, final MainRecommendComicBean bean) {
        View item1 = holderHelper.getView(R.id.item1);
        ViewGroup.LayoutParams layoutParams = item1.getLayoutParams();
        layoutParams.width = with;
        item1.setLayoutParams(layoutParams);
        SimpleDraweeView iv = (SimpleDraweeView) holderHelper.getView(R.id.iv_action_des_1);
        // The aspect ratio comes from the bean, so the shown height follows the data rather than
        // imageHeight.
        iv.setAspectRatio(Utils.getAspectRatio(bean));
        Utils.setDraweeImage(iv, Utils.getBookImageUrl(bean), imageHeight, imageWidth);

        jump2Detail(item1, bean);
    }

    /**
     * Casts mContext to Activity, so the RecyclerView's context must be an Activity.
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

    @Override
    protected void setItemListener(CanHolderHelper itemCanHolder) {
    }

}
