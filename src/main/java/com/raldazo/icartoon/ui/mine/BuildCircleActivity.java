/*
 * Screen for creating a circle. It fills its row labels from HTML string resources, lets the user
 * pick one image through the shared ImagePicker, and shows that image in place of the add icon.
 * Tapping the image row launches ImageGridActivity with request code 10001, and onActivityResult
 * reads the chosen items back and displays the first one. The confirm button only passes a fixed
 * label to PhoneHelper.show.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.view.imagepicker.ImageGridActivity;
import com.raldazo.icartoon.view.imagepicker.ImagePicker;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;

/**
 * 创建圈子
 */
public class BuildCircleActivity extends SwipeBackActivity {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_image)
    SimpleDraweeView ivImage;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_image)
    TextView tvImage;

    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private final int REQUEST_CODE_SELECT = 10001;// 选择相册图像

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout is set before ButterKnife.bind, because binding looks up the annotated ids in
        // the content view.
        setContentView(com.raldazo.icartoon.R.layout.activity_build_circle);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.build_circle_title);
        // Html.fromHtml renders the markup in each title string, so a label can style parts of its
        // text.
        tvName.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.build_circle_page_title_name)));
        tvQq.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.build_circle_page_title_qq)));
        tvPhone.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.build_circle_page_title_phone)));
        tvDesc.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.build_circle_page_title_desc)));
        tvImage.setText(Html.fromHtml(getString(com.raldazo.icartoon.R.string.build_circle_page_title_image)));
    }

    @OnClick({R.id.rl_image, R.id.tv_ok})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.raldazo.icartoon.R.id.rl_image) {//选择图片
            // ImagePicker is a singleton, so these settings remain in place for any later user of
            // it. Multi-select mode with a limit of 1 still allows only one image, and cropping is
            // turned off.
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setCrop(false);
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
        } else if (id == com.raldazo.icartoon.R.id.tv_ok) {//提交
            PhoneHelper.getInstance().show("创建圈子");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 with non-null data and a result code of 1004 is handled. A cancelled
        // pick or any other result code does nothing.
        if (requestCode == REQUEST_CODE_SELECT && data != null && resultCode == 1004) {
            // Unchecked cast of the serialized list. A null or empty list leaves the image view
            // and the add icon unchanged.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && !images.isEmpty()) {
                //显示图像
                ImagePicker.getInstance().getImageLoader().displayImage(context, images.get(0).path, ivImage, 0, 0);
                // The add icon is hidden once an image is shown, and nothing in this class makes
                // it visible again.
                ivAdd.setVisibility(View.GONE);
            }
        }
    }
}
