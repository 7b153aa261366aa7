/*
 * Builds an emoji input panel that inflates its layout, binds its child views and requests emoji
 * set data over HTTP as soon as it is constructed. A response that parses into an EmojiDataBean
 * hides the loading view and fills a pager in a fixed order: a CyEmojiLayout page, a page for the
 * built-in kaomoji list, then one page per server-supplied set. Tab labels are built in the same
 * order. A failed request or an unparseable response switches the loading view to another state,
 * and its try-again click repeats the request. Each page gets whatever panelCallback holds when
 * the response is handled, so setEmojiCallback should run before the data arrives.
 */
package com.raldazo.icartoon.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmojiDataBean;
import com.raldazo.icartoon.model.EmoticonsBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerWidgetEmoji;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatFrameLayout;

public class PanelEmojiLayout extends SkinCompatFrameLayout {
    @BindView(R.id.tab_emoji)
    TabPagerWidgetEmoji tabEmoji;
    @BindView(R.id.viewPager_emoji)
    ViewPagerFixed viewPagerEmoji;
    /**
     * Pages in pager order; index i here matches tab label i built in setupViewPager.
     */
    private List<View> emojiViews = new ArrayList<>();
    /**
     * Kept from the constructor for inflating pages and reading resources; the response handlers
     * also check it before touching views.
     */
    private Context context;
    private EmojiCallback panelCallback;
    @BindView(R.id.emoji_loadingView)
    ProgressLoadingView emojiLoadingView;

    public PanelEmojiLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added explicitly, so the wrap_content params passed
        // to addView decide its size.
        View mineNav = LayoutInflater.from(context).inflate(R.layout.view_panel_emoji, null);
        addView(mineNav, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        // Must follow addView: the bound ids are looked up in this view's tree, which only
        // contains them once the inflated layout is attached.
        ButterKnife.bind(this, PanelEmojiLayout.this);
        // The try-again action reissues the same request; pages are only built on success, so a
        // retry after a failure never adds duplicate pages.
        emojiLoadingView.setOnTryAgainOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getEmojiData();
            }
        });
        // The first request starts from the constructor.
        getEmojiData();
    }

    /*
    * 获取表情
    * */
    private void getEmojiData() {
        // Each attempt makes the loading view visible again, even after an earlier failure.
        emojiLoadingView.setVisibility(VISIBLE);
        emojiLoadingView.setProgress(true, false, "");
        // The request is tagged with this panel and uses cache type 0.
        CanOkHttp.getInstance().url(Constants.emoji).
                setCacheType(0).
                setTag(this).add("time", "").get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null) {
                    return;
                }
                // A null result, a parse exception or a null parse all fall through to the failure
                // state below.
                ResultBean resultBean = Utils.getResultBean(response);
                EmojiDataBean emojiDataBean = null;
                if (resultBean != null) {
                    try {
                        emojiDataBean = JSON.parseObject(resultBean.data, EmojiDataBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success hides the loading view and returns before the failure state is set.
                    if (emojiDataBean != null) {
                        emojiLoadingView.setVisibility(GONE);
                        setupViewPager(emojiDataBean);
                        return;
                    }
                }
                // Reached when the response gave no usable EmojiDataBean; same state as a network
                // failure.
                emojiLoadingView.setProgress(false, true, "");
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                super.onFailure(i, i1, s);
                if (context == null) {
                    return;
                }
                emojiLoadingView.setProgress(false, true, "");
            }
        });
    }

    /*
    * 设置表情类型
    * */
    private void setupViewPager(EmojiDataBean emojiDataBean) {
        // 创建输入表情
        CyEmojiLayout cyEmojiLayout = new CyEmojiLayout(context);
        // Receives the callback value as it is now; a later setEmojiCallback does not reach pages
        // already built.
        cyEmojiLayout.setEmojiCallback(panelCallback);
        emojiViews.add(cyEmojiLayout);

        EmoticonsBean emoticonsBean = new EmoticonsBean();
        // getEmoticonslist builds a new list on each call.
        emoticonsBean.emoticons = getEmoticonslist();
        EmojiMainLayout emojiLayout = new EmojiMainLayout(context, emoticonsBean, panelCallback);
        emojiViews.add(emojiLayout);
        String[] _strings;
        // With no server sets, only the two fixed pages and two labels exist.
        if (emojiDataBean != null && emojiDataBean.emojilist != null && emojiDataBean.emojilist.size() != 0) {
            // Two slots are reserved for the fixed tabs. For example, 3 sets give an array of 5,
            // with set names stored at indices 2, 3 and 4.
            _strings = new String[2 + emojiDataBean.emojilist.size()];
            for (int i = 0; i < emojiDataBean.emojilist.size(); i++) {
                EmojiBean emojiBean = emojiDataBean.emojilist.get(i);
                // Each set is given the shared emojiurl from the response before its page is
                // built.
                emojiBean.emojiurl = emojiDataBean.emojiurl;
                EmojiMainLayout emojiLayout2 = new EmojiMainLayout(context, emojiBean,panelCallback);
                emojiViews.add(emojiLayout2);
                _strings[i + 2] = emojiBean.name;
            }
        } else {
            _strings = new String[2];
        }
        // The adapter is created only after every page has been added, so it sees the full list.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(emojiViews);
        viewPagerEmoji.setAdapter(adapter);
        // Tab 0 is labelled with a resource URI string for a drawable rather than text; tab 1 uses
        // a localized string.
        _strings[0] = "res:///" + R.drawable.svg_comment_emoji;
        _strings[1] = context.getResources().getString(R.string.msg_emoticons);
        // The 75 dp limit is converted to pixels for the current screen.
        tabEmoji.setTabMaxWidth(PhoneHelper.getInstance().dp2Px(75));
        tabEmoji.setTabs(viewPagerEmoji, _strings, App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_nomal), App.getInstance().getResources().getDrawable(R.drawable.drawable_emoji_selected));
    }

    /*
    * 默认表现列表
    * */
    public static List<String> getEmoticonslist() {
        List<String> strings = new ArrayList<>();
        strings.add("(○’ω’○)");
        strings.add("(´・ω・`)");
        strings.add("(。-`ω´-)");
        strings.add("(ó㉨ò)");
        strings.add("・㉨・");
        strings.add("( ・◇・)？");
        strings.add("(´:ω:`)");
        strings.add("⁄(⁄⁄•⁄ω⁄•⁄⁄)⁄.");
        strings.add("≧▽≦");
        strings.add("y (/≧▽≦/)");
        strings.add("(/≧▽≦)/~┴┴");
        strings.add("(≧▽≦)(@)");
        strings.add("(≧3≦)/");
        strings.add("(≧ω≦)/ ");
        strings.add("o(≧ω≦)o");
        strings.add("o(≧o≦)o");
        strings.add("ˋ( ° ▽、° )");
        strings.add("(o^∇^o)");
        strings.add("o(*≧▽≦)ツ");
        strings.add("⊙﹏⊙");
        strings.add(">ㅂ<");
        strings.add("ˋ▽ˊ");
        strings.add("✪ε✪");
        strings.add("✪ω✪");
        strings.add("눈_눈");
        strings.add(",,Ծ‸Ծ,,");
        strings.add("π__π");
        strings.add("<(▰˘◡˘▰)>");
        strings.add("ˇ︿ˇ");
        strings.add("(・`ω´・)");
        strings.add("ʅ(‾◡◝)");
        strings.add("≧ω≦");
        strings.add("（^∀^）");
        strings.add("ヾ(=^▽^=)ノ");
        strings.add("(*T∇T*)");
        strings.add("(*・∇・*)");
        strings.add("(・ω・)");
        strings.add("(≡ω≡)");
        strings.add("(`・ω・´)");
        strings.add("(´・ω・`)");
        strings.add("(┙>∧<)┙へ┻┻");
        strings.add("（╯－_－）╯╧╧");
        strings.add("(╬▔皿▔)");
        strings.add("(`・д・´)");
        strings.add("(°皿°)");
        strings.add("(＃`皿´)");
        strings.add("Σ( ° △ °|||)︴");
        strings.add("∑(っ °Д °;)っ");
        strings.add("(⊙□⊙) ");
        strings.add("⊙▂⊙");
        strings.add("╮(╯▽╰)╭");
        strings.add("╮(╯_╰)╭");
        strings.add("(▔▽▔\") ");
        strings.add("（▔工▔lll）");
        strings.add("( _ _)ノ|");
        strings.add("ㄟ( ▔, ▔ )ㄏ");
        strings.add("＞ω＜");
        strings.add("＞﹏＜");
        strings.add("＞△＜");
        strings.add("＞▽＜");
        return strings;
    }

    public void setEmojiCallback(EmojiCallback emojiCallback) {
        this.panelCallback = emojiCallback;
    }

    public interface EmojiCallback {
         void onEmojiSelected(CharSequence emoji);  //选取某一个表情

         void onDeleteClick();     //删除
    }
}
