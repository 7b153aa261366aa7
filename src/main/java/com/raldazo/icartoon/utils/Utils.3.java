package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.common.logging.AppLogger;
import com.canyinghao.canokhttp.queue.DownFileUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.ui.adapter.listener.OnViewPagerAutoScaleListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * 替换背景URL
     */
    public static String replaceBigHeaderUrl(String comicId) {
        // When either the template or the id is empty, the template is returned as is, without the
        // size suffix. Unlike the other builders, the id goes through getUrlById before
        // substitution.
        String header = Constants.head_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", getUrlById(comicId));
            header += Constants.default_webp;
        }

        return header;
    }

    /**
     * Same rule for all builders below: every "{0}" in the template is replaced by the id and a
     * size suffix is appended. An empty template or id returns the template unchanged.
     */
    public static String replaceFrontUrl_3_4(String comicId) {
        String header = Constants.front_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m3x4;
        }

        return header;
    }

    public static String replaceFrontUrl_1_1(String comicId) {
        String header = Constants.front_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m1x1;
        }

        return header;
    }

    public static String replaceFrontUrl_2_1(String comicId) {
        String header = Constants.front_cover21;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m2x1;
        }

        return header;
    }
    public static String replaceFrontUrl_4_3(String comicId) {
        String header = Constants.front_cover43;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m4x3;
        }

        return header;
    }

    public static String replaceFrontUrlNoRatio_2_1(String comicId) {
        String header = Constants.front_cover21;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.default_webp;
        }

        return header;
    }
    public static String replaceSortUrl(String comicId) {
        String header = Constants.sort_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(comicId)) {
            header = header.replace("{0}", comicId);
            header += Constants.m1x1;
        }

        return header;
    }


    public static String replaceRankImgUrl(String data) {
        String header = Constants.ranklist_img;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.l1x1;
        }

        return header;
    }

    public static String replaceTaskUrl(String data) {
        String header = Constants.task_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.l1x1;
        }

        return header;
    }

    public static String replaceGifUrl(String data) {
        String header = Constants.gift_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.m1x1;
        }

        return header;
    }

    public static String replaceBookUrl(String data) {
        String header = Constants.book_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.h2x1;
        }

        return header;
    }
    public static String replaceBookUrl_1_1(String data) {
        String header = Constants.book_cover;
        if (!TextUtils.isEmpty(header) && !TextUtils.isEmpty(data)) {
            header = header.replace("{0}", data);
            header += Constants.m1x1;
        }

        return header;
    }

    /**
     * Writes the chosen URL into data.element_image as a side effect, so data must not be null. An
     * activity image URL wins over the comic cover, and this variant always falls back to the 3:4
     * cover.
     */
    public static String getBookImageUrlNoRatio(MainRecommendComicBean data){
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }



    /**
     * Same as getBookImageUrlNoRatio, but the fallback is the 2:1 cover.
     */
    public static String getBookImageUrlNoRatio_2_1(MainRecommendComicBean data){
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        }
        return data.element_image;
    }


    public static String getBookImageUrl(MainRecommendComicBean data){
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else if (getAspectRatio(data) > 1) {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }

    public static String getBookImageUrl_2_1(MainRecommendComicBean data){
        if (!TextUtils.isEmpty(data.actImgUrl)) {
            data.element_image = Constants.book_cover_comic + data.actImgUrl + Constants.default_webp;
        } else if (getAspectRatio(data) > 1) {
            data.element_image = replaceFrontUrl_2_1(data.comicId);
        } else {
            data.element_image = replaceFrontUrl_3_4(data.comicId);
        }
        return data.element_image;
    }



    /**
     * The user id goes through getUrlById, the same as the big header cover.
     */
    public static String getHeaderName(String userId) {
        return "file/kanmanhua_images/head/" + getUrlById(userId);
    }

    /**
     * 处理章节图片替换
     */
    public static String dealWithReplaceUrl(int position, String imgUrl) {
        // "$$" takes precedence over "{i}", and all occurrences are replaced. For example,
        // "a/$$.webp" with position 5 gives "a/5.webp". With neither marker, the page number and
        // ".jpg" are appended, so "a/" gives "a/5.jpg" and an empty URL gives "5.jpg".
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("$$")) {
            imgUrl = imgUrl.replace("$$", String.valueOf(position));
        }else if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("{i}")) {
            imgUrl = imgUrl.replace("{i}", String.valueOf(position));
        }else {
            imgUrl += position + ".jpg";
        }
        return imgUrl;
    }

    public static void setCommentImageUpdate(final SimpleDraweeView simpleDraweeView, String url){
        try{
            final int max_w = PhoneHelper.getInstance().dp2Px(130);
            final int min_w = PhoneHelper.getInstance().dp2Px(80);
            final int max_h = PhoneHelper.getInstance().dp2Px(90);

            // ResizeOptions caps the decode at the largest box this view can take, 130x90dp. Bad
            // URLs and other failures are swallowed, and the view keeps its old image.
            ImageRequest request=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(max_w, max_h)).build();
            PipelineDraweeControllerBuilder controller= Fresco.newDraweeControllerBuilder();
            controller.setAutoPlayAnimations(true);
            controller.setImageRequest(request);
            // Passing the previous controller lets Fresco reuse it instead of allocating a new one
            // for each bind.
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
                {
                    super.onFinalImageSet(id,imageInfo,animatable);
                    // A null info leaves the current layout size untouched.
                    if(imageInfo==null){
                        return;
                    }
                    AppLogger.e("Velmorin","update  "+imageInfo.getWidth()+"  "+imageInfo.getHeight());
                    ViewGroup.LayoutParams params=simpleDraweeView.getLayoutParams();
                    params.height=max_h;
                    int w=imageInfo.getWidth();
                    int h=imageInfo.getHeight();
                    // Only strictly landscape images get the wide box. Square and portrait images
                    // get 80dp, and the height is always 90dp.
                    if(w>h){
                        params.width=max_w;
                    }else {
                        params.width=min_w;
                    }

                    simpleDraweeView.setLayoutParams(params);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }
            });
            simpleDraweeView.setController(controller.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static void setCommentReplyImageUpdate(final SimpleDraweeView simpleDraweeView, String url){
        try{
            final int max = PhoneHelper.getInstance().dp2Px(64);
            ImageRequest request=ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setLocalThumbnailPreviewsEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setResizeOptions(new ResizeOptions(max,max)).build();
            PipelineDraweeControllerBuilder controller= Fresco.newDraweeControllerBuilder();
            controller.setAutoPlayAnimations(true);
            controller.setImageRequest(request);
            controller.setOldController(simpleDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
                {
                    super.onFinalImageSet(id,imageInfo,animatable);
                    if(imageInfo==null){
                        return;
                    }
                    AppLogger.e("Velmorin","update  "+imageInfo.getWidth()+"  "+imageInfo.getHeight());
                    ViewGroup.LayoutParams params=simpleDraweeView.getLayoutParams();
                    // Reply images are always shown as a fixed 64dp square, whatever the image's
                    // shape.
                    params.height=max;
                    params.width=max;

                    simpleDraweeView.setLayoutParams(params);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }
            });
            simpleDraweeView.setController(controller.build());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static String getDCIMPath() {
        String dcimPath = "";
        // Returns "" when there is no external storage. Otherwise the path ends with a separator
        // so callers can append a file name. mkdirs is a no-op if the folder already exists.
        if (FileHelper.getInstance().isExistExternalStore()) {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcimPath = new File(root, Constants.PATH_PIC_NAME).getAbsolutePath() + File.separator;
            new File(dcimPath).mkdirs();
        }
        AppLogger.e(dcimPath);
        return dcimPath;
    }

    /**
     * 保存uuid
     */
    private static void saveMkUuid(Object object,String uuid){
        if(object!=null){
            try{
                JSONObject json=JSON.parseObject(object.toString());
                if(json!=null&&json.containsKey("data")){
                    json=json.getJSONObject("data");
                    if(json.containsKey("uuid")){
                        String newUuid=json.getString("uuid");
                        //有UUid，判断之前是否已经保存过
                        if(!TextUtils.isEmpty(newUuid)&&TextUtils.isEmpty(uuid)){
                            PreferenceUtil.putString("mk_data_uuid", newUuid, App.getInstance());
                        }
                    }

                }

            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 提取数字
     */
    public static String getNumbers(String content) {
        // Only the first run of digits is returned, leading zeros kept. For example, "ch007-3"
        // gives "007". Text without digits gives "0".
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "0";
    }

    /**
     * 特殊情况，显示数据格式不兼容或者错误的时候。需要自己做处理
     */
    public static ResultCollectionBean getResultCollectionBean(Object obj) {
        try {
            if(obj==null||TextUtils.isEmpty(obj.toString())){
                return null;
            }
            // InitStringFieldAsEmpty leaves string fields that are missing from the JSON as ""
            // instead of null. Any parse failure, and a null or empty input, give null.
            return JSON.parseObject(obj.toString(), ResultCollectionBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 特殊情况，显示数据格式不兼容或者错误的时候。需要自己做处理
     */
    public static boolean getHttpStatus(Object obj) {
        // False unless the JSON has a "status" key holding true. Null input, bad JSON and a null
        // status all end in the catch with false.
        boolean flag = false;
        try {
            JSONObject json=JSON.parseObject(obj.toString());
            if(json.containsKey("status")){
                flag=json.getBoolean("status");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除100条之前的数据
     */
    public static void deleteLimit100(int type){
        List<CollectionBean> list = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.b(type)).orderBy(CollectionBean_Table.collection_time, false).list();
        // Keeps the first 100 rows in the order sorted by collection_time and deletes every row
        // after them, one delete per row. With 100 rows or fewer, nothing is removed.
        if(list!=null&&list.size()>100){
            for(int i=100;i<list.size();i++){
                DBHelper.deleteItem(list.get(i));
            }
        }
    }

    /**
     * 压缩图片
     * @param desFileSize 生成图片大小(kb)
     */
    public static void compressAndGenImage(Bitmap imageToUp, String targetPath, int desFileSize) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;


        imageToUp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //得到压缩之后的大小
        AppLogger.e("compressAndGenImage=",+baos.toByteArray().length / 1024 +"kb");
        // Quality drops by 10 per pass and the whole buffer is re-encoded each time. The size test
        // uses whole kilobytes from integer division, so 1500 bytes counts as 1 KB.
        while (baos.toByteArray().length / 1024 > desFileSize) {

            baos.reset();
            options -= 10;
            imageToUp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            AppLogger.e("compressAndGenImage=",+baos.toByteArray().length / 1024 +"kb");
        }

        FileOutputStream fo = new FileOutputStream(targetPath);
        fo.write(baos.toByteArray());
        fo.flush();
        fo.close();
    }

    public static void openFile(Context context,String path){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri=PhoneHelper.getInstance().getFileUri(new File(path));
            String mimeType= DownFileUtils.getMimeType(context, path);
            intent.setDataAndType(uri, mimeType);
            // NEW_TASK is required when context is not an Activity. The grant flags let the
            // receiving app open the content URI. Failures such as no matching app are swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(intent);
        }catch (Throwable throwable){throwable.printStackTrace();}

    }

    // View转bitmap
    public static Bitmap convertViewToBitmap(View view){
        // UNSPECIFIED specs let the view take its own preferred size whatever its parent. It is
        // then laid out at the origin so it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The drawing cache bitmap belongs to the view; it is not a fresh copy.
        if(bitmap!=null){return bitmap;}
        // Fallback draws into an RGB_565 bitmap, which has no alpha channel.
        bitmap =  Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Receives the decoded bitmap, which can be null; both scale methods treat null as scale 1.
     */
    public interface OnImageBitmapCallBack{
        void bitmap(Bitmap bm);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // peekDecorView does not create the decor. No decor or no window token means the
            // window is not attached, so there is nothing to hide.
            View view = activity.getWindow().peekDecorView();
            if (view != null && view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Focus is requested first, since the input method attaches to the focused view.
                view.requestFocus();
                imm.showSoftInput(view, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context mContext) {
        try {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, 2);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * 获取图片的实际双指缩小倍数
     */
    public static void getViewPagerPicScale(String uri, final int screenSize, final OnViewPagerAutoScaleListener listener){
        // Reports through the listener a zoom factor that would push the flat-colored side margins
        // of the picture off screen. Every failure path, including a null bitmap or any throwable,
        // reports 1.
        Utils.getImageBitmap(uri, screenSize, screenSize, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                try{
                    if(bitmap==null){
                        if(listener != null){
                            listener.onScale(1);
                        }
                        return;
                        }
                        float min_scale_left = 1;
                        float min_scale_right = 1;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        //检测左边间距
                        int ref_color = bitmap.getPixel(0, height / 2);
                        int loop = 0;
                        // Scans the middle row from the left in 4-pixel steps, at most width/4
                        // samples, for the first pixel whose color differs from the pixel at x=0.
                        // When the change is not at the first sample, i steps back one stride to
                        // the last sample that still matched. The scale is width / (width - 2 *
                        // margin). For example, width 400 with the first change at 48 gives i = 44
                        // and 400 / 312 ≈ 1.28.
                        for (int i = 4; loop < width / 4 && i < width; i += 4) {
                            loop++;
                            int color = bitmap.getPixel(i, height / 2);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i -= 4;
                                }
                                min_scale_left = 1.0f * width / (width - i * 2);
                                break;
                            }
                        }

                        //检测右边间距
                        loop = 0;
                        ref_color = bitmap.getPixel(width - 1, height / 2);
                        // Mirror of the left scan, starting from x = width - 4 and compared
                        // against the pixel at x = width - 1. The margin is width - i. For
                        // example, width 400 with the first change at 340 gives i = 344, a margin
                        // of 56, and 400 / 288 ≈ 1.39.
                        for (int i = width - 4; loop < width / 4 && i >= 0; i -= 4) {
                            loop++;
                            int color = bitmap.getPixel(i, height / 2);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i += 4;
                                }
                                min_scale_right = 1.0f * width / (width - ((width - i) * 2));
                                break;
                            }
                        }

                        // A margin wider than half the image makes the denominator negative. The
                        // negative scale is reset here to 1, meaning no zoom.
                        if (min_scale_right <= 0) {
                            min_scale_right = 1;
                        }
                        if (min_scale_left <= 0) {
                            min_scale_left = 1;
                        }
                        // The smaller factor is used so the zoom never crops past the narrower
                        // margin. A row of a single color never breaks out of either loop, so both
                        // factors stay 1.
                        float scale = Math.min(min_scale_right, min_scale_left);
                        if (scale <= 0)
                        {
                            scale = 1;
                        }

                        if (listener != null) {
                            listener.onScale(scale);
                        }
                    }catch (Throwable e){e.printStackTrace();
                    if(listener != null){
                        listener.onScale(1);
                    }}

                }
        });

    }

    /**
     * 获取图片的实际双指缩小倍数
     */
    public static void getViewPagerPicScaleView(String uri, final int screenSize, final OnViewPagerAutoScaleListener listener){
        Utils.getImageBitmap(uri, screenSize, screenSize, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                try{
                    if(bitmap==null){
                        if(listener != null){
                            listener.onScale(1);
                        }
                        return;
                    }
                    float min_scale_left = 1;
                    float min_scale_right = 1;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //检测左边间距
                    int ref_color = bitmap.getPixel(0, height / 2);
                    int loop = 0;
                    for (int i = 4; loop < width / 4 && i < width; i += 4) {
                        loop++;
                        int color = bitmap.getPixel(i, height / 2);
                        if (ref_color != color) {
                            if (loop > 1) {
                                i -= 4;
                            }
                            min_scale_left = 1.0f * width / (width - i * 2);
                            break;
                        }
                    }

                    //检测右边间距
                    loop = 0;
                    ref_color = bitmap.getPixel(width - 1, height / 2);
                    for (int i = width - 4; loop < width / 4 && i >= 0; i -= 4) {
                        loop++;
                        int color = bitmap.getPixel(i, height / 2);
                        if (ref_color != color) {
                            if (loop > 1) {
                                i += 4;
                            }
                            min_scale_right = 1.0f * width / (width - ((width - i) * 2));
                            break;
                        }
                    }

                    if (min_scale_right <= 0) {
                        min_scale_right = 1;
                    }
                    if (min_scale_left <= 0) {
                        min_scale_left = 1;
                    }
                    float widthScale = Math.min(min_scale_right, min_scale_left);

                    // The vertical margins are measured only when the width scan found margins
                    // (factor above 1). The final factor is the smaller of the two, so zooming
                    // never crops real content on any side.
                    if(widthScale > 1){
                        float min_scale_top = 1;
                        float min_scale_bottom = 1;
                        //检测上边间距
                        ref_color = bitmap.getPixel(width / 2, 0);
                        loop = 0;
                        // Same stepping as the left scan, but down the middle column, compared
                        // against the top pixel. The top and bottom scans use the same width - 2 *
                        // margin formula as the side scans.
                        for (int i = 4; loop < height / 4 && i <= height; i += 4) {
                            loop++;
                            int color = bitmap.getPixel(width / 2, i);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i -= 4;
                                }
                                min_scale_top = 1.0f * height / (height - i * 2);
                                break;
                            }
                        }

                        loop = 0;
                        //检测下边间距
                        ref_color = bitmap.getPixel(width / 2, height - 1);
                        for (int i = height - 4; loop < height / 4 && i >= 0; i -= 4) {
                            loop++;
                            int color = bitmap.getPixel(width / 2, i);
                            if (ref_color != color) {
                                if (loop > 1) {
                                    i += 4;
                                }

                                min_scale_bottom = 1.0f * height / (height - ((height - i) * 2));
                                break;
                            }
                        }

                        if (min_scale_top <= 0) {
                            min_scale_top = 1;
                        }
                        if (min_scale_bottom <= 0) {
                            min_scale_bottom = 1;
                        }
                        float heightScale = Math.min(min_scale_top, min_scale_bottom);

                        if (listener != null) {
                            float scale = Math.min(widthScale, heightScale);
                            listener.onScale(scale <= 0 ? 1 : scale);
                        }

                    }else {
                        if (listener != null) {
                            listener.onScale(widthScale);
                        }
                    }
                }catch (Throwable e){e.printStackTrace();
                    if(listener != null){
                        listener.onScale(1);
                    }}

            }
        });

    }

}
