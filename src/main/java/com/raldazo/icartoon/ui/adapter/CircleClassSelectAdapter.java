/*
 * Binds circles on the all-circles screen in one of two modes, chosen by the isEdit flag of
 * CircleAllCircleActivity. In browse mode a row shows a time-limited marker label. A tap opens the
 * circle's detail and records a click event with the tab name and position, and a long press
 * switches the activity into edit mode. In edit mode the marker is hidden and an add/remove icon
 * reflects the activity's compelIds and selectIds; taps call addCircle or removeCircle. Each bind
 * reads these activity fields directly, so a row reflects changes only after it is rebound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.circle.CircleAllCircleActivity;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

public class CircleClassSelectAdapter extends CanRVAdapter<CircleInfoBean> {

    private String imageDomin = "";
    private String imageLimit = "";
    private CircleAllCircleActivity activity;
    /**
     * This is the tab label put in front of the position text in the click event.
     */
    private String tabName;

    public CircleClassSelectAdapter(RecyclerView recyclerView,CircleAllCircleActivity activity, String tabName) {
        super(recyclerView,R.layout.item_circle_class);
        this.activity = activity;
        this.tabName = tabName;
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

        TextView tv_marker = (TextView) holderHelper.getView(R.id.tv_marker);
        ImageView iv_add = (ImageView) holderHelper.getView(R.id.iv_add);

        // Every branch sets the visibility of both iv_add and tv_marker, so a recycled row never
        // keeps the other mode's state.
        if(activity.isEdit){
            //编辑模式下判断是否已添加
            if(activity.compelIds.contains(bean.id)){
                //默认添加，禁止删除
                iv_add.setVisibility(View.GONE);
            }else {
                iv_add.setVisibility(View.VISIBLE);
                // The icon matches what a tap does: a circle already in selectIds is removed on
                // tap, and any other circle is added.
                if(activity.selectIds.contains(bean.id)){
                    //已添加，点击删除
                    iv_add.setImageResource(R.mipmap.icon_quanzi_tianjia_red);
                }else {
                    //未添加，点击添加
                    iv_add.setImageResource(R.mipmap.icon_quanzi_tianjia_blue);
                }
            }
            tv_marker.setVisibility(View.GONE);
        }else {
            iv_add.setVisibility(View.GONE);
            // The marker shows only when its text is non-empty and the current epoch-millisecond
            // time lies in [marker_begin_time, marker_end_time). For example, begin 1000 and end
            // 2000 show the marker at 1000 but not at 2000.
            long time = System.currentTimeMillis();
            //在有效时间段内显示标记
            if(!TextUtils.isEmpty(bean.marker_desc)&&time>=bean.marker_begin_time&&time<bean.marker_end_time){
                tv_marker.setText(bean.marker_desc);
                tv_marker.setVisibility(View.VISIBLE);
            }else {
                tv_marker.setVisibility(View.GONE);
            }
        }

        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.noMultiClick(view);
                if(activity.isEdit){
                    // In edit mode, rows in compelIds ignore taps, which matches their hidden add
                    // icon.
                    if(activity.compelIds.contains(bean.id)){

                    }else {
                        if(activity.selectIds.contains(bean.id)){
                            activity.removeCircle(bean);
                        }else {
                            activity.addCircle(bean);
                        }
                    }
                }else {
                    CircleDetailActivity.startActivity(mContext,bean.id);

                    //友盟统计
                    UmengCircleClickBean umengCircleClickBean = new UmengCircleClickBean(tabName + "-\u4f4d\u7f6e" + DateHelper.getInstance().cvt(position + 1, true));
                    umengCircleClickBean.setElementPosition(view);//点击
                    umengCircleClickBean.community_name = bean.name;
                    umengCircleClickBean.community_id = String.valueOf(bean.id);
                    UMengHelper.getInstance().onEventCircleClick(umengCircleClickBean);
                }
            }
        });

        holderHelper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press only enters edit mode and never leaves it. It always returns true,
                // which consumes the event so no tap follows it.
                if(!activity.isEdit){
                    activity.isEdit = true;
                    activity.setEditStatus();
                }
                return true;
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holderHelper) {

    }
}
