/*
 * Serves a fixed list of page views, each built in advance, to a ViewPager. Pages are added to the
 * container when shown and removed when the pager drops them, and the same view objects are reused
 * each time.
 */
package com.raldazo.icartoon.view.emoji;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.utils.CommunityUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> emojiViews = new ArrayList<>();

    public EmojiPagerAdapter(List<View> views) {
        // The adapter keeps its own list, so items added to the caller's list later do not change
        // the page count.
        emojiViews.addAll(views);
    }

    @Override
    public int getCount() {
        return CommunityUtils.isEmpty(emojiViews) ? 0 : emojiViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = emojiViews.get(position);
        // The same view instance is added each time its page comes back; destroyItem must remove
        // it first, because a View can have only one parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own view, so a page matches only by identity.
        return view == object;
    }
}
