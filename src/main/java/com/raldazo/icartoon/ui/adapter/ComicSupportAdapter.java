/*
 * Builds one pager page per support campaign, inflating item_comic_support afresh in
 * instantiateItem and removing it in destroyItem, so a page keeps no state between visits. Each
 * page reads only its own ComicSupportBean, whose last_round and current_round may be null; then
 * the tips are hidden and the amounts fall back to zero. The supporter avatars and the person
 * count open the rank list for the current round. The support button sends a missing or device
 * user to login, and otherwise builds the pay dialog from the bean's prices, rank and round.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicSupportBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.SupportRankListActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SupportPayDialog;
import com.raldazo.icartoon.view.other.RCFSupportCountdownView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.List;

/**
 * The support (raise) campaigns of a comic, one page each, as the last chapter's footer shows one:
 * how the last round ended, the message, raised and target amounts, the time left, the supporters
 * with the first three avatars (opening the rank), and the button that opens the pay dialog (a
 * guest or device account is sent to login).
 */
public class ComicSupportAdapter extends PagerAdapter {
    private final Activity mActivity;
    private final List<ComicSupportBean> mList;

    public ComicSupportAdapter(Context context, List<ComicSupportBean> list, UltraViewPager viewPager) {
        // The Context is cast, so the adapter must be given an Activity or the constructor throws
        // ClassCastException.
        mActivity = (Activity) context;
        // The list is held as given and getCount follows it, so a null list yields zero pages.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the inflated root view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page; when the position comes back, instantiateItem inflates a new view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_comic_support, container, false);
        final ComicSupportBean bean = mList.get(position);
        View tips = view.findViewById(R.id.ll_tips);
        tips.setVisibility(bean.last_round == null ? View.GONE : View.VISIBLE);
        if (bean.last_round != null) {
            // Status 2 marks the last round done; any other status shows the undone icon and text.
            boolean done = bean.last_round.status == 2;
            ((ImageView) view.findViewById(R.id.iv_tips)).setImageResource(done ? R.mipmap.icon_16_yiwancheng : R.mipmap.icon_16_weiwancheng);
            ((TextView) view.findViewById(R.id.tv_tips)).setText(done ? R.string.main_support_done : R.string.main_support_undone);
        }
        ((TextView) view.findViewById(R.id.tv_desc)).setText(bean.raise_message);
        // The round may be null; then both amounts show "0" and the person count 0 instead of
        // dereferencing it.
        ComicSupportBean.CurrentRoundBean round = bean.current_round;
        ((TextView) view.findViewById(R.id.tv_current_num)).setText(mActivity.getString(R.string.main_support_cy, round == null ? "0" : Utils.getStringByLongNumber(round.current_number)));
        ((TextView) view.findViewById(R.id.tv_target_num)).setText(mActivity.getString(R.string.main_support_cy, round == null ? "0" : Utils.getStringByLongNumber(round.target_number)));
        ((RCFSupportCountdownView) view.findViewById(R.id.ll_support_count_down)).setDefaultTimeShow(mActivity, (TextView) view.findViewById(R.id.tv_time), bean);
        TextView persons = (TextView) view.findViewById(R.id.tv_person_count);
        persons.setText(mActivity.getString(R.string.main_support_person_count, round == null ? 0 : round.user_number));
        int[] avatars = {R.id.iv_support1, R.id.iv_support2, R.id.iv_support3};
        // Only the first three rank entries get an avatar. With 5 entries all three show, with 2
        // the third is gone, and with none the whole rl_support row is hidden.
        int count = bean.rank == null ? 0 : bean.rank.size();
        for (int i = 0; i < avatars.length; i++) {
            SimpleDraweeView avatar = (SimpleDraweeView) view.findViewById(avatars[i]);
            avatar.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) Utils.setDraweeImage(avatar, Utils.replaceHeaderUrl(bean.rank.get(i).uid));
        }
        View support = view.findViewById(R.id.rl_support);
        support.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // One listener serves the supporters row and the person count. It does nothing until a
        // current round exists, because the rank screen is opened with that round's
        // target_start_flag.
        View.OnClickListener rank = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.current_round != null) {
                    SupportRankListActivity.startActivity(mActivity, bean.comic_id, bean.id, bean.current_round.target_start_flag, 0);
                }
            }
        };
        support.setOnClickListener(rank);
        persons.setOnClickListener(rank);
        view.findViewById(R.id.tv_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = App.getInstance().getUserBean();
                // A null user, or one whose type is "device" in any letter case, goes to login
                // instead of the dialog.
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                    LoginAccountActivity.startActivity(mActivity);
                    return;
                }
                // Without a current round the dialog gets 0 supporters and a null start flag. Auto
                // support is on for any non-zero round_unit.
                new SupportPayDialog.Builder(mActivity)
                        .setComicId(bean.comic_id)
                        .setPriceList(bean.raise_price, bean.raise_min_price)
                        .setRankList(bean.rank, bean.current_round == null ? 0 : bean.current_round.user_number,
                                bean.current_round == null ? null : bean.current_round.target_start_flag)
                        .setRaiseId(bean.id)
                        .setAutoSupport(bean.round_unit != 0)
                        .show();
            }
        });
        // The page is added to the container before it is returned, and isViewFromObject then
        // matches it by identity.
        container.addView(view);
        return view;
    }
}
