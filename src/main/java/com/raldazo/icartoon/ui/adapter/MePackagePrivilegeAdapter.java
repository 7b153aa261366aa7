/*
 * Binds membership cards from CardClassSubjectsBean. A bean with main_type -1 becomes an add tile
 * that opens StoreActivity. Any other bean shows its name, a status line and an image chosen by
 * type, expiry time and is_effective. Tapping a card image sends users with no account, or with a
 * device account, to login, and sends everyone else to StoreCardActivity for that card type.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CardClassSubjectsBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.StoreActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.utils.Utils;

public class MePackagePrivilegeAdapter extends CanRVAdapter<CardClassSubjectsBean> {

    public MePackagePrivilegeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_me_package_privilege);

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CardClassSubjectsBean bean) {
        SimpleDraweeView sdvBgImg = helper.getView(R.id.sdv_bg_img);
        View rlAdd = helper.getView(R.id.rl_add);
        View rlOverDue = helper.getView(R.id.rl_overdue);

        // The add tile returns early, without touching the name, date or overdue views.
        if (bean.main_type == -1) {
            sdvBgImg.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreActivity.startActivity(mContext, 0, null, 1);
                }
            });
            return;
        } else {
            sdvBgImg.setVisibility(View.VISIBLE);
            rlAdd.setVisibility(View.GONE);
            // Clears the add-tile listener that a recycled row may still carry; card taps are
            // handled on the image instead.
            helper.getConvertView().setOnClickListener(null);

            helper.setText(R.id.tv_name, bean.name);
            // Computed before the listener is created so it can be captured as a final local.
            final int cardType = Utils.getCardTypeByType(bean.type);
            // Hidden by default; shown only in the expired branch below.
            rlOverDue.setVisibility(View.GONE);
            // Status precedence: type 6 shows its own text with the active image whatever its
            // time. Otherwise an overdue_time of 0 or less means not activated, is_effective 0
            // means expired, and anything else shows the formatted expiry date.
            if (bean.type == 6) {
                helper.setText(R.id.tv_date, R.string.package_un_active3);
                Utils.setDraweeImage(sdvBgImg, bean.img_icon);
            } else {
                if (bean.overdue_time <= 0) {
                    helper.setText(R.id.tv_date, R.string.package_un_active2);
                    Utils.setDraweeImage(sdvBgImg, bean.img_off);
                } else {
                    if (bean.is_effective == 0) {
                        helper.setText(R.id.tv_date, R.string.store_card_overdue);
                        Utils.setDraweeImage(sdvBgImg, bean.img_off);
                        rlOverDue.setVisibility(View.VISIBLE);
                    } else {
                        helper.setText(R.id.tv_date, mContext.getString(R.string.package_over_time, DateHelper.getInstance().getDataString_2(bean.overdue_time)));
                        Utils.setDraweeImage(sdvBgImg, bean.img_icon);
                    }
                }
            }
            sdvBgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.noMultiClick(view);
                    UserBean userBean = App.getInstance().getUserBean();
                    // A null user, or a user whose type is "device" ignoring case, is treated as
                    // not logged in.
                    if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                        LoginAccountActivity.startActivity(mContext);
                    } else {
                        StoreCardActivity.startActivity(mContext, cardType, bean.type);
                    }
                }
            });
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
