/*
 * Binds the recent-contact rows shown inside the header of CircleContactsAdapter. It uses the same
 * row layout and the same avatar, sign, level and role logic as that adapter's main list, and adds
 * a follow-state label. It has no header or footer content of its own. Taps go to the
 * OnClickBeanListener that CircleContactsAdapter passes in.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.utils.Utils;

public class CircleContactsHeaderAdapter extends CanRVHeaderFooterAdapter<MyContactsBean,Object,Object> {

    private CircleContactsAdapter.OnClickBeanListener onClickBeanListener;

    public CircleContactsHeaderAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_circle_contacts, R.layout.item_circle_contacts_header1, 0);
    }

    /**
     * 设置列表的视图
     */
    @Override
    protected void setChildView(CanHolderHelper holderHelper, int position, MyContactsBean bean) {
        // INVISIBLE keeps the label's space, so rows line up whether or not isfollow is 1. Any
        // value other than 1 counts as not followed.
        holderHelper.setVisibility(R.id.tv_follow_state,bean.isfollow==1?View.VISIBLE:View.INVISIBLE);

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holderHelper.getView(R.id.iv_icon);

        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        if(roundingParams==null){
            roundingParams = new RoundingParams();
        }
        // This is the same tag cache as in the main list. The avatar reloads only when the stored
        // URL is empty or differs from the one built from uid.
        String url = (String) simpleDraweeView.getTag(R.id.iv_icon);

        if(TextUtils.isEmpty(url)||!Utils.replaceHeaderUrl(bean.uid).equals(url)){
            Utils.setDraweeImage(simpleDraweeView, Utils.replaceHeaderUrl(bean.uid),0,0,true);
        }

        simpleDraweeView.setTag(R.id.iv_icon, Utils.replaceHeaderUrl(bean.uid));

        //官方小助手
        if(bean.uid.equals("-1000")){
            simpleDraweeView.setImageResource(R.mipmap.icon_im_recommend);
        }

        holderHelper.setText(R.id.tv_name, bean.uname);


        if (TextUtils.isEmpty(bean.usign)) {
            holderHelper.setText(R.id.tv_desc, R.string.im_sign_empty);
        } else {
            holderHelper.setText(R.id.tv_desc, bean.usign);
        }

        //等级设置
        TextView textView = (TextView) holderHelper.getView(R.id.tv_level);
        // A level of 0 or less hides the badge.
        if(bean.ulevel<=0){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(bean.ulevel));
        }

        //团长或圈主
        SimpleDraweeView iv_role = (SimpleDraweeView) holderHelper.getView(R.id.iv_role);
        // The role view is hidden when there is no URL, so a recycled row keeps no old role image.
        if(bean.roleInfo!=null&&!TextUtils.isEmpty(bean.roleInfo.role_img_url)){
            Utils.setDraweeImage(iv_role,bean.roleInfo.role_img_url);
            iv_role.setVisibility(View.VISIBLE);
        }else {
            iv_role.setVisibility(View.GONE);
        }

        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the row does nothing on tap.
                if(onClickBeanListener!=null){
                    onClickBeanListener.onClickBean(bean);
                }
            }
        });

    }

    @Override
    protected void setFooterView(CanHolderHelper holderHelper, int position, Object o) {

    }

    @Override
    protected void setHeaderView(CanHolderHelper canHolderHelper, int i, Object o) {

    }

    /**
     * CircleContactsAdapter calls this from setHeaderView each time its header binds.
     */
    public void setOnClickBeanListener(CircleContactsAdapter.OnClickBeanListener onClickBeanListener) {
        this.onClickBeanListener = onClickBeanListener;
    }
}
