package com.raldazo.icartoon.view.groupchannel;

/**
 * Where an item moved back from my channels went: the adapter position it now has (for a closed
 * group, the group header's), and whether its group is closed (so the item is not shown).
 */
public class MoveResultBean {
    public int groupFirstIndex = -1;
    public boolean isClose;
}
