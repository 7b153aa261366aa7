/*
 * One emoji panel page is built from the EmojiBean stored under "intent_bean" by newInstance. With
 * a bean, that set is shown in an EmojiMainLayout. With no bean, or no arguments at all, an
 * EmoticonsBean is built from PanelEmojiLayout's built-in list instead. Either way, picks and
 * deletes go through CyanExpressionFragment.inputCallback.
 */
package com.raldazo.icartoon.ui.comment;

import android.os.Bundle;

import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.model.EmoticonsBean;
import com.raldazo.icartoon.view.emoji.EmojiMainLayout;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;

/**
 * A paged page of the editors' emoji panels: one server emoji set (its gifs), or, for a null set,
 * the text emoticons. Picks go into the screen's input like CyanExpressionFragment's.
 */
public class CustomExpressionFragment extends BaseFragment {

    public static CustomExpressionFragment newInstance(EmojiBean emojiBean) {
        CustomExpressionFragment fragment = new CustomExpressionFragment();
        Bundle bundle = new Bundle();
        // A null bean may be stored here, and it selects the text-emoticon page in initView.
        bundle.putSerializable("intent_bean", emojiBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Missing arguments, as when the fragment is created without newInstance, are treated like
        // a null bean.
        EmojiBean emojiBean = getArguments() == null ? null : (EmojiBean) getArguments().getSerializable("intent_bean");
        // The callback looks up its EditText only when an event arrives, so nothing here depends
        // on which input has focus at build time.
        PanelEmojiLayout.EmojiCallback callback = CyanExpressionFragment.inputCallback(this);
        if (emojiBean != null) {
            setContentView(new EmojiMainLayout(getActivity(), emojiBean, callback));
        } else {
            EmoticonsBean emoticons = new EmoticonsBean();
            emoticons.emoticons = PanelEmojiLayout.getEmoticonslist();
            setContentView(new EmojiMainLayout(getActivity(), emoticons, callback));
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
