/*
 * Shows an image challenge and lets the user tap up to two points on it, then passes those points
 * to a caller-supplied callback together with the phone and country data. setData stores the
 * challenge bean and contact fields. show clears old markers, installs the dismiss and touch
 * listeners, and decodes the base64 image. Each finger release on the image adds a numbered marker
 * and a point scaled into the image's own pixel size. Confirm needs two points before it calls
 * doVerify. Refresh posts a new request and redraws the image when the reply carries status 1031.
 * The flags and points lists grow and clear together, one marker per point.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ImageCode;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.ui.comment.request.FontPoints;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆验证码弹窗
 */
public class LoginVerificationDialog extends BaseAppCompatDialog {
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.iv_verification)
    SimpleDraweeView ivVerification;
    @BindView(R.id.tv_image_error)
    TextView tvImageError;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Numbered marker views added to content by insertFlag; cleared together with points in
     * initView and refreshCode so the two lists stay the same length.
     */
    List<View> flags = new ArrayList<>();
    /**
     * Tap positions already scaled by calculate into the challenge image's own size; insertFlag
     * caps them at two and confirm requires two.
     */
    List<FontPoints> points = new ArrayList<>();
    private BaseActivity context;
    private VerificationBean mVerificationBean;
    /**
     * Pixel size of the challenge image as sent by the server, set only when showImage succeeds;
     * calculate scales taps into this space.
     */
    private int baseWidth, baseHeight;
    private VerificationCallBack verifyVallback;
    /**
     * Empty-string defaults keep the refresh request fields and the callback arguments non-null
     * even if setData was never called.
     */
    private String phone = "";
    private String countryCode = "";
    private String countryName = "";

    /**
     * Inflates the layout and binds the annotated views immediately, so the bound fields are
     * usable before the first show.
     */
    public LoginVerificationDialog(BaseActivity context) {
        super(context, R.style.verificationDialog);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_verification, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 初始化数据
     */
    public void setData(VerificationBean mVerificationBean, String phone, String countryCode, String countryName) {
        // Only stores values; the image appears on the next show, which calls showImage.
        this.mVerificationBean = mVerificationBean;
        this.phone = phone;
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    public void show() {
        // Markers and points are cleared before the image is drawn, so a reopened dialog starts
        // with no taps. Listeners are installed again on every show because confirming removes the
        // dismiss listener.
        initView();
        initListener();
        showImage();
        super.show();
    }

    /**
     * 初始化界面操作
     */
    private void initView() {
        //设置图片为空
        ivVerification.setImageBitmap(null);
        tvImageError.setVisibility(View.GONE);
        for (View flag : flags) {
            content.removeView(flag);
        }
        flags.clear();
        points.clear();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //取消监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal reports a cancel, including the background tap. Confirm removes
                // this listener first, so a sent verification is not also reported as cancelled.
                if (verifyVallback == null) {
                    return;
                }
                verifyVallback.verifyCancel();
            }
        });
        //图片点击监听
        ivVerification.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //消费按下事件，才能收到抬起事件
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Coordinates are relative to the image view, and the release point (not
                        // the press point) becomes the marker; false is then returned for the
                        // event.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        insertFlag(x, y);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_refresh, R.id.tv_confirm, R.id.root_view, R.id.card, R.id.iv_top})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_refresh) {//刷新
            refreshCode();
        } else if (id == R.id.tv_confirm) {//确定
            if (verifyVallback != null) {
                // Zero or one point keeps the dialog open with a hint and sends nothing; this
                // check runs only when a callback is set.
                if (points.isEmpty() || points.size() < 2) {
                    PhoneHelper.getInstance().show(R.string.verification_msg1);
                    return;
                }
                //回调验证信息
                ImageCode code = new ImageCode();
                code.setUserIdentifier(phone);
                code.setFontPoints(points);
                code.setVerificaType(2);
                verifyVallback.doVerify(code, phone, countryCode, countryName);
                setOnDismissListener(null);
            }
            // Reached with two points or with no callback. After doVerify the listener is removed
            // before dismissing, and show sets it again through initListener.
            dismiss();
        } else if (id == R.id.root_view) {//关闭
            dismiss();
        }
    }


    /**
     * 展示图片
     */
    public void showImage() {
        //判断对象是否为空
        if (null == mVerificationBean) {
            showImageFailed();
            return;
        }
        //判断图片数据是否为空
        Bitmap bmp = base64ToBitmap(mVerificationBean.Image);
        if (null == bmp) {
            showImageFailed();
            return;
        }
        //显示图片
        tvImageError.setVisibility(View.GONE);
        ivVerification.setVisibility(View.VISIBLE);
        // The server size is stored only on success, so after a failed load calculate keeps the
        // size of the last image that did load.
        baseWidth = mVerificationBean.Width;
        baseHeight = mVerificationBean.Height;
        ivVerification.setImageBitmap(bmp);
        tvTarget.setText(mVerificationBean.Content);
    }

    /**
     * 显示图片加载失败提示
     */
    private void showImageFailed() {
        ivVerification.setVisibility(View.GONE);
        tvImageError.setVisibility(View.VISIBLE);
    }

    /**
     * base64转化成bitmap
     */
    private Bitmap base64ToBitmap(String bmp) {
        if (bmp == null) {
            return null;
        }
        byte[] byteArray;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; turning that into
            // null lets showImage show the error state instead of crashing. BitmapFactory likewise
            // returns null for bytes that are not an image.
            byteArray = Base64.decode(bmp, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * 添加坐标标志
     *
     * @param x 坐标值
     * @param y 坐标值
     */
    private void insertFlag(int x, int y) {
        // At most two markers; further taps are ignored until a refresh or reopen clears the
        // lists.
        if (flags.size() >= 2) {
            return;
        }
        TextView tvFlag = new TextView(context);
        tvFlag.setBackgroundResource(R.drawable.shape_verification_flsg);
        // The marker is a 14dp square whose top-left corner sits at the tap position, through the
        // left and top margins below.
        int width = PhoneHelper.getInstance().dp2Px(14);
        tvFlag.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        lp.leftMargin = x;
        lp.topMargin = y;
        tvFlag.setTextSize(10);
        tvFlag.setTextColor(context.getResources().getColor(R.color.colorWhite));
        flags.add(tvFlag);
        FontPoints point = new FontPoints();
        point.setX(x);
        point.setY(y);
        // Scaling happens before the point is stored, so points hold image-space coordinates while
        // the marker uses the raw tap position.
        calculate(point);
        points.add(point);
        // The label is read after adding, so it is the marker's 1-based order: the first tap shows
        // 1, the second 2.
        tvFlag.setText(String.valueOf(flags.size()));
        content.addView(tvFlag, lp);
    }

    /**
     * 根据比例计算坐标
     */
    private void calculate(FontPoints point) {
        // Example: a view 300 px wide showing an image with baseWidth 600 maps a tap at x 150 to
        // 150 / 300 * 600 = 300; y uses the heights the same way, and the int cast truncates.
        int height = ivVerification.getHeight();
        int width = ivVerification.getWidth();
        // Before layout the view reports zero size; the point then keeps its raw view coordinates
        // rather than dividing by zero.
        if (height == 0 || width == 0) {
            return;
        }
        double x = point.getX();
        x = (x / (double) width) * baseWidth;
        double y = point.getY();
        y = (y / (double) height) * baseHeight;
        point.setY((int) y);
        point.setX((int) x);
    }

    /**
     * 刷新验证码
     */
    private void refreshCode() {
        // Old markers and points go first, since their coordinates belong to the image being
        // replaced.
        for (View flag : flags) {
            content.removeView(flag);
        }
        flags.clear();
        points.clear();
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms"))
                .setCacheType(0)
                .setTag(context).add("mobile", phone)
                .add("service", Constants.PRODUCT_NAME)
                .add("countryCode", countryCode)
                .add("imgCode", "")//默认传空字符串
                .add("refresh", "1")//该值为1代表刷新验证码
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(final Object result) {
                super.onResponse(result);
                // The activity may be finishing by the time the reply arrives, so the callback
                // returns early then; view updates are posted with runOnUiThread because views
                // must be touched on the main thread.
                if (null == context || context.isFinishing()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultBean resultBean = Utils.getResultBean(result);
                        if (resultBean == null) {
                            showImageFailed();
                            return;
                        }
                        switch (resultBean.status) {
                            case 1031://要求图片验证码
                                VerificationBean data = null;
                                try {
                                    // A parse error is printed and leaves data null, which shows
                                    // the error text. On success the bean is replaced, so
                                    // showImage picks up the new image, size and target text.
                                    data = JSON.parseObject(resultBean.data, VerificationBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (null == data) {
                                    showImageFailed();
                                } else {
                                    mVerificationBean = data;
                                    showImage();
                                }
                                break;
                            // Any other status shows the error text, the same as a missing result.
                            default:
                                showImageFailed();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String errorMsg) {
                super.onFailure(httpCode, errorCode, errorMsg);
                if (null == context || context.isFinishing()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImageFailed();
                    }
                });
            }

        });

    }

    /**
     * 设置验证图案的回调
     */
    public void setVerifyCallback(VerificationCallBack verifyVallback) {
        // Without a callback, confirm just closes the dialog, and dismissals report nothing.
        this.verifyVallback = verifyVallback;
    }

    /**
     * doVerify receives the two scaled points in an ImageCode whose user identifier is the phone.
     * verifyCancel fires on any dismissal other than one after a sent verification.
     */
    public interface VerificationCallBack {

        /**
         * 点击确定后的回调，传递验证信息
         */
        void doVerify(ImageCode code, String phone, String countryCode, String countryName);

        /**
         * 取消回调
         */
        void verifyCancel();
    }


}
