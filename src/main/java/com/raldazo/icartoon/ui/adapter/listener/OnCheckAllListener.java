/*
 * Callback reporting an index together with check-all and query-change flags.
 */
package com.raldazo.icartoon.ui.adapter.listener;

public interface OnCheckAllListener {
    void onCheckAll(int index, boolean isCheckAll, boolean isChangeQuery);
}
