/*
 * Shows where a book sits (cabinet, row and column) and lets the user report a repair with a
 * reason and a photo. goInto passes the bean and three position numbers, and initView formats them
 * into tvLocation. Tapping tv_repair opens a repair dialog. Tapping the dialog's image asks for
 * storage permission and then opens the Matisse picker. onActivityResult stores the chosen file in
 * path and shows it in the dialog's image view. Confirming sends the repair request only after a
 * photo has been picked.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class OperationInfoActivity extends BaseTitleBarActivity {
    TextView tvLocation;
    TextView tvRepair;
    private int caseNo;
    private int line;
    private int col;
    private LocationBean bean;
    private ImageView pathImageView;
    /**
     * Holds the picked photo's file path. It stays null until onActivityResult succeeds, and the
     * confirm handler checks it.
     */
    private String path;
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 1000;

    public static void goInto(Context context,LocationBean bean,int caseNo,int line,int col){
        Intent intent = new Intent();
        intent.setClass(context, OperationInfoActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("caseNo",caseNo);
        intent.putExtra("line",line);
        intent.putExtra("col",col);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        bean = (LocationBean) intent.getSerializableExtra("bean");
        // A missing extra falls back to 0 for each of the three numbers.
        caseNo = intent.getIntExtra("caseNo",0);
        line = intent.getIntExtra("line",0);
        col = intent.getIntExtra("col",0);
        tvLocation.setText("在"+(caseNo+1)+"号柜"+line+"行"+col+"列");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.operation_info_layout;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on the location text fall through with no action.
            case R.id.tv_location:
                break;
            case R.id.tv_repair:
                CommonDialogHelper.getInstance().getRepairDialog(mContext, new CommonDialogHelper.DialogConfirmCallBack3() {
                    @Override
                    public void onButtonConfirmClick(String reason) {
                        // Without a picked photo, confirm returns silently: no request is sent and
                        // no message is shown.
                        if (!TextUtils.isEmpty(path)){
                            // The bean id becomes a string by concatenation. The local file path,
                            // not the file contents, is handed to repairBook together with the
                            // token and the reason.
                            FlyBookApi.repairBook(bean.getId()+"",bean.getBook_token(),reason,path,new JsonCallback<MyResponse<String>>() {

                                @Override
                                public void onSuccess(Response<MyResponse<String>> response) {
                                    // Only the success path shows the server's message. onFinish
                                    // is empty, so no extra feedback follows.
                                    ShowToast(response.body().msg);
                                }


                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onImageClick(ImageView imageView) {
                        // The dialog's image view is remembered so that onActivityResult can draw
                        // the picked image into it later.
                        pathImageView = imageView;
                        showSelectPhoto();
                    }
                });
                break;
        }
    }

    private void showSelectPhoto() {
        // mContext is cast to Activity here and again for Matisse, so it must be an Activity or
        // the cast throws.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions
                .request( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted){
                            // The picker allows a single image and no original-size option, and
                            // its result comes back under REQUEST_CODE_CHOOSE.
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
                        }else {
                            // If permission is denied, only a toast appears and the picker does
                            // not open.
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
        // Other request codes and cancelled picks are ignored, which leaves any earlier path in
        // place.
        if (requestCode==REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK){
            List<String> pathList = Matisse.obtainPathResult(data);
            // maxSelectable(1) means the first entry is the only one. The stored path is what a
            // later confirm will send.
            path = pathList.get(0);
            // pathImageView is null if the picker was never opened from the dialog. In that case
            // the path is still kept but nothing is displayed.
            if (pathImageView!=null){
                ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(path),pathImageView);
            }
        }
    }
}
