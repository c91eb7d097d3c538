/*
 * Runs a ZBar scanner and, on each scanned code, starts a two-step server exchange chosen by type:
 * 1 borrows, 2 returns and 3 stores a book. The borrow and return replies fill the case, token and
 * position fields, which saveBorrowBook then sends back before it opens OperationInfoActivity and
 * closes this screen. The store reply gives a book token that saveBookCallBack confirms, then sets
 * result code 1000 and closes. Scanning pauses on each hit and resumes one second after the first
 * request finishes. The camera runs only between onStart and onStop.
 */
package com.torravex.app.flybook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.BookBorrowRoot;
import com.torravex.app.flybook.model.LocationBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 飞借 扫码
 */
public class ScanActivity extends BaseTitleBarActivity implements QRCodeView.Delegate {

    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.zbarview)
    ZBarView mZBarView;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666; //从相册选择二维码图片

    private LocationBean bean;
    private BookBean bookBean;

    String result;
    private String case_number;
    /**
     * Number after the first dash of case_number; for example "5-12" gives 12. It is passed on to
     * OperationInfoActivity.
     */
    private int mCaseNo;
    private String bookToken;
    private int type; // 1 借书 2 还书 3 入库
    private int id;
    private int uid;
    private int mLine;
    private int mCol;
    /**
     * Only returnBook sets this, so a borrow save sends 0 unless a return reply came in earlier on
     * the same screen.
     */
    private int isFull;

    @Override
    protected int getLayoutId() {
        return R.layout.scan_code_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * Starts with startActivity, so no result reaches the caller, and no bookBean extra is put on
     * the intent.
     */
    public static void goInto(Context context, int type, LocationBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * Starts for a result with request code 1000 and passes bookBean, whose line and column
     * enterBook sends; saveBookCallBack answers with result code 1000.
     */
    public static void goInto(Activity activity, int type, LocationBean bean, BookBean bookBean) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        intent.putExtra("bookBean", bookBean);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void initView() {
        // A missing bean is replaced by an empty LocationBean so later getToken and setBook_token
        // calls have an object; bookBean has no such default.
        bean = (LocationBean) getIntent().getSerializableExtra("bean");
        bookBean = (BookBean) getIntent().getSerializableExtra("bookBean");
        if(bean == null) {
            bean = new LocationBean();
        }
        setTitle("飞借扫码");
        showLine(true);
        mZBarView.setDelegate(this);
        // A missing extra gives -1, which matches no case in onScanQRCodeSuccess.
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopCamera in onStop, so the camera is released whenever the screen is
        // hidden and reopened when it returns.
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

        // Spotting stops before the request so no second code arrives while it runs; each
        // request's onFinish starts it again.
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
        Map<String, Object> map = new HashMap<>();
        map.put("token", bean.getToken());
        // The case number is the location's fid with "-0" added; fid 12 gives "12-0".
        map.put("case_number", bean.getFid() + "-0");
        map.put("book_number", result);
        map.put("line", bookBean.getLine());
        map.put("column", bookBean.getColumn());
        FlyBookApi.saveBookFirst(map, new JsonCallback<MyResponse<BookBorrowRoot>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBorrowRoot>> response) {
                BookBorrowRoot data = response.body().data;
                if (data != null) {
                    // A null data body ends the flow here, and the screen stays open for another
                    // scan.
                    saveBookCallBack(data.getBook_token());
                }
            }

            @Override
            public void onFinish() {
                // Scanning resumes and the dialog hides 1000 ms after the reply, whether the
                // request succeeded or failed.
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

    // 入库成功回调
    public void saveBookCallBack(String bookToken) {
        // Confirms the store with status 1; only on success does it set result code 1000 and
        // finish, and a failure leaves the screen scanning again.
        Map<String, Object> map = new HashMap<>();
        map.put("token", bean.getToken());
        map.put("book_token", bookToken);
        map.put("status", 1);
        FlyBookApi.saveBookFirstCallBack(map, new JsonCallback<MyResponse<Void>>() {
            @Override
            public void onSuccess(Response<MyResponse<Void>> response) {
                setResult(1000);
                ScanActivity.this.finish();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void borrowBook() {
        // Sends the location token and the raw scanned text; the reply decides the case and slot.
        FlyBookApi.borrowBook(bean.getToken(), result, new JsonCallback<MyResponse<BookBorrowRoot>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBorrowRoot>> response) {
                BookBorrowRoot data = response.body().data;
                if (data != null) {
                    case_number = data.getCase_number();
                    // The case number must contain a dash; "5-12" splits into ["5","12"], while
                    // "512" gives one part and skips the save. A non-numeric part after the dash
                    // makes parseInt throw.
                    String[] split = case_number.split("-");
                    if (split.length > 1) {
                        mCaseNo = Integer.parseInt(split[1]);
                        bookToken = data.getBook_token();
                        id = data.getId();
                        uid = data.getUid();
                        mLine = data.getLine();
                        mCol = data.getColumn();
                        // saveType 1 sends the collected fields to the borrow save endpoint.
                        saveBorrowBook(1);
                    }
                }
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
        FlyBookApi.returnBook(bean.getToken(), result, new JsonCallback<MyResponse<BookBorrowRoot>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBorrowRoot>> response) {
                BookBorrowRoot data = response.body().data;
                if (data != null) {
                    case_number = data.getCase_number();
                    String[] split = case_number.split("-");
                    if (split.length > 1) {
                        mCaseNo = Integer.parseInt(split[1]);
                        bookToken = data.getBook_token();
                        id = data.getId();
                        uid = data.getUid();
                        // Unlike the borrow path, the return reply also supplies is_full, which
                        // saveBorrowBook sends.
                        isFull = data.getIs_full();
                        mLine = data.getLine();
                        mCol = data.getColumn();
                        // saveType 2 sends the collected fields to the return save endpoint.
                        saveBorrowBook(2);
                    }
                }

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
        // The dark-light tip is added at most once; clearing it cuts the text at the tip's first
        // occurrence, which also drops anything after it.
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

    /**
     * A saveType of 1 posts to saveBook and any other value posts to saveReturnBook. The book
     * token is also stored on bean before sending.
     */
    public void saveBorrowBook(int saveType) {
        // The token is copied onto bean because bean is the object handed to
        // OperationInfoActivity.
        bean.setBook_token(bookToken);

        Map<String, Object> map = new HashMap<>();
        map.put("token", bean.getToken());
        map.put("book_token", bookToken);
        map.put("status", 1);
        map.put("line", mLine);
        map.put("column", mCol);
        map.put("is_full", isFull);
        // case_number is left out of the request when it is null or empty.
        if(!TextUtils.isEmpty(case_number)) {
            map.put("case_number", case_number);
        }
        map.put("id", id);
        map.put("uid", uid);

        // One raw callback serves both endpoints, so borrow and return react the same way on
        // success.
        JsonCallback jsonCallback = new JsonCallback<MyResponse<BookBorrowRoot>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBorrowRoot>> response) {
                // Only a successful save closes the screen, showing where the door opened.
                ShowToast("操作成功!");
                OperationInfoActivity.goInto(mContext, bean, mCaseNo, mLine, mCol);
                ScanActivity.this.finish();
            }

            @Override
            public void onFinish() {
            }
        };

        if(saveType == 1) {
            FlyBookApi.saveBook(map, jsonCallback);
        }else {
            FlyBookApi.saveReturnBook(map, jsonCallback);
        }
    }
}
