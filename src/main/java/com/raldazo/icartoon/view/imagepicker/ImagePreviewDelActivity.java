/*
 * Builds the whole screen in code: a black FrameLayout with a MultiTouchViewPager filling it and a
 * bar laid over its top. The list read from the intent is the one state everything shares.
 * PreviewAdapter pages over it, updateTitle counts it, deleteCurrent shrinks it and finish sends
 * it back. Page changes and deletions refresh the bar's title, and tapping a picture hides or
 * shows the bar.
 */
package com.raldazo.icartoon.view.imagepicker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;
import com.raldazo.icartoon.view.preview.MultiTouchViewPager;
import com.raldazo.icartoon.view.preview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the chosen pictures (EXTRA_IMAGE_ITEMS, from EXTRA_SELECTED_IMAGE_POSITION),
 * zoomable, and deletes the one shown; the pictures left go back as RESULT_OK in EXTRA_IMAGE_ITEMS.
 */
public class ImagePreviewDelActivity extends SwipeBackActivity {
    /**
     * Read by the adapter, the title and deleteCurrent; whatever is left in it at finish is the
     * result.
     */
    private ArrayList<ImageItem> mItems;
    private ViewPager mPager;
    private TextView mTitle;
    private View mBar;

    @Override
    @SuppressWarnings("unchecked")
    public void initView(Bundle savedInstanceState) {
        mItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // A missing extra becomes an empty list, so the adapter, the title and finish never meet
        // null.
        if (mItems == null) mItems = new ArrayList<>();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new MultiTouchViewPager(this);
        mPager.setAdapter(new PreviewAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xCC222222);
        bar.addView(text("返回", v -> finish()));
        mTitle = text("", null);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(text("删除", v -> deleteCurrent()));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBar = bar;
        setContentView(root);
        // Jumps without animation to the requested page (default 0). The title is set directly
        // after, because no page change fires when the start page is already the current one.
        mPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
    }

    private TextView text(String s, View.OnClickListener click) {
        TextView t = new TextView(this);
        // 12 dp in pixels: at density 2 the padding is 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        if (click != null) t.setOnClickListener(click);
        return t;
    }

    /**
     * Shows the one-based position over the count: the third of five pictures shows 3/5.
     */
    private void updateTitle() {
        mTitle.setText((mPager.getCurrentItem() + 1) + "/" + mItems.size());
    }

    private void deleteCurrent() {
        // Guards a delete on an empty list, where remove would throw.
        if (mItems.isEmpty()) return;
        mItems.remove(mPager.getCurrentItem());
        // Removing the last picture leaves nothing to show, so the screen closes and returns the
        // empty list.
        if (mItems.isEmpty()) {
            finish();
            return;
        }
        // The pager keeps its index, clamped to the new count. The next picture takes the deleted
        // one's place, or the new last one if the last was deleted. The title is refreshed here
        // because the index may not change, and then no page change fires.
        mPager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void finish() {
        // Setting the result here means every way out returns the current list: the first bar
        // text, deleting the last picture or any other finish call.
        setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mItems));
        super.finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged rebuild every page; without it, pages would keep the
            // pictures they had before a removal shifted the positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView image = new PhotoDraweeView(ImagePreviewDelActivity.this);
            // The picture is decoded at about a square of the screen width, e.g. 1080 x 1080 on a
            // 1080 px wide screen, whatever its own shape.
            int size = getResources().getDisplayMetrics().widthPixels;
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(mItems.get(position).path)))
                            .setResizeOptions(new ResizeOptions(size, size)).build())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                            // Once decoded, the picture's real size goes to the zoom view.
                            if (info != null) image.update(info.getWidth(), info.getHeight());
                        }
                    }).build());
            // A tap flips the bar between VISIBLE and GONE.
            image.setOnViewTapListener((view, x, y) -> mBar.setVisibility(mBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
