/*
 * Runs a camera scanner that decodes QR and CODE_39 codes continuously, and passes each newly read
 * text to WebActivity. On a new result it beeps and vibrates, shows the text through PhoneHelper,
 * and finishes only if WebActivity.startActivity reports success; otherwise scanning goes on. The
 * flash button switches the torch and keeps its on/off state in its view tag, while the torch
 * callbacks only swap the icon. The camera follows the activity lifecycle through resume and
 * pause.
 */
package com.raldazo.icartoon.ui.qrcode;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class CustomScannerActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener{

    @BindView(R.id.barcodeView)
    CompoundBarcodeView barcodeView;
    @BindView(R.id.iv_flash)
    ImageView ivFlash;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    /**
     * Text of the last handled result, used to ignore the same code being decoded again on later
     * frames; a repeated scan is ignored until a different code has been read.
     */
    private String lastText;
    private BeepManager beepManager;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Continuous decoding reports the same code many times while it stays in view, so null
            // text or a repeat of lastText is dropped before any beep or navigation.
            if (result.getText() == null || result.getText().equals(lastText)) {
                return;
            }

            lastText = result.getText();

            beepManager.playBeepSoundAndVibrate();
            PhoneHelper.getInstance().show(lastText);
            // When this returns false the activity stays open and keeps decoding, but the same
            // text will not fire again because lastText already holds it.
            if(WebActivity.startActivity(context, null, lastText)){
                finish();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, because the generated binding looks up views in
        // the window's decor view.
        setContentView(R.layout.activity_custom_scanner);
        ButterKnife.bind(this);

        barcodeView.setTorchListener(this);
        //指定识别的方式，默认解析所有方式
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        // Limiting the decoder to these two formats means codes of other types are never reported
        // to the callback.
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));

        // Applies any scan settings carried by the launching intent before decoding starts.
        barcodeView.initializeFromIntent(getIntent());
        // Results keep arriving on the callback until the activity finishes, which is why lastText
        // filtering is needed.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);

        // Devices without a camera flash never show the torch button, so onFlash is never reached
        // for it there.
        if (!hasFlash()) {
            ivFlash.setVisibility(View.GONE);
        }
        // When Utils.isMaxLOLLIPOP() holds, the top bar's top margin is set to the status bar
        // height so it sits below the status bar.
        if(Utils.isMaxLOLLIPOP()){
            FrameLayout.LayoutParams llp=(FrameLayout.LayoutParams)flTop.getLayoutParams();
            llp.topMargin=getStatusBarHeight();
            flTop.setLayoutParams(llp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview is started here and stopped in onPause, so it runs only while the
        // activity is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key event first; the activity's default handling runs only if
        // the view does not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onTorchOn() {
        ivFlash.setImageResource(R.mipmap.icon_arrow_down);
    }

    @Override
    public void onTorchOff() {
        ivFlash.setImageResource(R.mipmap.icon_arrow_up);
    }

    @OnClick({R.id.iv_flash, R.id.iv_back})
    public void onFlash(View v) {
        // A null tag means the torch was last switched off from this button; setting the tag to ""
        // records that it is now on. The torch callbacks do not change the tag.
        if(v.getId()==R.id.iv_flash){
            if (v.getTag()==null) {
                barcodeView.setTorchOn();
                v.setTag("");
                Utils.noMultiClick(v);
            } else {
                barcodeView.setTorchOff();
                v.setTag(null);
                Utils.noMultiClick(v);
            }
        }else if(v.getId()==R.id.iv_back){
            // The back icon shares this click handler and is told apart by view ID.
            onBackPressed();
        }
    }
}
