/*
 * Lists circles to pick from in CircleChooseActivity, showing each circle's name, follower count
 * and image. Any circle already in the activity's selection list shows its 1-based place in that
 * list. While a search key is set, every case-insensitive match of it in the name is coloured.
 * Taps go to OnChooseCircleListener; the selection is owned by the activity, so rows show a new
 * order only after they are rebound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.listener.OnChooseCircleListener;
import com.raldazo.icartoon.ui.circle.CircleChooseActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleChooseAdapter extends CanRVAdapter<CommunityStarBean> {
    /**
     * Defaults to "" so the URL concatenation in setView adds nothing, rather than the text
     * "null", when the user has no community data.
     */
    private String imageLimit = "";
    private String imageDomin = "";
    private String searchKey;
    private OnChooseCircleListener onChooseCircleListener;
    private CircleChooseActivity activity;

    public CircleChooseAdapter(RecyclerView recyclerView, CircleChooseActivity activity) {
        super(recyclerView, R.layout.item_circle_choose);
        this.activity = activity;
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && userBean.community_data != null) {
            this.imageDomin = userBean.community_data.imagedomain;
            this.imageLimit = userBean.community_data.imagelimit;
        }
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final CommunityStarBean bean) {
        // The name is highlighted only while a non-empty key is set; otherwise it is shown as
        // plain text.
        if (!TextUtils.isEmpty(searchKey)) {
            SpannableString spannableString = hightSearchKey(new SpannableString(bean.Name));
            helper.setText(R.id.tv_title, spannableString);
        } else {
            helper.setText(R.id.tv_title, bean.Name);
        }
        helper.setText(R.id.tv_desc, mContext.getString(R.string.circle_choose_people_num, Utils.getStringByLongNumber(bean.FocusNum)));
        // The image URL is domain + image path + suffix, decoded at 200x200dp.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_image), imageDomin + bean.Image + imageLimit, PhoneHelper.getInstance().dp2Px(200), PhoneHelper.getInstance().dp2Px(200), true);
        TextView view = (TextView) helper.getView(R.id.tv_choose);
        // The selection is scanned in order; a match shows i + 1 and stops, so the third selected
        // circle shows "3". Each miss resets the badge, so a recycled row does not keep an earlier
        // number.
        if (activity.getSelectList().size() > 0) {
            for (int i = 0; i < activity.getSelectList().size(); i++) {
                CommunityStarBean starBean = activity.getSelectList().get(i);
                if (bean.Id == starBean.Id) {
                    view.setText(String.valueOf(i + 1));
                    view.setBackgroundResource(R.drawable.shape_image_picker_checked_circle_bg);
                    break;
                } else {
                    view.setText("");
                    view.setBackgroundResource(R.drawable.shape_circle_choose_bg);
                }
            }
        } else {
            view.setText("");
            view.setBackgroundResource(R.drawable.shape_circle_choose_bg);
        }
        // A new listener is set on the whole row on every bind, capturing this row's bean.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseCircleListener != null) {
                    onChooseCircleListener.onChoose(bean);
                }
            }
        });
    }


    /**
     * Pattern.quote makes regex characters in the key literal, and CASE_INSENSITIVE matches any
     * case; the key "ab" in "AbcAB" colours characters 0 to 2 and 3 to 5. Spans are added to the
     * SpannableString passed in, which is also returned.
     */
    private SpannableString hightSearchKey(SpannableString spannableString) {
        String userName = spannableString.toString();
        Pattern userNamePattern = Pattern.compile(Pattern.quote(searchKey), Pattern.CASE_INSENSITIVE);
        Matcher userNameMatcher = userNamePattern.matcher(userName);
        while (userNameMatcher.find()) {
            int start = userNameMatcher.start();
            int end = userNameMatcher.end();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Only stores the key; rows show it once they are rebound.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Empty because row taps are set up in setView, where the bound bean is available.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    public void setOnChooseCircleListener(OnChooseCircleListener onChooseCircleListener) {
        this.onChooseCircleListener = onChooseCircleListener;
    }
}
