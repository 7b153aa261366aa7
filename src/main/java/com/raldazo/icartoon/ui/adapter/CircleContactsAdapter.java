/*
 * Shows contacts in two parts. The header data is a list of recent contacts, shown in a nested
 * list by CircleContactsHeaderAdapter, and the main list holds the other contacts, bound by
 * setChildView. Both lists report taps to the same OnClickBeanListener. The header shows or hides
 * the tv_recent and tv_focus titles depending on which of the two lists has data.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MyContactsBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class CircleContactsAdapter extends CanRVHeaderFooterAdapter<MyContactsBean,List<MyContactsBean>,Object> {

    private OnClickBeanListener onClickBeanListener;

    public CircleContactsAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_circle_contacts, R.layout.item_circle_contacts_header, 0);
    }

    /**
     * 设置列表的视图
     */
    @Override
    protected void setChildView(CanHolderHelper holderHelper, int position, MyContactsBean bean) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holderHelper.getView(R.id.iv_icon);

        RoundingParams roundingParams = simpleDraweeView.getHierarchy().getRoundingParams();
        if(roundingParams==null){
            roundingParams = new RoundingParams();
        }
        // The iv_icon tag stores the avatar URL last requested for this view. A rebind with the
        // same uid therefore skips reloading the image.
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
        // A level of zero or less hides the badge instead of showing it.
        if(bean.ulevel<=0){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(bean.ulevel));
        }

        //团长或圈主
        SimpleDraweeView iv_role = (SimpleDraweeView) holderHelper.getView(R.id.iv_role);
        // A role image shows only when roleInfo exists and has a non-empty URL. Otherwise the view
        // is hidden, so recycled rows drop any old image.
        if(bean.roleInfo!=null&&!TextUtils.isEmpty(bean.roleInfo.role_img_url)){
            Utils.setDraweeImage(iv_role,bean.roleInfo.role_img_url);
            iv_role.setVisibility(View.VISIBLE);
        }else {
            iv_role.setVisibility(View.GONE);
        }

        holderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    protected void setHeaderView(CanHolderHelper holderHelper, int position, List<MyContactsBean> o) {
        // Each header bind creates a new nested adapter and layout manager and copies the listener
        // at that moment. A listener set later reaches the nested list only at the next header
        // bind.
        if(o!=null&&!o.isEmpty()){
            RecyclerView recyclerView = (RecyclerView) holderHelper.getView(R.id.recycler_view_header);
            CircleContactsHeaderAdapter adapter = new CircleContactsHeaderAdapter(recyclerView);
            // 布局管理器。
            recyclerView.setLayoutManager(new LinearLayoutManagerFix(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setList(o);
            adapter.setOnClickBeanListener(onClickBeanListener);
            holderHelper.getView(R.id.tv_recent).setVisibility(View.VISIBLE);
            //下面有其余数据
            if(getList()!=null&&!getList().isEmpty()){
                holderHelper.getView(R.id.tv_focus).setVisibility(View.VISIBLE);
            }else {
                holderHelper.getView(R.id.tv_focus).setVisibility(View.GONE);
            }
        }
        //最近联系人为空
        if(o==null||o.isEmpty()){
            //只有关注数据时，隐藏最近联系人标题
            if(getList()!=null&&!getList().isEmpty()){
                holderHelper.getView(R.id.tv_recent).setVisibility(View.GONE);
                holderHelper.getView(R.id.tv_focus).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickBeanListener(OnClickBeanListener onClickBeanListener) {
        this.onClickBeanListener = onClickBeanListener;
    }

    /**
     * This callback is shared by this adapter and CircleContactsHeaderAdapter for taps on a
     * contact row.
     */
    public interface OnClickBeanListener{
        void onClickBean(MyContactsBean myContactsBean);
    }

}
