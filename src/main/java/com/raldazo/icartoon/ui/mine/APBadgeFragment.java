/*
 * Shows one user's badges of one type as a list of groups, each group holding a nested
 * three-column grid. newInstance stores the type, user id and self flag as arguments, and initView
 * reads them back and builds the outer list. initData and the retry button both call refresh,
 * which requests the badges from BadgeLogicCenter, recomputes haveBage, and fills the list on
 * success. wornIds, set through refreshBadgeWearStatus, is read by the grid adapter at each bind
 * to tag the worn badges.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.BadgeBean;
import com.raldazo.icartoon.model.BadgeGroupBean;
import com.raldazo.icartoon.model.BadgeRootBean;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One tab of a user's badge wall: the achievement (type 0) or privilege (type 1) badges in their
 * groups, three a row; owned ones lit, worn ones tagged. A badge opens its detail. Every load ends
 * with ACTION_RECEIVE_BADGE_DATA.
 */
public class APBadgeFragment extends BaseFragment {
    /** True when the user owns at least one badge of this tab. */
    public boolean haveBage;
    /**
     * badgeType, userId and isSelf come from the arguments and are passed unchanged to the badge
     * request; without arguments they keep 0, null and 0.
     */
    private int badgeType;
    private String userId;
    private int isSelf;
    /**
     * Starts as the empty set so the grid can call contains before any wear status arrives.
     */
    private Set<Integer> wornIds = Collections.emptySet();
    private ProgressLoadingView loadingView;
    private GroupAdapter adapter;

    /**
     * The bundle keys must match the ones initView reads back; values put in the arguments survive
     * the fragment being recreated by the system.
     */
    public static APBadgeFragment newInstance(int badgeType, String userId, int isSelf) {
        APBadgeFragment fragment = new APBadgeFragment();
        Bundle args = new Bundle();
        args.putInt("badge_type", badgeType);
        args.putString("intent_id", userId);
        args.putInt("is_self", isSelf);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            badgeType = args.getInt("badge_type");
            userId = args.getString("intent_id");
            isSelf = args.getInt("is_self");
        }
        setContentView(R.layout.fragment_badge);
        RecyclerViewEmpty recycler = (RecyclerViewEmpty) findViewById(R.id.can_content_view);
        loadingView = (ProgressLoadingView) findViewById(R.id.loadingView);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        adapter = new GroupAdapter(recycler);
        recycler.setAdapter(adapter);
        // The loading view is registered as the list's empty view, and refresh shows its progress
        // and error states through it.
        recycler.setEmptyView(loadingView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refresh();
    }

    public void refresh() {
        // refresh is public and may be called before initView has created the loading view;
        // returning here turns that into a no-op instead of a crash.
        if (loadingView == null) {
            return;
        }
        loadingView.setProgress(true, false, "");
        new BadgeLogicCenter(context).getUserBadgeDate(badgeType, isSelf, userId, new BadgeCallback<BadgeRootBean>() {
            @Override
            public void onSuccess(BadgeRootBean root) {
                loadingView.setProgress(false, false, "");
                // The flag is reset before counting so that a reload in which the user owns
                // nothing clears a value left by an earlier load. For example, groups [[0, 1],
                // [0]] of has_badge give true at the second badge, and all zeros leave it false.
                haveBage = false;
                // A null root, a null group list or a group with a null list counts as no badges;
                // a null group list is still passed to setList.
                List<BadgeGroupBean> groups = root == null ? null : root.list;
                if (groups != null) {
                    for (BadgeGroupBean group : groups) {
                        if (group.list != null) {
                            for (BadgeBean badge : group.list) {
                                haveBage |= badge.has_badge == 1;
                            }
                        }
                    }
                }
                adapter.setList(groups);
                // The event is posted on success and on failure alike, so anyone waiting for this
                // tab's load hears back either way; on success haveBage is already updated when
                // the event goes out.
                EventBus.getDefault().post(new Intent("ACTION_RECEIVE_BADGE_DATA"));
            }

            @Override
            public void onFailed(int error) {
                loadingView.setProgress(false, true, R.string.msg_network_error);
                EventBus.getDefault().post(new Intent("ACTION_RECEIVE_BADGE_DATA"));
            }
        });
    }

    /** The ids of the badges the user wears now. */
    public void refreshBadgeWearStatus(Set<Integer> badgeIds) {
        // A null argument becomes the empty set so the bind code needs no null check; the caller's
        // set is stored as is, so later changes to it show at the next bind.
        wornIds = badgeIds == null ? Collections.<Integer>emptySet() : badgeIds;
        if (adapter != null) {
            // Rebinding the outer rows hands each grid its group's list again, and the grid's
            // binds then recompute the worn tags from the new set.
            adapter.notifyDataSetChanged();
        }
    }

    private class GroupAdapter extends CanRVAdapter<BadgeGroupBean> {
        GroupAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_user_badge_edt);
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, BadgeGroupBean group) {
            // Falls back to name when group_name is null.
            helper.setText(R.id.tv_badge_group_name, group.group_name != null ? group.group_name : group.name);
            RecyclerView grid = (RecyclerView) helper.getView(R.id.recycler);
            // Recycled rows keep their grid and adapter, so only a fresh row gets the three-column
            // layout and an adapter; nested scrolling is turned off so the grid scrolls with the
            // outer list.
            if (grid.getAdapter() == null) {
                grid.setNestedScrollingEnabled(false);
                grid.setLayoutManager(new GridLayoutManagerFix(mContext, 3));
                grid.setAdapter(new BadgeAdapter(grid));
            }
            ((BadgeAdapter) grid.getAdapter()).setList(group.list);
        }

        @Override
        protected void setItemListener(CanHolderHelper helper) {
        }
    }

    private class BadgeAdapter extends CanRVAdapter<BadgeBean> {
        BadgeAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_user_badge_child_edt);
        }

        @Override
        protected void setView(CanHolderHelper helper, int position, final BadgeBean badge) {
            Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_badge), badge.getBadgeIcon());
            helper.setText(R.id.tv_badge_name, badge.badge_name);
            // isWearBadge is rewritten on the bean at each bind, so it follows the current wornIds
            // rather than the value stored at load time.
            badge.isWearBadge = wornIds.contains(badge.badge_id);
            // INVISIBLE rather than GONE keeps the tag's space, so cells don't shift when wear
            // status changes.
            helper.setVisibility(R.id.tv_badge_tag, badge.isWearBadge ? View.VISIBLE : View.INVISIBLE);
            helper.setText(R.id.tv_badge_tag, "");
            helper.setBackgroundRes(R.id.tv_badge_tag, R.drawable.shape_image_picker_checked_circle_bg);
            // Badges with has_badge other than 1 are drawn at half opacity.
            helper.getConvertView().setAlpha(badge.has_badge == 1 ? 1f : 0.5f);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the detail with the badge id and the viewed user's id, whether
                    // or not the badge is owned.
                    PrivilegeBadgeActivity.startActivity(mContext, badge.badge_id, userId);
                }
            });
        }

        @Override
        protected void setItemListener(CanHolderHelper helper) {
        }
    }
}
