// Stand-in for the CanAdapter library (com.canyinghao:canadapter, not served on Maven Central):
// receives the clicks on item child views registered with CanHolderHelper.setItemChildClickListener.
package com.canyinghao.canadapter;

import android.view.View;

public class CanOnItemListener {
    public void onItemChildClick(View view, int position) {
    }

    public boolean onItemChildLongClick(View view, int position) {
        return false;
    }
}
