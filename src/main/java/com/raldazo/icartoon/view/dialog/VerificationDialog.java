/*
 * show resets the outcome flags and starts the first image fetch, and each reply from
 * CommentAuthCenter is posted onto ivVerification, so view and flag changes run on the UI thread.
 * Taps fill flags, the on-screen markers, and points, the same taps in image pixels, in step;
 * loadImage empties both together. verify sends the points only once two exist. The dismiss
 * listener reads passed and failed to choose between no call and verifyCancel.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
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

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.ui.comment.CommentAuthCenter;
import com.raldazo.icartoon.ui.comment.request.FontPoints;
import com.raldazo.icartoon.ui.comment.request.GetVerificationRequest;
import com.raldazo.icartoon.ui.comment.request.VerifyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Image captcha of the comment service, asked for before a comment or post is sent again (the
 * server answered 2005). Each show fetches a new image (verificationget); the user taps the two
 * characters named above it and confirm sends the taps in the image's pixels (verificationverify).
 * A passed check calls verifySuccess; any other way out calls verifyCancel, with true when a check
 * failed or the network is off.
 */
public class VerificationDialog extends BaseAppCompatDialog {
    /** verificaType of the comment captcha (the login one is 2). */
    private static final int TYPE_COMMENT = 1;

    private final CommentAuthCenter center;
    private final RelativeLayout content;
    private final ImageView ivVerification;
    private final TextView tvImageError, tvTarget;
    /**
     * Marker views added to content, one per tap, in the same order as points.
     */
    private final List<View> flags = new ArrayList<>();
    private final List<FontPoints> points = new ArrayList<>();
    /**
     * Image size from the server, used to scale taps; set only when an image decodes, so a failed
     * fetch keeps the previous size.
     */
    private int baseWidth, baseHeight;
    /**
     * passed is set only by a successful check; failed stays true through later reloads until the
     * next show.
     */
    private boolean passed, failed;
    private VerificationCallBack verifyCallback;

    public VerificationDialog(Context context) {
        super(context, R.style.verificationDialog);
        center = new CommentAuthCenter(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_verification, null);
        setContentView(view);
        content = view.findViewById(R.id.content);
        ivVerification = view.findViewById(R.id.iv_verification);
        tvImageError = view.findViewById(R.id.tv_image_error);
        tvTarget = view.findViewById(R.id.tv_target);
        // Only ACTION_UP places a marker; returning true claims the whole gesture, which is needed
        // for the UP event to reach this listener.
        ivVerification.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) insertFlag((int) event.getX(), (int) event.getY());
            return true;
        });
        // Refreshing drops the current taps and fetches a new image.
        view.findViewById(R.id.iv_refresh).setOnClickListener(v -> loadImage());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> verify());
        // A tap on root_view dismisses, which ends up in verifyCancel unless the check already
        // passed.
        view.findViewById(R.id.root_view).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            if (!passed && verifyCallback != null) {
                // true also when the network is down, even if no check was tried.
                verifyCallback.verifyCancel(failed || !PhoneHelper.getInstance().isNetworkAvailable());
            }
        });
    }

    public void setVerifyCallback(VerificationCallBack verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void show() {
        // Reset on every show so an earlier outcome does not decide how this showing ends.
        passed = false;
        failed = false;
        loadImage();
        super.show();
    }

    private void loadImage() {
        // The markers must leave content before the list is cleared, or they would stay on screen
        // with nothing tracking them.
        for (View flag : flags) content.removeView(flag);
        flags.clear();
        points.clear();
        // Clears the old image so it is not tapped while the new one loads.
        ivVerification.setImageBitmap(null);
        GetVerificationRequest request = new GetVerificationRequest();
        request.setVerificaType(TYPE_COMMENT);
        center.getVerification(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object data) {
                ivVerification.post(() -> showImage((VerificationBean) data));
            }

            @Override
            public void onFailed(int code) {
                // A failed fetch goes through the same path with null, which shows the error text.
                ivVerification.post(() -> showImage(null));
            }
        }, false);
    }

    private void showImage(VerificationBean bean) {
        Bitmap bmp = null;
        if (bean != null && bean.Image != null) {
            try {
                // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray
                // returns null for undecodable bytes; both leave bmp null and show the error text.
                byte[] bytes = Base64.decode(bean.Image, Base64.DEFAULT);
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        ivVerification.setVisibility(bmp != null ? View.VISIBLE : View.GONE);
        tvImageError.setVisibility(bmp != null ? View.GONE : View.VISIBLE);
        if (bmp != null) {
            baseWidth = bean.Width;
            baseHeight = bean.Height;
            ivVerification.setImageBitmap(bmp);
            tvTarget.setText(bean.Content);
        }
    }

    /** Marks a tap (at most two), kept scaled from view to image pixels. */
    private void insertFlag(int x, int y) {
        // A third tap is ignored until the image is reloaded.
        if (flags.size() >= 2) return;
        TextView tvFlag = new TextView(getContext());
        tvFlag.setBackgroundResource(R.drawable.shape_verification_flsg);
        tvFlag.setGravity(Gravity.CENTER);
        tvFlag.setTextSize(10);
        tvFlag.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
        int size = PhoneHelper.getInstance().dp2Px(14);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        // The marker's top-left corner is placed at the tap position.
        lp.leftMargin = x;
        lp.topMargin = y;
        flags.add(tvFlag);
        // Labelled after the add, so the markers read 1 and 2.
        tvFlag.setText(String.valueOf(flags.size()));
        content.addView(tvFlag, lp);
        FontPoints point = new FontPoints();
        int w = ivVerification.getWidth(), h = ivVerification.getHeight();
        // Scales from view to image pixels: a 300 px wide view, a 150 px wide image and a tap at x
        // 120 give 120 / 300 * 150 = 60. A view with width 0 keeps the raw x.
        point.setX(w == 0 ? x : (int) ((double) x / w * baseWidth));
        point.setY(h == 0 ? y : (int) ((double) y / h * baseHeight));
        points.add(point);
    }

    private void verify() {
        // With fewer than two taps a message is shown and no request is sent.
        if (points.size() < 2) {
            PhoneHelper.getInstance().show(R.string.verification_msg1);
            return;
        }
        VerifyRequest request = new VerifyRequest();
        request.setVerificaType(TYPE_COMMENT);
        request.setFontPoints(points);
        center.doVerify(request, new CommentAuthCenter.CommentAuthCallback() {
            @Override
            public void onSuccess(Object data) {
                ivVerification.post(() -> {
                    passed = true;
                    // dismiss runs after passed is set, so the dismiss listener skips
                    // verifyCancel, and it runs before verifySuccess.
                    dismiss();
                    if (verifyCallback != null) verifyCallback.verifySuccess();
                });
            }

            @Override
            public void onFailed(int code) {
                ivVerification.post(() -> {
                    // The dialog stays open: failed marks that a check was rejected, and loadImage
                    // clears the taps and fetches a fresh image.
                    failed = true;
                    PhoneHelper.getInstance().show(R.string.verification_failed);
                    loadImage();
                });
            }
        }, false);
    }

    public interface VerificationCallBack {
        /** The check passed: the comment may be sent again. */
        void verifySuccess();

        /** Closed without a passed check; byTimer: it failed, so the caller tells the user. */
        void verifyCancel(boolean byTimer);
    }
}
