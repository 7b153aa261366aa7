/*
 * Callback passed to LoopView.setLoopListener; it receives the index of the selected item.
 */
package com.raldazo.icartoon.view.pickerview;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
