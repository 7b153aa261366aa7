package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.canyinghao.canadapter.much.CanRVMuchAdapter;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.adapter.listener.ScreenPageListener;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import java.util.List;

public class RecommendAdapter extends CanRVMuchAdapter {

    private int notifyDataAdd;
    private boolean showNoData;
    private boolean isCircle;
    private boolean isTitleWhite;
    private String relatedCommicID;
    private List advList;
    private Activity mActivity;

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    private View.OnClickListener mOnClickListener;

    public void setBookCollectLayoutId(int bookCollectFooterLayoutId) {
        this.bookCollectFooterLayoutId = bookCollectFooterLayoutId;
    }

    private int bookCollectFooterLayoutId;

    public void setHistoryFooterLayoutId(int historyFooterLayoutId) {
        this.historyFooterLayoutId = historyFooterLayoutId;
    }

    private int historyFooterLayoutId;
    /**
     * Only the first listener of the varargs is used; any further ones are ignored, and a null or
     * empty array falls back to a new one.
     */
    public RecommendAdapter(RecyclerView recyclerView, Activity mActivity, ScreenPageListener... onScreenPageListener) {
        super(recyclerView);
        this.mActivity = mActivity;

        // Covers are 105x140 dp, a 3:4 ratio, converted once to pixels for the current density.
        w = PhoneHelper.getInstance().dp2Px(105f);
        h = PhoneHelper.getInstance().dp2Px(140f);

        withBig = AutoLayoutConifg.getInstance().getScreenWidth();
        // Integer division gives a 2:1 banner, e.g. a 1080 px width gives 540 px and 1081 px also
        // gives 540.
        hightBig = withBig / 2;

        auto_inter_0 = PhoneHelper.getInstance().dp2Px(2);
        auto_inter_1 = PhoneHelper.getInstance().dp2Px(10);
        auto_inter_2 = PhoneHelper.getInstance().dp2Px(18);

        auto_outer_0 = PhoneHelper.getInstance().dp2Px(0);
        auto_outer_1 = PhoneHelper.getInstance().dp2Px(10);
        auto_outer_2 = PhoneHelper.getInstance().dp2Px(18);
        textPadingLeftRight = PhoneHelper.getInstance().dp2Px(6);
        // Use a shared listener when one is passed in, else register our own on the list
        if (onScreenPageListener != null && onScreenPageListener.length > 0)
            screenPageListener = onScreenPageListener[0];
        else {
            // Only a listener created here is attached to recyclerView, so a shared listener
            // passed in must already be registered on a list by its owner.
            screenPageListener = new ScreenPageListener();
            recyclerView.addOnScrollListener(screenPageListener);
        }
    }

    public void addNotifyDataAdd() {
        notifyDataAdd++;
    }

    public boolean getShowNoData() {
        return showNoData;
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    public void setTitleWhite(boolean isTitleWhite){
        this.isTitleWhite = isTitleWhite;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setRelatedCommicID(String relatedCommicID) {
        this.relatedCommicID = relatedCommicID;
    }

    public int getAuto_outer_0() {
        return auto_outer_0;
    }

    public int getAuto_outer_1() {
        return auto_outer_1;
    }

    public int getAuto_outer_2() {
        return auto_outer_2;
    }

    private int auto_outer_0;
    private int auto_outer_1;
    private int auto_outer_2;
    private int auto_inter_0;
    private int auto_inter_1;
    private int auto_inter_2;

    private int textPadingLeftRight;

    /**
     * These sizes are fixed at construction, so a later change in screen width does not update
     * them.
     */
    private final int w;
    private final int h;
    private final int withBig;
    private final int hightBig;

    /**
     * Page counting starts at 1.
     */
    private int screenPage = 1;
    private ScreenPageListener screenPageListener;

}
