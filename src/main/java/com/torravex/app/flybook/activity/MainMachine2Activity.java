/*
 * Runs a kiosk screen for one location that shows a grid of operation tiles: new membership,
 * renewal, borrow, return, history, fault report and shelving. Tapping a tile either opens a
 * dialog or starts another screen. Borrow and return share one dialog, built once in initView. Its
 * scanned book code comes back through onActivityResult, and its confirm button sends the typed
 * number and that code to the borrow or return endpoint, chosen by isBorrow. Fault-report photos
 * chosen in the picker are shown in the dialog's image view and pushed to the shared UpLoadQueue,
 * whose callbacks drive the wait dialog. initData fills mAdapter, which initView creates, so
 * initView must run first.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.MachineListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.model.TabsBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.torravex.app.flybook.util.ToastUtils;
import com.torravex.app.flybook.util.UpLoadQueue;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMachine2Activity extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener, UpLoadQueue.UpLoadFileListener {
    /**
     * Location passed in by goInto. When it is absent, token and mainFid stay null and the title
     * keeps its default text.
     */
    private LocationBean bean;
    private String mainFid;
    private String token;
    RecyclerView recyclerView;

    TextView tvOperation, tvStatus;
    private MachineListAdapter mAdapter;

    /**
     * Path of the last picked photo. The fault report is sent only once this is set.
     */
    private String path;
    private String scannedIsbn;

    private UpLoadQueue upLoadQueue;
    /**
     * Request code for the photo picker. Scanner results are matched against the literal 2000 in
     * onActivityResult instead.
     */
    private int REQUEST_CODE_CHOOSE = 1000;

    /**
     * Collects the paths the queue reports as uploaded, across every upload this screen makes. It
     * is only ever appended to.
     */
    ArrayList<String> mUpLoadedList = new ArrayList<>();

    /**
     * Mode of the shared dialog: true for borrow, false for return.
     */
    boolean isBorrow = true;
    private TextView tvBookName, tvDialogTitle;
    private EditText etNumber;
    private ImageView pathImageView;

    /**
     * Passes the location as the serializable extra "bean", which initView reads back under the
     * same key.
     */
    public static void goInto(Context mContext, LocationBean bean) {

        Intent intent = new Intent();
        intent.setClass(mContext, MainMachine2Activity.class);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.main_mashine_layout;
    }

    @Override
    protected void initData() {
        // The camera permission is asked for up front. A refusal only shows a toast and does not
        // block the tiles.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (!granted) {
                    ShowToast("需要对应权限");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // Each tile pairs a label with a type code, and onItemClick switches on that code, not on
        // position, so the list order can change freely. In the two-column grid, 7 tiles form rows
        // of 2, 2, 2 and 1.
        List<TabsBean> list = new ArrayList<>();
        list.add(new TabsBean("新办会员", 1));
        list.add(new TabsBean("会员续费", 7));
        list.add(new TabsBean("借书", 2));
        list.add(new TabsBean("还书", 3));
        list.add(new TabsBean("借还记录", 4));
        list.add(new TabsBean("故障申报", 5));
        list.add(new TabsBean("图书上架",6));
        mAdapter.setNewData(list);
    }

    @Override
    protected void initView() {
        setTitle("中小学借阅系统");
        showLine(true);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new MachineListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // When the location is present, the title set above is replaced by its address.
        bean = (LocationBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            setTitle(bean.getAddress());
            token = bean.getToken();

            mainFid = "" + bean.getFid();
        }
        // The upload queue is a shared instance, and this screen registers itself as its listener
        // until onDestroy.
        upLoadQueue = UpLoadQueue.getInstance();
        upLoadQueue.setUpLoadFileListener(this);

        // The borrow/return dialog is built once here and reused for every open.
        initDialog();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The action comes from the tapped item's type, so a type with no case does nothing.
        TabsBean tabsBean = (TabsBean) adapter.getData().get(position);
        int type = tabsBean.getType();
        switch (type) {
            case 1:
                newVip();
                break;
            case 2:
                // isBorrow must be set before the dialog opens. The confirm button reads it to
                // choose borrowBook or returnBook, and the scan callback reads it to pick the
                // label prefix. The book of an earlier dialog is dropped: each one scans its own.
                isBorrow = true;
                scannedIsbn = null;
                tvScan.setText("点击借阅书籍");
                tvDialogTitle.setText("借书");
                tvBookName.setText("借阅书籍:");
                mDialog.show();
                break;
            case 3:
                isBorrow = false;
                scannedIsbn = null;
                tvScan.setText("点击归还书籍");
                tvDialogTitle.setText("还书");
                tvBookName.setText("归还书籍:");
                mDialog.show();
                break;
            case 4:
                // History and shelving both receive the location's fid as a string.
                HistoryListActivity.goInto(mContext, "" + bean.getFid());
                break;
            case 5:
                repair();
                break;
            case 6:
                ScanActivity2.goInto(mContext, 3, "" + bean.getFid());
                break;
            case 7:
                renewVip();
                break;
        }
    }

    /**
     * The entered number is first checked with isManager, and the recharge is sent only if that
     * succeeds. A lookup error shows a toast instead. The wait dialog is hidden when the lookup
     * finishes, and the recharge callback does not touch it.
     */
    private void renewVip() {
        CommonDialogHelper.getInstance().renewVip(this, new CommonDialogHelper.DialogConfirmCallBack5() {
            @Override
            public void onButtonConfirmClick(String str) {
                ShowWaitDialog("验证中...");
                FlyBookApi.isManager(str, new JsonCallback<MyResponse<UserinfosBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                        FlyBookApi.rechargeVip(str, new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                ToastUtils.showToastCenter("续费成功");
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }

                    @Override
                    public void onError(Response<MyResponse<UserinfosBean>> response) {
                        super.onError(response);
                        ToastUtils.showToastCenter("用户不存在");
                    }

                    @Override
                    public void onFinish() {
                        HideWaitDialog();
                    }
                });
            }
        });
    }

    private void newVip() {
        CommonDialogHelper.getInstance().newVipDialog(this);
    }

    /**
     * Confirm sends the reason together with the picked photo path. With no photo picked, nothing
     * is sent and nothing is shown. Tapping the image stores its view so that onActivityResult can
     * display the chosen photo in it.
     */
    public void repair() {
        CommonDialogHelper.getInstance().getRepairDialog(mContext, new CommonDialogHelper.DialogConfirmCallBack3() {
            @Override
            public void onButtonConfirmClick(String reason) {
                if (!TextUtils.isEmpty(path)) {
                    FlyBookApi.repairBookMachine2(reason, path, new JsonCallback<MyResponse<String>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<String>> response) {
                            ToastUtils.showToastCenter("报修成功!");
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }

            @Override
            public void onImageClick(ImageView view) {
                pathImageView = view;
                showSelectPhoto();
            }
        });
    }

    /**
     * Once storage access is granted, the picker opens for exactly one image. Its result returns
     * to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void showSelectPhoto() {
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    Matisse.from((Activity) mContext)
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula)
                            .countable(false)
                            .maxSelectable(1)
                            .originalEnable(false)
                            .maxOriginalSize(10)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MyPicassoEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                } else {
                    ShowToast("需要对应权限");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results with null data, are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (data != null) {
                // maxSelectable(1) makes the first entry the single chosen photo.
                List<String> list = Matisse.obtainPathResult(data);
                path = list.get(0);
                if (pathImageView != null) {
                    ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(path), pathImageView);
                }
                // The photo is queued and the upload starts at once. OnUpLoadStart and OnUpLoadEnd
                // then report on it.
                upLoadQueue.addData(path);
                upLoadQueue.startUpLoad();
            }
        } else if (requestCode == 2000) {
            if (data != null) {
                // scannedIsbn is kept in a field because borrowBook and returnBook send it later as
                // "isbn".
                scannedIsbn = data.getStringExtra("result");
                // Replace the first four characters of the scanned code with the "9787" ISBN prefix
                if(scannedIsbn.length() > 4){
                    // Example: "6901234567890" becomes "9787234567890". Codes of four characters
                    // or fewer are sent unchanged.
                    scannedIsbn = scannedIsbn.replaceFirst(scannedIsbn.substring(0, 4), "9787");
                }
                // The code is looked up only to show the book's name. The borrow or return request
                // is sent later, on confirm.
                FlyBookApi.scanBookFirst(scannedIsbn, new JsonCallback<MyResponse<BookBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<BookBean>> response) {
                        // The book name is shown after the borrow or return label.
                        String bookName = response.body().data.getBname();
                        // isBorrow is read when the answer arrives, so the label follows the
                        // dialog's current mode.
                        if (isBorrow) {
                            tvBookName.setText("借阅书籍: " + bookName);
                        } else {
                            tvBookName.setText("归还书籍: " + bookName);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue outlives this screen, so it no longer reports to it.
        upLoadQueue.setUpLoadFileListener(null);
    }

    @Override
    public void OnUpLoadStart() {
        // Shown when the queue starts and hidden in OnUpLoadEnd.
        ShowWaitDialog("上传中...");
    }

    @Override
    public void OnUpLoadEnd(ArrayList<String> successArray) {
        HideWaitDialog();
        // Successful paths are kept, and the queue is cleared so the next photo starts a fresh
        // batch.
        mUpLoadedList.addAll(successArray);
        upLoadQueue.clear();
    }

    private Dialog mDialog;

    private TextView tvScan;

    /**
     * Builds the borrow/return dialog and wires its controls. The transparent window background
     * lets the layout's own background show. The width is 74% of the display width, truncated: a
     * 1080-pixel display gives 799.
     */
    public void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LinearLayout.inflate(this, R.layout.layout_submit5_info_dialog, null);
        TextView tvCancel = dialogView.findViewById(R.id.dialog_btn_cancle);
        tvDialogTitle = dialogView.findViewById(R.id.tv_title);
        tvBookName = dialogView.findViewById(R.id.tv_book_name);
        tvScan = dialogView.findViewById(R.id.tv_scan);
        tvStatus = dialogView.findViewById(R.id.tv_status);
        TextView tvConfirm = dialogView.findViewById(R.id.dialog_btn_besure);
        etNumber = dialogView.findViewById(R.id.et_number);
        builder.setView(dialogView);
        mDialog = builder.create();
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = mDialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth() * 0.74);
        window.setAttributes(lp);


        // Every edit starts a user lookup, so typing "123" sends three requests. checkNumber drops
        // answers for text that has since changed.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNumber(s.toString());
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scanned code comes back in onActivityResult under request code 2000, in the
                // extra "result".
                ScanActivity3.goInto((Activity) mContext);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = etNumber.getText().toString();
                // Only an empty number is refused here. A missing scan is not checked before
                // sending.
                if (number.length() == 0) {
                    ToastUtils.showToastCenter("请输入编号");
                    return;
                }
                if (isBorrow) {
                    borrowBook(number);
                } else {
                    returnBook(number);
                }

            }
        });
    }

    /**
     * borrowUid is the number typed in the dialog, and "uid" is the stored accessUid property.
     * "isbn" is the result scanned in this dialog, which is null until a scan has returned.
     */
    public void borrowBook(String borrowUid) {
        // The stored operator id is read on each call.
        String uid = AppContext.getmInstance().getProperty("accessUid");
        Map<String, Object> params = new HashMap<>();
        params.put("borrow_uid", borrowUid);
        params.put("isbn", scannedIsbn);
        params.put("uid", uid);
        // On success a toast is shown and the dialog closes. On failure it stays open for another
        // try.
        FlyBookApi.borrowBookFirst(params, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ToastUtils.showToastCenter("操作成功!");
                mDialog.dismiss();
            }

            @Override
            public void onFinish() {
                // The wait dialog is hidden one second after the request ends, whether it
                // succeeded or failed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HideWaitDialog();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sends the same three parameters as borrowBook, but to the return endpoint.
     */
    public void returnBook(String borrowUid) {
        String uid = AppContext.getmInstance().getProperty("accessUid");
        Map<String, Object> params = new HashMap<>();
        params.put("borrow_uid", borrowUid);
        params.put("isbn", scannedIsbn);
        params.put("uid", uid);
        FlyBookApi.returnBookFirst(params, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                ToastUtils.showToastCenter("操作成功!");
                mDialog.dismiss();
            }

            @Override
            public void onFinish() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HideWaitDialog();
                    }
                }, 1000);
            }
        });
    }

    /**
     * The status label is hidden when the lookup succeeds and shown with "用户不存在" when it fails,
     * unless the number has changed since (a later lookup answers for it).
     */
    private void checkNumber(String number) {
        FlyBookApi.isManager(number, new JsonCallback<MyResponse<UserinfosBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                // An answer for an older text is ignored, so only the latest lookup sets the
                // label.
                if (!number.equals(etNumber.getText().toString())) {
                    return;
                }
                tvStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Response<MyResponse<UserinfosBean>> response) {
                super.onError(response);
                if (!number.equals(etNumber.getText().toString())) {
                    return;
                }
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("用户不存在");
            }

            @Override
            public void onFinish() {
                // Runs after success or error alike, including for stale answers.
                HideWaitDialog();
            }
        });
    }
}
