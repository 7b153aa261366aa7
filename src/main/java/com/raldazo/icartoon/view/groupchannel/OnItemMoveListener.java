package com.raldazo.icartoon.view.groupchannel;

/**
 * An adapter that moves an item dragged from one adapter position onto another.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
