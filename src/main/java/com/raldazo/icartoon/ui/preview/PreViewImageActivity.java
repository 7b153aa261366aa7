/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with an
 * optional list of small URLs used as low-resolution previews at the same indexes. initView reads
 * the extras into mList, mSmallList, position_key and hideToolbar before the pager adapter is
 * attached, so the adapter and the title counter see the final lists. Each page loads its URL
 * through Fresco into a zoomable view, and tapping a page closes the screen. Long-pressing a page
 * opens a bottom sheet whose save action, like the toolbar download button, copies the current
 * image from the disk cache into the DCIM folder.
 */
package com.raldazo.icartoon.ui.preview;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.comic.shenmanhua.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.autopager.CircleIndicator;
import com.raldazo.icartoon.view.preview.MultiTouchViewPager;
import com.raldazo.icartoon.view.preview.OnViewTapListener;
import com.raldazo.icartoon.view.preview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预览图
 */
public class PreViewImageActivity extends SwipeBackActivity implements ScreenAutoTracker {
    /**
     * Intent extra keys read in initView: the two lists are read as string array lists, the
     * position as an int and HIDE_TOOLBAR as a boolean.
     */
    public static final String HIDE_TOOLBAR = "HIDE_TOOLBAR";
    public static final String ARRAY_LIST = "ARRAY_LIST";
    public static final String ARRAY_SMALL_LIST = "ARRAY_SMALL_LIST";
    public static final String POSITION_KEY = "POSITION_KEY";
    @BindView(R.id.view_pager)
    MultiTouchViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.fl_images)
    FrameLayout flImages;
    @BindView(R.id.image_one)
    PhotoDraweeView image;
    @BindView(R.id.ib_back)
    View ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_down)
    View ibDown;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    /**
     * Full-size URLs, one per pager page; mSmallList is matched to it by index and may be shorter
     * or empty.
     */
    List<String> mList = new ArrayList<>();
    List<String> mSmallList = new ArrayList<>();
    /**
     * Page to open first; it is ignored when it is not below mList.size().
     */
    int position_key;
    /**
     * Built on the first long-press and reused afterwards, together with avatarView.
     */
    private BaseBottomSheetDialog avatarDialog;
    private View avatarView;
    private boolean hideToolbar;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_preview_image);
        ButterKnife.bind(this);
        // When Utils.isMaxLOLLIPOP() holds, the toolbar grows by the status bar height and is
        // padded down by the same amount so its content sits below the bar, e.g. a 24px status bar
        // and a 56px action bar give height 80 with 24 top padding.
        if (Utils.isMaxLOLLIPOP()) {
            int pandding=getStatusBarHeight();
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) flToolbar.getLayoutParams();
            params.height=pandding+getActionBarSize();
            flToolbar.setLayoutParams(params);
            flToolbar.setPadding(0,pandding,0,0);
        }
        // Null or empty extras leave the list empty, which gives a pager with no pages.
        if (getIntent().hasExtra(ARRAY_LIST)) {
            List<String> mSList = getIntent().getStringArrayListExtra(ARRAY_LIST);
            if (mSList != null && !mSList.isEmpty()) {
                mList.addAll(mSList);
            }
        }
        if (getIntent().hasExtra(ARRAY_SMALL_LIST)) {
            List<String> mSSList = getIntent().getStringArrayListExtra(ARRAY_SMALL_LIST);
            if (mSSList != null && !mSSList.isEmpty()) {
                mSmallList.addAll(mSSList);
            }
        }

        if (getIntent().hasExtra(HIDE_TOOLBAR)) {
            hideToolbar = getIntent().getBooleanExtra(HIDE_TOOLBAR, false);
        }
        if (getIntent().hasExtra(POSITION_KEY)) {
            position_key = getIntent().getIntExtra(POSITION_KEY, 0);
        }
        // Copies the "intent_goto" flag into the inherited isBackPressed field; when the extra is
        // absent the field keeps its value.
        if (getIntent().hasExtra("intent_goto")){
            isBackPressed = getIntent().getBooleanExtra("intent_goto",false);
        }
        // The single-image view stays hidden; every image, even a lone one, is shown through the
        // pager.
        image.setVisibility(View.GONE);
        flImages.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new DraweePagerAdapter());
        indicator.setViewPager(viewPager);
        // Guarded so that a position past the end of the list leaves the pager on page 0.
        if (position_key < mList.size()) {
            viewPager.setCurrentItem(position_key);
        }
        indicator.setVisibility(View.GONE);
        // The counter is 1-based: starting on index 2 of 5 URLs shows "3/5". With one or no image
        // the title is blanked and made invisible but still keeps its space.
        if (mList.size() > 1) {
            tvTitle.setText((viewPager.getCurrentItem() + 1) + "/" + mList.size());
        } else {
            tvTitle.setText("");
            tvTitle.setVisibility(View.INVISIBLE);
        }
        // The title background is the tag shape tinted black at alpha 50 of 255.
        Drawable selectedDrawable = getResources().getDrawable(com.raldazo.icartoon.R.drawable.drawable_detail_tag_shape);
        Drawable grayDrawable = Utils.tintDrawable(selectedDrawable, Color.argb(50, 0, 0, 0));
        tvTitle.setBackgroundDrawable(grayDrawable);
        // Without a toolbar the root view gets a translucent black background instead.
        if (hideToolbar) {
            flToolbar.setVisibility(View.GONE);
            getRootView().setBackgroundResource(com.raldazo.icartoon.R.color.colorBlackAlpha5);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes; this also runs with one image, but the
                // title is invisible then.
                tvTitle.setText((position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Lazily builds the save/cancel sheet the first time; later calls reuse it and first set the
     * sheet back to collapsed so it reopens in the same state.
     */
    private void showAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new BaseBottomSheetDialog(context);
            avatarView = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_preview_image, null);
            avatarView.findViewById(com.raldazo.icartoon.R.id.ll_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving finishes asynchronously, so the sheet is dismissed right away without
                    // waiting for the result.
                    savePic();
                    if (avatarDialog != null && avatarDialog.isShowing()) {
                        avatarDialog.dismiss();
                    }
                }
            });
            avatarView.findViewById(com.raldazo.icartoon.R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarDialog != null && avatarDialog.isShowing()) {
                        avatarDialog.dismiss();
                    }
                }
            });
            avatarDialog.setContentView(avatarView);
            avatarDialog.show();
        } else {
            BottomSheetBehavior.from((View) avatarView.getParent()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            avatarDialog.show();
        }
    }

    /**
     * Builds a Fresco controller for one page: the full URL is resized to at most
     * Utils.getPicWidth on each side, and a matching small URL, if any, is loaded as a 120dp
     * preview first.
     */
    private void setPhotoViewUrl(int position, String url, final PhotoDraweeView photoDraweeView) {
        int width = Utils.getPicWidth(context);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(new ResizeOptions(width, width))
                .build();
        //showImage
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setAutoPlayAnimations(true);
        try {
            // The index must exist in mSmallList, e.g. with 5 full URLs and 3 small ones, pages 3
            // and 4 load with no preview. Errors while building the preview are caught so the full
            // image still loads.
            if (mSmallList != null && !mSmallList.isEmpty() && mSmallList.size() > position) {
                ImageRequest lowerReque = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(mSmallList.get(position)))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setResizeOptions(new ResizeOptions(PhoneHelper.getInstance().dp2Px(120f),
                                PhoneHelper.getInstance().dp2Px(120f))
                        )
                        .build();
                controllerBuilder.setLowResImageRequest(lowerReque);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        controllerBuilder.setImageRequest(request);
        // Passing the view's current controller lets Fresco reuse it instead of creating a new
        // one.
        controllerBuilder.setOldController(photoDraweeView.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Null info leaves nothing to measure, so the zoom view is not resized.
                if (imageInfo == null) {
                    return;
                }
                // Gives the zoomable view the decoded size so its scaling fits the image.
                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                AppLogger.e( imageInfo.getWidth() + "onFinalImageSet" + imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                AppLogger.e("onIntermediateImageSet" + id);
            }
        });
        photoDraweeView.setController(controllerBuilder.build());
        // A single tap closes the screen through the same path as the back button.
        photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onBackPressed();
            }
        });
    }

    /**
     * Both toolbar buttons route here; ib_down saves whichever page is currently shown.
     */
    @OnClick({R.id.ib_back, R.id.ib_down})
    public void click(View view) {
        switch (view.getId()) {
            case com.raldazo.icartoon.R.id.ib_back:
                onBackPressed();
                break;
            case com.raldazo.icartoon.R.id.ib_down:
                savePic();
                break;
        }
    }

    /**
     * Takes the URL of the visible page (index 0 when there is only one), looks up its file in the
     * image disk cache asynchronously and copies it under the DCIM path. Only an image already in
     * the cache can be saved, and every outcome ends in a toast.
     */
    private void savePic() {
        int width = Utils.getPicWidth(context);
        String tempUrl = "";
        if (mList.size() == 1) {
            tempUrl = mList.get(0);
        } else {
            int current = viewPager.getCurrentItem();
            if (current < mList.size()) {
                tempUrl = mList.get(current);
            }
        }
        final String finalUrl = tempUrl;
        Utils.getFileFromDiskCacheAsync(finalUrl, new Utils.OnHasKeyFile() {
            @Override
            public void hasKey(File file) {
                // A null or missing cache file skips the copy and shows the failure toast.
                if (file != null && file.exists()) {
                    String name = "";
                    boolean isSuccess = false;
                    try {
                        // The name is the last "/" segment of the URL: "a/b/cat" becomes
                        // "cat.jpg", "a/b/cat.jpg?w=1" is cut back to "cat.jpg", and "a/b/cat.png"
                        // becomes "cat.png.jpg".
                        String[] strArr = finalUrl.split("/");
                        if (strArr.length > 0) {
                            name = strArr[strArr.length - 1];
                        }
                        if (!name.contains(".jpg")) {
                            name += ".jpg";
                        }
                        if (!name.endsWith(".jpg")) {
                            name = name.substring(0, name.lastIndexOf(".jpg") + 4);
                        }
                        String DCIMPath = Utils.getDCIMPath();
                        if (!TextUtils.isEmpty(DCIMPath)) {
                            File file1 = new File(DCIMPath);
                            // Creates the DCIM folder when it is missing; the mkdirs result is
                            // only logged, and the save below reports any failure.
                            if (!file1.exists()) {
                                AppLogger.e("mkdirs" + file1.mkdirs());
                            }
                            // The target path is the DCIM string joined directly to the name, with
                            // no separator added here.
                            String newFinalUrl = DCIMPath + name;
                            isSuccess = Utils.savePicFileToSdCard(context, file, newFinalUrl);
                            AppLogger.e("isSuccess" + isSuccess);
                        } else {
                            // No DCIM path is available, so its own message is shown and isSuccess
                            // stays false.
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.fail_save_no_ext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.success_save1);
                    } else {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.fail_save);
                    }
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.fail_save);
                    AppLogger.e( "pic no exist");
                }
            }
        });

    }

    /**
     * Pages are built on demand: each position inflates its own layout and starts its Fresco load.
     * The page view itself is the key object, so isViewFromObject compares by identity and
     * destroyItem only removes it.
     */
    public class DraweePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        public String getItem(int i) {
            return mList.get(i);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and then added full-size to the pager. The long-press opens
            // the same save sheet on any page, and saving uses the pager's current item.
            View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.item_preview_image, null);
            PhotoDraweeView photoDraweeView = (PhotoDraweeView) view.findViewById(com.raldazo.icartoon.R.id.image);
            setPhotoViewUrl(position, getItem(position), photoDraweeView);
            photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showAvatarDialog();
                    return true;
                }
            });
            // Adding is guarded so a failure is printed instead of crashing; the view is returned
            // either way.
            try {
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * The back key, the back button and page taps all close through Utils.finishScale instead of
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        Utils.finishScale(context);
    }

    /**
     * Reports the first URL as the screen's tracking property; with no URLs get(0) throws, which
     * is caught, and an empty object is returned.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try {
            properties.put("url", mList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * These three hooks answer true unconditionally to flags the base activity asks for.
     */
    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    protected boolean isTranslucentActivity() {
        return true;
    }

}
