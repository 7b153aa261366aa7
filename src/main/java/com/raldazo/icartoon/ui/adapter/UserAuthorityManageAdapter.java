/*
 * Binds each authority identity bean to a row showing its relation type, relation name, role name,
 * description, creation time and a main-show button. Tapping the row header opens a comic, circle
 * or topic detail page, chosen by relation_type. setView and updateMainShow share currentMainShow.
 * Binding a main row records it there. updateMainShow uses it to clear the old main bean, then
 * re-sorts the whole list and rebinds every row.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComparatorUAtorIdtBean;
import com.raldazo.icartoon.model.UserAuthorityIdentityBean;
import com.raldazo.icartoon.ui.circle.CircleDetailActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.Collections;

/**
 * 认证身份管理
 */
public class UserAuthorityManageAdapter extends CanRVAdapter<UserAuthorityIdentityBean> {

    /**
     * Holds the last bound bean with is_main_show == 1, or the bean updateMainShow last made
     * main. It stays null until one of these happens. updateMainShow uses it to clear the
     * previous main identity.
     */
    private UserAuthorityIdentityBean currentMainShow;
    /**
     * Holds 2dp converted to pixels. setView multiplies it by the role name length to get the left
     * padding of tv_role_name.
     */
    private int padingLef;

    public UserAuthorityManageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_authority_identity_manage);
        padingLef = PhoneHelper.getInstance().dp2Px(2);
    }

    @Override
    protected void setView(final CanHolderHelper helper, int position, final UserAuthorityIdentityBean bean) {
        if (bean == null)
            return;
        // A relation_type outside 1 to 3 sets no text here, so a recycled holder keeps the label
        // of the bean it showed before.
        switch (bean.relation_type) {//1=>'漫画',2=>'圈子',3=>'话题'
            case 1:
                helper.setText(R.id.tv_relation_type, R.string.user_authority_identity_relation_comic);
                break;
            case 2:
                helper.setText(R.id.tv_relation_type, R.string.user_authority_identity_relation_circle);
                break;
            case 3:
                helper.setText(R.id.tv_relation_type, R.string.user_authority_identity_relation_topic);
                break;
        }
        helper.setText(R.id.tv_relation_name, bean.relation_name);
        TextView tvRoleName = helper.getTextView(R.id.tv_role_name);
        int length = 0;
        if (!TextUtils.isEmpty(bean.role_name)) {
            length = bean.role_name.length();
        }
        // For example, a 4-character role name gets 4 × 2dp = 8dp of left padding. An empty or
        // null name gets none.
        tvRoleName.setPadding(padingLef * length, 0, 0, 0);
        tvRoleName.setText(bean.role_name);

        helper.getView(R.id.ll_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // relationId starts at 0, so a relation_id that is null or not numeric, or that
                // parses as 0, ends the tap without opening anything.
                int relationId = 0;
                switch (bean.relation_type) {
                    case 1://1=>'漫画',2=>'圈子',3=>'话题'

                        // Comic relations pass relation_id on as a string without parsing it, so
                        // the zero check below does not apply to them.
                        Utils.startDetailActivity(v, mContext, bean.relation_id, bean.relation_name, false, "search");
                        break;
                    case 2:
                        try {
                            relationId = Integer.valueOf(bean.relation_id);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (relationId == 0)
                            return;
                        CircleDetailActivity.startActivity(mContext, relationId);
                        break;
                    case 3:
                        try {
                            relationId = Integer.valueOf(bean.relation_id);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (relationId == 0)
                            return;
                        TopicDetailActivity.startActivity(mContext, relationId);
                        break;
                }

            }
        });

        if (TextUtils.isEmpty(bean.description))
            helper.setText(R.id.tv_description, "暂无认证说明");
        else
            helper.setText(R.id.tv_description, mContext.getString(R.string.user_authority_identity_des, bean.description));
        helper.setText(R.id.tv_description, mContext.getString(R.string.user_authority_identity_des, TextUtils.isEmpty(bean.description) ? "暂无认证说明" : bean.description));
        // create_time is formatted through DateHelper.getDataString_2 and then placed into the
        // user_authority_identity_time string.
        helper.setText(R.id.tv_time, mContext.getString(R.string.user_authority_identity_time, DateHelper.getInstance().getDataString_2(bean.create_time)));
        TextView tvMainShow = helper.getTextView(R.id.tv_is_main_show);
        // Binding a main row stores the bean in currentMainShow, which is how updateMainShow
        // learns the current main bean. The button is disabled so the current main identity cannot
        // be chosen again.
        if (bean.is_main_show == 1) {//是否主显 0=>'否',1=>'是'
            this.currentMainShow = bean;
            tvMainShow.setEnabled(false);
            tvMainShow.setBackgroundResource(R.mipmap.icon_circle_zx);
            tvMainShow.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack9));
            tvMainShow.setText("主显");
        } else {
            tvMainShow.setEnabled(true);
            tvMainShow.setBackgroundResource(R.mipmap.icon_jianbian_button_long);
            tvMainShow.setTextColor(App.getInstance().getResources().getColor(R.color.colorWhite));
            tvMainShow.setText("设为主显");
        }

    }

    /**
     * Registers tv_is_main_show as an item-child click target, so taps on the button reach
     * CanRVAdapter's child click listener rather than a handler in this class.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_is_main_show);
    }

    /**
     * A null bean is ignored. If the bean already has the current main id, no flag changes, but
     * the list is still sorted and rebound. Example: current main id 5, tapped id 7. Bean 7
     * becomes 1, bean 5 becomes 0, then the rows are sorted and redrawn.
     */
    public void updateMainShow(UserAuthorityIdentityBean bean) {
        if (bean == null)
            return;

        if (currentMainShow == null) {//初始进来设置为主显
            bean.is_main_show = 1;
            currentMainShow = bean;
        } else if (currentMainShow.id != bean.id) {
            bean.is_main_show = 1;
            currentMainShow.is_main_show = 0;//新被设置为主显后，之前的主显，需要置为false
            // Points at the new main bean right away, so a further change clears it even before
            // the rebind after notifyDataSetChanged reaches it.
            currentMainShow = bean;
        }

        // Sorts the adapter's own list in place, then rebinds every row so each one's button
        // reflects the new flags.
        Collections.sort(getList(), new ComparatorUAtorIdtBean());//将主显放在第一
        notifyDataSetChanged();
    }


}
