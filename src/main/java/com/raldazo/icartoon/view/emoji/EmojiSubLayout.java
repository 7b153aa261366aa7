/*
 * Shows one page of either emoticons or emojis as a four-column RecyclerView grid, and passes taps
 * to a panel callback. The constructor used decides the data type; initView then inflates the grid
 * layout, binds the recycler and fills it. Emoticon taps pass the tapped item as a String. Emoji
 * taps pass a SpannableString made from a snapshot of the tapped image and a "{emoji:name/number}"
 * token. The callback is read on each tap, so it may be set after construction.
 */
package com.raldazo.icartoon.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.EmoticonsBean;
import com.raldazo.icartoon.ui.adapter.CustomExpressionGridAdapter;
import com.raldazo.icartoon.ui.adapter.EmoticonsExpressionAdapter;
import com.raldazo.icartoon.utils.FaceConversionUtil;

import java.io.IOException;

import skin.support.widget.SkinCompatFrameLayout;

public class EmojiSubLayout extends SkinCompatFrameLayout {

    private Context context;
    private EmojiDataBean emojiDataBean;
    private EmoticonsBean emoticonsBean;
    /**
     * Kept as null until setEmojiCallback is called; taps made before that are ignored.
     */
    private PanelEmojiLayout.EmojiCallback panelCallback;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Emoji page: the bean's emojilist supplies the cells, and its name and count fields build the
     * text token.
     */
    public EmojiSubLayout(Context context, EmojiDataBean emojiDataBean) {
        super(context);
        this.context = context;
        this.emojiDataBean = emojiDataBean;

        initView();
    }

    /**
     * Emoticon page: each item in the bean's emoticons list is shown and passed back as is.
     */
    public EmojiSubLayout(Context context, EmoticonsBean emoticonsBean) {
        super(context);
        this.context = context;
        this.emoticonsBean = emoticonsBean;

        initView();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_custom_expression_grid, null);

        addView(contentView, layoutParams);
        // Binding has to come after addView, because the recycler is looked up inside the content
        // that was just added.
        ButterKnife.bind(this, this);

        initEmojiData();
    }

    /**
     * 初始化表情数据
     */
    private void initEmojiData() {
        // Emoticons take priority when both beans are set; with neither set, the grid is left
        // empty and has no adapter.
        if (emoticonsBean != null) {
            setViewWithEmoticons();
        } else if (emojiDataBean != null) {
            setViewWithEmojis();
        }
    }

    /**
     * 布局
     */
    private void setViewWithEmoticons() {

        // dimen_10 gives the spacing, used both as the transparent divider size in both directions
        // and as the left padding.
        int px = (int) getResources().getDimension(R.dimen.dimen_10);
        recycler.setLayoutManager(new GridLayoutManagerFix(context, 4));
        recycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(px).build());
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(px).build());
        // Only the left edge is padded; together with the vertical dividers this spaces the first
        // column like the others.
        recycler.setPadding(px, 0, 0, 0);
        recycler.addItemDecoration(new CanItemDecoration().setHeight(px));

        final EmoticonsExpressionAdapter emoticonsExpressionAdapter = new EmoticonsExpressionAdapter(recycler, context);
        // The page's own list is passed in, so the grid shows exactly the items chosen for this
        // page.
        emoticonsExpressionAdapter.setList(emoticonsBean.emoticons);
        recycler.setAdapter(emoticonsExpressionAdapter);
        emoticonsExpressionAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                try {
                    // Each item must be a String; any other type, or a failure in the callback, is
                    // caught and printed, and nothing else happens.
                    String name = (String) emoticonsExpressionAdapter.getItem(position);
                    if (panelCallback != null) {
                        panelCallback.onEmojiSelected(name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 布局
     */
    private void setViewWithEmojis() {

        int px = (int) getResources().getDimension(R.dimen.dimen_10);
        recycler.setLayoutManager(new GridLayoutManagerFix(context, 4));
        recycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(px).build());
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(px).build());
        recycler.setPadding(px, 0, 0, 0);
        recycler.addItemDecoration(new CanItemDecoration().setHeight(px));


        final CustomExpressionGridAdapter emojiExpressionAdapter = new CustomExpressionGridAdapter(recycler, context);
        emojiExpressionAdapter.setList(emojiDataBean.emojilist);
        recycler.setAdapter(emojiExpressionAdapter);
        emojiExpressionAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                try {
                    EmojiBean bean = (EmojiBean) emojiExpressionAdapter.getItem(position);
                    // The token joins the emoji's name and number, so name abc with count 3 gives
                    // "{emoji:abc/3}".
                    String emoji = "{emoji:" + bean.name + "/" + bean.count + "}";

                    // The tapped child view is expected to be the SimpleDraweeView that shows the
                    // image; only IOException is caught below.
                    SimpleDraweeView iv = (SimpleDraweeView) view;
                    iv.setDrawingCacheEnabled(true);
                    // The drawing cache is copied before it is turned off, because turning it off
                    // releases the cached bitmap the span still needs.
                    Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());
                    iv.setDrawingCacheEnabled(false);

                    // addEdtFace joins the snapshot image and the token text into the span that is
                    // passed on; if it throws IOException, no callback is made.
                    SpannableString spannableString = FaceConversionUtil.addEdtFace(context, bitmap, emoji);

                    if (panelCallback != null) {
                        panelCallback.onEmojiSelected(spannableString);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; the listeners above read this field on each tap.
     */
    public void setEmojiCallback(PanelEmojiLayout.EmojiCallback panelCallback) {
        this.panelCallback = panelCallback;
    }
}
