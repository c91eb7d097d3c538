/*
 * Runs a ZBar scanner that, for each scanned code, sends a single stock, borrow or return request
 * chosen by type. Each request carries mainFid, the scanned text as isbn and the stored accessUid.
 * Success only shows a centered toast. The screen never closes itself, and scanning resumes one
 * second after every request finishes, so many books can be handled in a row.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 飞借 扫码2
 */
public class ScanActivity2 extends BaseTitleBarActivity implements QRCodeView.Delegate {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.zbarview)
    ZBarView mZBarView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666; //从相册选择二维码图片

    String result;
    private int type; // 1 借书 2 还书 3 入库
    private String mainFid;

    @Override
    protected int getLayoutId() {
        return R.layout.scan_code_layout2;
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts without a result; mainFid is read back in initView.
     */
    public static void goInto(Context context, int type, String mainFid) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity2.class);
        intent.putExtra("type", type);
        intent.putExtra("main_fid", mainFid);
        context.startActivity(intent);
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
        vibrate();
        // 1、借书 2、还书 3、入库

        switch (type) {
            case 1: // 借书
                borrowBook();
                break;
            case 2: // 还书
                returnBook();
                break;
            case 3: // 入库
                enterBook();
                break;
        }

    }

    private void enterBook() {

        // accessUid is read from the app properties on each call rather than kept in a field.
        String accessUid = AppContext.getmInstance().getProperty("accessUid");

        Map<String, Object> map = new HashMap<>();
        map.put("fid", mainFid);
        // Codes longer than four characters get their first four replaced by "9787":
        // "1234567890123" becomes "9787567890123". replaceFirst treats those four characters as a
        // regular expression, and codes of four or fewer characters are sent unchanged.
        if(result.length() > 4) {
            result = result.replaceFirst(result.substring(0, 4), "9787");
        }
        map.put("isbn", result);
        map.put("uid", accessUid);
        FlyBookApi.enterBookFirst(map, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ToastUtils.showToastCenter("上架成功!");
            }

            @Override
            public void onFinish() {
                // Scanning restarts and the dialog hides 1000 ms after the reply, whether it
                // succeeded or failed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZBarView.startSpot();
                        HideWaitDialog();
                    }
                }, 1000);
            }
        });
    }

    public void borrowBook() {

        String accessUid = AppContext.getmInstance().getProperty("accessUid");

        Map<String, Object> map = new HashMap<>();
        // Here mainFid goes out as borrow_uid, while enterBook sends it as fid; the scanned text
        // is sent without the prefix rewrite.
        map.put("borrow_uid", mainFid);
        map.put("isbn", result);
        map.put("uid", accessUid);
        FlyBookApi.borrowBookFirst(map, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ToastUtils.showToastCenter("操作成功!");
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZBarView.startSpot();
                        HideWaitDialog();
                    }
                }, 1000);
            }
        });
    }

    public void returnBook() {

        String accessUid = AppContext.getmInstance().getProperty("accessUid");
        Map<String, Object> map = new HashMap<>();
        map.put("borrow_uid", mainFid);
        map.put("isbn", result);
        map.put("uid", accessUid);
        // Same map shape as borrowBook, sent to the return endpoint.
        FlyBookApi.returnBookFirst(map, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ToastUtils.showToastCenter("操作成功!");
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZBarView.startSpot();
                        HideWaitDialog();
                    }
                }, 1000);
            }
        });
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
