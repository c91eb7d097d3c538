/*
 * Scans one code, returns its text to the caller as the "result" extra with result code 2000 and
 * closes at once, with no network call. Camera handling and the dark-light tip follow the same
 * pattern as the other scan screens.
 */
package com.torravex.app.flybook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;

/**
 * 飞借 扫码
 */
public class ScanActivity3 extends BaseTitleBarActivity implements QRCodeView.Delegate {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.zbarview)
    ZBarView mZBarView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666; //从相册选择二维码图片

    String result;
    private int type;
    private String mainFid;

    @Override
    protected int getLayoutId() {
        return R.layout.scan_code_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts for a result with request code 2000 and no extras, so type reads -1 and mainFid null.
     */
    public static void goInto(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanActivity3.class);
        activity.startActivityForResult(intent, 2000);
    }

    @Override
    protected void initView() {
        setTitle("飞借扫码");
        showLine(true);
        mZBarView.setDelegate(this);
        type = getIntent().getIntExtra("type", -1);
        mainFid = getIntent().getStringExtra("main_fid");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

        ShowWaitDialog("加载中...");
        mZBarView.stopSpot();
        this.result = result;
        Log.e(TAG, "onScanQRCodeSuccess: " + result);
        // The launching intent is reused as the result data, so any extras it carried go back with
        // the result.
        Intent intent = getIntent();
        intent.putExtra("result", result);
        // Result code 2000 matches the request code used in goInto.
        setResult(2000, intent);
        finish();

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-light tip is appended at most once, and removal cuts the text at its first
        // occurrence.
        String tipText = mZBarView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ShowToast("打开相机出错");
    }

}
