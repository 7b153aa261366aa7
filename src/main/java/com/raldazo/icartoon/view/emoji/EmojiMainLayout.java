/*
 * Splits one emoji set into swipeable pages and hosts them in a ViewPager with a circle indicator.
 * One constructor takes an EmojiBean that holds a name, a count and a base URL; the other takes an
 * EmoticonsBean that holds a list of emoticons. Either way it inflates its layout, binds the pager
 * and indicator, builds EmojiSubLayout pages (8 per page for emojis, 12 per page for emoticons)
 * and gives each page the same callback. The pages are built once, during construction, so a
 * callback has to be passed to the constructor to reach them.
 */
package com.raldazo.icartoon.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.EmoticonsBean;
import com.raldazo.icartoon.view.autopager.CircleIndicator;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class EmojiMainLayout extends SkinCompatFrameLayout {


    private Context                context;
    private EmojiBean              emojiDataBean;
    private EmoticonsBean          emoticonsBean;
    /**
     * Holds the page views in order; it is filled only during construction and then handed to the
     * adapter.
     */
    private List<View>             emojiViews  = new ArrayList<>();

    @BindView(R.id.circle_indicator)
    CircleIndicator      circleIndicator;
    @BindView(R.id.viewPager)
    ViewPagerFixed       viewPager;

    private PanelEmojiLayout.EmojiCallback panelCallback;

    /**
     * Only the first non-null callback is kept. A null array, an empty array or an array of only
     * nulls leaves the pages without a callback.
     */
    public EmojiMainLayout(Context context, EmojiBean emojiBean, PanelEmojiLayout.EmojiCallback... emojiCallbacks) {
        super(context);
        this.context = context;
        this.emojiDataBean = emojiBean;
        if (emojiCallbacks != null) {
            for (PanelEmojiLayout.EmojiCallback emojiCallback : emojiCallbacks) {
                if (emojiCallback != null) {
                    this.panelCallback = emojiCallback;
                    break;
                }
            }
        }

        initView();
    }

    /**
     * Same steps as the EmojiBean constructor; because only emoticonsBean is set here,
     * initEmojiData builds emoticon pages.
     */
    public EmojiMainLayout(Context context, EmoticonsBean emojiBean, PanelEmojiLayout.EmojiCallback... emojiCallbacks) {
        super(context);
        this.context = context;
        this.emoticonsBean = emojiBean;
        if (emojiCallbacks != null) {
            for (PanelEmojiLayout.EmojiCallback emojiCallback : emojiCallbacks) {
                if (emojiCallback != null) {
                    this.panelCallback = emojiCallback;
                    break;
                }
            }
        }

        initView();
    }


    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.fragment_custom_expression, null);

        addView(contentView, layoutParams);
        // Binding has to follow addView, because the pager and indicator are looked up inside the
        // content that was just added.
        ButterKnife.bind(this, this);

        initEmojiData();
    }

    /**
     * 初始化表情数据
     */
    private void initEmojiData() {
        // emojiDataBean takes priority over emoticonsBean. If both are null, no pages are built
        // and the pager gets an empty adapter.
        if (emojiDataBean != null) {
            creatViewsWithEmoji();
        } else if (emoticonsBean != null) {
            creatViewsWithEmoticons();
        }
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(emojiViews);
        viewPager.setAdapter(adapter);
        // The indicator is tied to the pager only after the adapter is set, so it sees the right
        // page count.
        circleIndicator.setViewPager(viewPager);
    }


    /**
     * 创建分页子布局
     */
    private void creatViewsWithEmoji() {
        // Collects up to 8 emojis per page. For a count of 20, two full pages of 8 are made inside
        // the loop and 4 are left for the tail page below.
        EmojiDataBean bean = new EmojiDataBean();
        bean.emojiurl = emojiDataBean.emojiurl;
        bean.emojilist = new ArrayList<>();
        for (int i = 0; i < emojiDataBean.count; i++) {

            EmojiBean b = new EmojiBean();

            b.count = (i + 1);
            b.name = emojiDataBean.name;
            // Builds each emoji's URL as base + name + "/" + number + ".gif", numbering from 1 to
            // count, so the third entry of set abc ends in "abc/3.gif".
            b.emojiurl = emojiDataBean.emojiurl + emojiDataBean.name + "/" + b.count + ".gif";
            bean.emojilist.add(b);

            if (bean.emojilist.size() == 8) {
                EmojiSubLayout layout = new EmojiSubLayout(context, bean);
                layout.setEmojiCallback(panelCallback);
                emojiViews.add(layout);
                bean = new EmojiDataBean();
                bean.emojiurl = emojiDataBean.emojiurl;
                bean.emojilist = new ArrayList<>();

            }
        }

        // Adds a last page only for leftover items; a count that is an exact multiple of 8, or a
        // count of 0, adds nothing here.
        if (bean.emojilist.size() != 8 && bean.emojilist.size() != 0) {
            EmojiSubLayout layout = new EmojiSubLayout(context, bean);
            layout.setEmojiCallback(panelCallback);
            emojiViews.add(layout);
        }
    }

    /**
     * 创建分页子布局
     */
    private void creatViewsWithEmoticons() {
        EmoticonsBean bean = new EmoticonsBean();
        for (int i = 0; i < emoticonsBean.emoticons.size(); i++) {
            bean.emoticons.add(emoticonsBean.emoticons.get(i));

            // Emoticons are copied in their own order, 12 per page, so 25 emoticons give pages of
            // 12, 12 and 1.
            if (bean.emoticons.size() == 12) {
                EmojiSubLayout layout = new EmojiSubLayout(context, bean);
                layout.setEmojiCallback(panelCallback);
                emojiViews.add(layout);
                bean = new EmoticonsBean();
            }
        }

        if (bean.emoticons.size() != 12 && bean.emoticons.size() != 0) {
            EmojiSubLayout layout = new EmojiSubLayout(context, bean);
            layout.setEmojiCallback(panelCallback);
            emojiViews.add(layout);
        }
    }


}
