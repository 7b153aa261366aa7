/*
 * Renders circles in a picker list. On every bind it reads the selection list owned by
 * CircleChooseActivity to show whether a circle is chosen and its place in the order. A row tap
 * turns the CircleInfoBean into a CommunityStarBean and hands it to the registered
 * OnChooseCircleListener. The adapter never changes the selection itself, so the listener side
 * must update it and rebind rows before the badges change. Image URLs use the same domain and
 * limit wrapping, read from the current user at construction.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.listener.OnChooseCircleListener;
import com.raldazo.icartoon.ui.circle.CircleChooseActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleClassChooseAdapter extends CanRVAdapter<CircleInfoBean> {

    private String imageLimit = "";
    private String imageDomin = "";
    /**
     * This is the source of the current selection. It must be non-null, because setView reads it
     * for every row.
     */
    private CircleChooseActivity activity;
    private OnChooseCircleListener onChooseCircleListener;

    public CircleClassChooseAdapter(RecyclerView recyclerView,CircleChooseActivity activity) {
        super(recyclerView,R.layout.item_circle_class_choose);
        this.activity = activity;
        UserBean userBean = App.getInstance().getUserBean();
        if(userBean==null||userBean.community_data==null)return;
        imageDomin = userBean.community_data.imagedomain;
        imageLimit = userBean.community_data.imagelimit;
    }

    @Override
    protected void setView(CanHolderHelper holderHelper, int position, CircleInfoBean bean) {
        holderHelper.setText(R.id.tv_circle_name,bean.name);
        holderHelper.setText(R.id.tv_circle_flower, mContext.getString(R.string.circle_focus_num, Utils.getStringByLongNumber(bean.focusnum)));
        Utils.setDraweeImage((SimpleDraweeView) holderHelper.getView(R.id.iv_circle_img),imageDomin + bean.image + imageLimit,PhoneHelper.getInstance().dp2Px(200),PhoneHelper.getInstance().dp2Px(200),true);

        // The cb_check view works as a numbered badge. It shows the circle's 1-based position in
        // the selection, or empty text on the unselected background.
        TextView textView = (TextView) holderHelper.getView(R.id.cb_check);
        //判断选中
        if(activity.getSelectList().size()>0){
            // The loop stops at the first Id match, so the else branch only resets the badge for
            // entries before the match. For example, selection Ids [7, 3] with bean id 3 show "2".
            // With no match every pass resets the badge, which also clears an old number left on a
            // recycled row.
            for (int i = 0; i < activity.getSelectList().size(); i++) {
                CommunityStarBean communityStarBean = activity.getSelectList().get(i);
                if(bean.id ==communityStarBean.Id) {
                    textView.setText(String.valueOf(i+1));
                    textView.setBackgroundResource(R.drawable.shape_image_picker_checked_circle_bg);
                    break;
                }else {
                    textView.setText("");
                    textView.setBackgroundResource(R.drawable.shape_circle_choose_bg);
                }
            }
        }else {
            textView.setText("");
            textView.setBackgroundResource(R.drawable.shape_circle_choose_bg);
        }

        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps do nothing.
                if(onChooseCircleListener!=null){
                    // Each tap builds a new CommunityStarBean copied field by field from the row.
                    // setView later matches it back to rows by Id alone.
                    CommunityStarBean communityStarBean = new CommunityStarBean();
                    communityStarBean.Id = bean.id;
                    communityStarBean.Name = bean.name;
                    communityStarBean.Intro = bean.intro;
                    communityStarBean.IsFocus = bean.hasfocus;
                    communityStarBean.FocusNum = bean.focusnum;
                    communityStarBean.SatelliteNum = bean.satellitenum;
                    communityStarBean.Image = bean.image;
                    communityStarBean.RelateId = bean.relateid;

                    onChooseCircleListener.onChoose(communityStarBean);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holderHelper) {

    }

    public void setOnChooseCircleListener(OnChooseCircleListener onChooseCircleListener) {
        this.onChooseCircleListener = onChooseCircleListener;
    }
}
