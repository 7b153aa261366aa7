/*
 * Each UserHomeDynamicUpBean is bound to an item_user_home_dynamic_up card. Relative image paths
 * are completed with the domain prefix and limit suffix that are read once, at construction, from
 * the owner's community_data. A card with no image falls back to a 3:4 cover derived from
 * target_id. Where a tap leads depends on the card's action.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserHomeDynamicUpBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Cards of a user's home timeline: cover, title, the target's name, its statistic (name, number,
 * unit) and the date. A card about a star (action 35) opens the star's circle, any other the comic
 * it is about.
 */
public class UserHomeDynamicUpOAdapter extends CanRVAdapter<UserHomeDynamicUpBean> {
    /**
     * Both default to empty, so without community_data a relative path is used as it stands.
     */
    private String imageDomain = "", imageLimit = "";

    public UserHomeDynamicUpOAdapter(RecyclerView recyclerView, UserBean userBean) {
        super(recyclerView, R.layout.item_user_home_dynamic_up);
        if (userBean != null && userBean.community_data != null) {
            imageDomain = userBean.community_data.imagedomain;
            imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final UserHomeDynamicUpBean bean) {
        String image = bean.image;
        // A path such as "a/b.jpg" becomes domain + "a/b.jpg" + limit. Anything starting with
        // "http", https included, is left untouched.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) image = imageDomain + image + imageLimit;
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_cover), TextUtils.isEmpty(image) ? Utils.replaceFrontUrl_3_4(bean.target_id) : image);
        // show_text is preferred, and content is used only when show_text is empty.
        helper.setText(R.id.tv_dynamic_content, TextUtils.isEmpty(bean.show_text) ? bean.content : bean.show_text);
        helper.setText(R.id.tv_dynamic_desc, bean.target_name);
        // An empty statistic_name blanks the whole line, even when a number is set. Otherwise the
        // line is the name, then the formatted number, then the unit, with a null unit left out.
        String statistic = TextUtils.isEmpty(bean.statistic_name) ? "" : bean.statistic_name + Utils.getStringByLongNumber(bean.statistic_number) + (bean.statistic_unit == null ? "" : bean.statistic_unit);
        helper.setText(R.id.tv_statistic, statistic);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.create_time));
        helper.getView(R.id.ll_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (bean.action == 35) {
                    // A non-numeric target_id makes the tap do nothing for action 35.
                    if (Utils.isNumeric(bean.target_id)) CircleDetailActivity.startActivity(mContext, Integer.parseInt(bean.target_id));
                } else if (!TextUtils.isEmpty(bean.target_id)) {
                    // For any other action, an empty target_id does nothing. "user_home" is passed
                    // as the source tag.
                    Utils.startDetailActivity(v, mContext, bean.target_id, bean.target_name, "user_home");
                }
            }
        });
    }

    /**
     * Taps are wired in setView, so this per-holder hook is empty.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
