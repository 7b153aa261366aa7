package com.raldazo.icartoon.view.groupchannel;

import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the channel editing grid. groups.get(0) is "my channels", the others are the channel
 * groups; an item's groupIndex is the index of the group it comes from (0: pinned in my channels).
 * Adapter positions: 0 my header (view type 0), 1..n my items (1), then per group its header (2)
 * and its shown items (3; none while the group is closed).
 */
public class ChannelDataD {
    public final List<ComicSortBean> groups;
    /** Cached item count; -1 makes getItemCount count again. */
    public int allItemCount = -1;
    /** Set when an item went back into an empty group; cleared by the adapter. */
    public boolean isAddOtherGroupF;
    /** Set when an item taken out of a group left it empty; cleared by the adapter. */
    public boolean isDelOtherGroupL;

    public ChannelDataD(List<ComicSortBean> groups) {
        this.groups = groups;
        for (ComicSortBean group : groups) {
            if (group.dataList == null) group.dataList = new ArrayList<>();
        }
    }

    private static List<BookItemBean> shown(ComicSortBean group) {
        return group.dataList == null ? new ArrayList<BookItemBean>() : group.dataList;
    }

    /** Adapter position of the header of groups.get(groupIndex). */
    private int headerPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) position += 1 + shown(groups.get(i)).size();
        return position;
    }

    /** {group index, index in its shown list (-1 for the header)} of an adapter position, or null. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            int size = shown(groups.get(g)).size();
            if (position <= start + size) return position < start ? null : new int[]{g, position - start - 1};
            start += 1 + size;
        }
        return null;
    }

    public int getItemCount() {
        if (allItemCount < 0) allItemCount = headerPosition(groups.size());
        return allItemCount;
    }

    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at == null) return -1;
        return at[0] == 0 ? (at[1] < 0 ? 0 : 1) : (at[1] < 0 ? 2 : 3);
    }

    public ComicSortBean getMyChannelItems() {
        return groups.get(0);
    }

    public ComicSortBean getOtherChannelItems(int groupIndex) {
        return groups.get(groupIndex);
    }

    /** The group whose header is at this adapter position, or null. */
    public ComicSortBean getGroupBean(int position) {
        int[] at = locate(position);
        return at == null || at[1] >= 0 ? null : groups.get(at[0]);
    }

    /** The my-channel item at this adapter position, or null. */
    public BookItemBean getMyChannelItem(int position) {
        int[] at = locate(position);
        return at == null || at[0] != 0 || at[1] < 0 ? null : shown(groups.get(0)).get(at[1]);
    }

    /** The group item at this adapter position, or null. */
    public BookItemBean getOtherChannelItem(int position) {
        int[] at = locate(position);
        return at == null || at[0] == 0 || at[1] < 0 ? null : shown(groups.get(at[0])).get(at[1]);
    }

    public boolean isHaveOtherGroup(int groupIndex) {
        return groupIndex > 0 && groupIndex < groups.size();
    }

    /** Adapter position of the first item of groups.get(groupIndex). */
    public int getOtherGroupF(int groupIndex) {
        return headerPosition(groupIndex) + 1;
    }

    /** Takes the my-channel item at this adapter position out of my channels only. */
    public void OnlyMoveMy(int position) {
        BookItemBean item = getMyChannelItem(position);
        if (item != null) shown(groups.get(0)).remove(item);
        allItemCount = -1;
    }

    /** Moves the my-channel item at this adapter position to the front of its own group. */
    public MoveResultBean moveMyToOther(int position) {
        MoveResultBean result = new MoveResultBean();
        BookItemBean item = getMyChannelItem(position);
        if (item == null || !isHaveOtherGroup(item.groupIndex)) return result;
        ComicSortBean group = groups.get(item.groupIndex);
        shown(groups.get(0)).remove(item);
        item.isClose = group.isClose();
        List<BookItemBean> target = group.isClose() ? group.soureDataList : group.dataList;
        if (target == null) {
            target = new ArrayList<>();
            if (group.isClose()) group.soureDataList = target;
            else group.dataList = target;
        }
        isAddOtherGroupF = target.isEmpty();
        target.add(0, item);
        allItemCount = -1;
        result.isClose = group.isClose();
        result.groupFirstIndex = group.isClose() ? headerPosition(item.groupIndex) : headerPosition(item.groupIndex) + 1;
        return result;
    }

    /** Moves the group item at this adapter position to the end of my channels; returns that position, or -1. */
    public int moveOtherToMy(int position) {
        int[] at = locate(position);
        if (at == null || at[0] == 0 || at[1] < 0) return -1;
        List<BookItemBean> list = shown(groups.get(at[0]));
        BookItemBean item = list.remove(at[1]);
        isDelOtherGroupL = list.isEmpty();
        shown(groups.get(0)).add(item);
        allItemCount = -1;
        return position;
    }
}
