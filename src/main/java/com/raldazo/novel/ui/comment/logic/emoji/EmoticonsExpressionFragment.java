/*
 * Shows PanelEmojiLayout's emoticon strings in a grid. The adapter is an inline anonymous class
 * over that list. Each cell is a TextView holding one string, and a tap passes that string to the
 * input callback from CyanExpressionFragment.
 */
package com.raldazo.novel.ui.comment.logic.emoji;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;

import java.util.List;

import butterknife.BindView;

/**
 * The text emoticons as one scrolling grid of four columns; a tap types the emoticon into the
 * screen's input like CyanExpressionFragment's picks.
 */
public class EmoticonsExpressionFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_emoticons_expression);
        final List<String> emoticons = PanelEmojiLayout.getEmoticonslist();
        final PanelEmojiLayout.EmojiCallback callback = CyanExpressionFragment.inputCallback(this);
        // Converted once; every cell reuses this pixel value as its top and bottom padding.
        final int padding = PhoneHelper.getInstance().dp2Px(8);
        // Four columns, so for example 10 emoticons fill 3 rows, the last holding 2.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                // Keeps a long emoticon on one line so it does not wrap and make its row taller
                // than the others.
                view.setSingleLine();
                view.setPadding(0, padding, 0, padding);
                // RecyclerView.ViewHolder is abstract, so an empty subclass is made; the TextView
                // itself is all a cell needs.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The string is read per position on each bind, so a recycled cell shows and sends
                // its new item.
                final String emoticon = emoticons.get(position);
                ((TextView) holder.itemView).setText(emoticon);
                // Replaced on every bind, so a reused cell sends the string it now shows, not the
                // one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onEmojiSelected(emoticon);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Sized from the list captured in initView; an empty list gives an empty grid with
                // no cells.
                return emoticons.size();
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
