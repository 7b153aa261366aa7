package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * All related comics of an author or user page: the rows of AuthorRelativeAdapter.
 */
public class KMHAuthorRelativeAdapter extends AuthorRelativeAdapter {

    public KMHAuthorRelativeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
