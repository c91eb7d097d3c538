/*
 * Collects a submission of title, body text, up to three photos and a recorded audio name, and
 * sends it to the server in two requests. Photos come from the Matisse gallery picker or the
 * camera through onActivityResult. Each path is shown by the adapter through mList and queued in
 * the shared UpLoadQueue, whose OnUpLoadStart and OnUpLoadEnd callbacks show a wait dialog and
 * then append the returned values to mUpLoadedList. The audio name comes back from
 * AddRecordActivity. On submit the fields are checked, a dialog collects student details for
 * confirmStudent, and only after that succeeds does upLoading post the article with the uploaded
 * values joined by commas.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppConfig;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.UploadPhotoAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.ui.ActionSheetDialog;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.DensityUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.torravex.app.flybook.util.ToastUtils;
import com.torravex.app.flybook.util.UpLoadQueue;
import com.torravex.app.flybook.widget.RecordButtonUtil;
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

/**
 * 填写投稿内容
 */
public class SignUpDetailActivity extends BaseTitleBarActivity implements UploadPhotoAdapter.OnComponentsListener,
        UpLoadQueue.UpLoadFileListener, RecordButtonUtil.OnPlayListener {
    RecyclerView photoRv;
    ImageView ivAdd;
    Button btUpload;
    LinearLayout llPhoto;
    TextView tvGoUpload;
    TextView recoreTime;
    ImageView ivRecord;
    LinearLayout llRecord;
    private RecordButtonUtil mRecordUtil;
    /**
     * Local paths of the chosen photos, in the order the adapter shows them; its size drives the
     * three-photo limit and whether ivAdd is visible.
     */
    ArrayList<String> mList = new ArrayList<>();
    /**
     * Values handed back by the upload queue for finished photos; upLoading joins them into the
     * thumbnail field, and submission is refused while this list is empty.
     */
    ArrayList<String> mUpLoadedList = new ArrayList<>();
    private UploadPhotoAdapter uploadPhotoAdapter;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * REQUEST_CODE_RECORD is also the result code that the recording branch expects back from
     * AddRecordActivity.
     */
    public static final int REQUEST_CODE_CHOOSE = 1001;
    public static final int REQUEST_CODE_CAMERA = 2;
    public static final int REQUEST_CODE_LOCAL = 3;
    public static final int REQUEST_CODE_RECORD = 4;
    /**
     * File the camera is told to write to; selectPicFromCamera sets it and the camera result reads
     * it, so it must keep its value between those two steps.
     */
    private File cameraFile;
    private UpLoadQueue upLoadQueue;
    EditText etArticle;
    EditText etTitle;
    /**
     * Name returned by AddRecordActivity under "record_name"; it stays null until that screen
     * returns, and submission is blocked while it is empty.
     */
    private String recordName;

    /**
     * Starts this screen with no extras.
     */
    public static void goInto(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, SignUpDetailActivity.class);
        context.startActivity(starter);
    }

    /**
     * Lays the photos out in a horizontal row and registers this activity with the UpLoadQueue
     * singleton, so upload start and end events reach it.
     */
    @Override
    protected void initData() {
        setTitle("投稿信息");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRv.setLayoutManager(linearLayoutManager);
        uploadPhotoAdapter = new UploadPhotoAdapter(mList, this, this);
        photoRv.setAdapter(uploadPhotoAdapter);
        upLoadQueue = UpLoadQueue.getInstance();
        upLoadQueue.setUpLoadFileListener(this);
    }

    @Override
    protected void initView() {
        // The record helper is a singleton; this activity takes its play and stop callbacks to
        // swap the record icon.
        mRecordUtil = RecordButtonUtil.getInstance();
        mRecordUtil.setOnPlayListener(this);

    }

    /**
     * Builds the article form from the edit texts and the recording name, and sends the title as
     * both post_title and post_excerpt. It runs only from the confirmStudent success callback, so
     * the wait dialog opened there is closed in this request's onFinish. On success it shows a
     * toast and closes the screen.
     */
    private void upLoading() {
        Map<String, String> map = new HashMap<>();
        String title = etTitle.getText().toString();
        String content = etArticle.getText().toString();
        map.put("post_title", title);
        map.put("post_excerpt", title);
        map.put("post_content", content);
        // Joins the uploaded values with commas and no trailing comma, so ["a","b","c"] becomes
        // "a,b,c"; an empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mUpLoadedList.size(); i++) {
            if (i == mUpLoadedList.size() - 1) {
                stringBuilder.append(mUpLoadedList.get(i));
            } else {
                stringBuilder.append(mUpLoadedList.get(i));
                stringBuilder.append(",");
            }
        }
        map.put("thumbnail", stringBuilder.toString());
        map.put("post_audio", recordName);
        FlyBookApi.upLoadDetail(map, new JsonCallback<MyResponse<Void>>() {
            @Override
            public void onSuccess(Response<MyResponse<Void>> response) {
                ShowToast("上传成功");
                finish();
            }

            @Override
            public void onFinish() {
                HideWaitDialog();
            }
        });
    }

    /**
     * Removes the entry at position from each list only if that index exists, because
     * mUpLoadedList can be shorter while uploads are still pending. The add button comes back once
     * fewer than three photos remain: with three photos, deleting one leaves two and ivAdd becomes
     * visible.
     */
    @Override
    public void OnDeleteClick(String path, int position) {
        if (mList.size() > position) {
            mList.remove(position);
        }
        if (mUpLoadedList.size() > position) {
            mUpLoadedList.remove(position);
        }
        uploadPhotoAdapter.notifyDataSetChanged();
        if (mList.size() > 2) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the image viewer in mode 1 at index 0 when there is a single photo, and otherwise in
     * mode 2 at the tapped position. It then applies the same three-photo rule to ivAdd.
     */
    @Override
    public void OnPhotoClick(String path, int position) {
        if (mList.size() == 1) {
            ViewBigImageActivity.goInto(this, 1, 0, mList);
        } else {
            ViewBigImageActivity.goInto(this, 2, position, mList);
        }
        if (mList.size() > 2) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnUpLoadStart() {
        ShowWaitDialog("上传中...");
    }

    /**
     * Closes the wait dialog, appends the queue's results to the uploaded list, and clears the
     * queue after taking them.
     */
    @Override
    public void OnUpLoadEnd(ArrayList<String> list) {
        HideWaitDialog();
        mUpLoadedList.addAll(list);
        upLoadQueue.clear();
    }

    /**
     * Reached through the click listeners set up by the view binding; each case is chosen by the
     * clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_case:
                showSelectDialog();
                break;
            case R.id.bt_upload:
                String title = etTitle.getText().toString();
                String content = etArticle.getText().toString();
                // Checks run in this order: title, content, recording, uploaded photos. The first
                // one that fails shows a toast and stops. The photo check counts mUpLoadedList, so
                // photos that are still uploading do not count.
                if (TextUtils.isEmpty(title)) {
                    ShowToast("请输入文章标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ShowToast("请输入文章内容");
                    return;
                }
                if (TextUtils.isEmpty(recordName)) {
                    ShowToast("请录入录音");
                    return;
                }
                if (mUpLoadedList.size() == 0) {
                    ShowToast("请上传图片");
                    return;
                }
                // The dialog collects name, school, class and mobile. These are sent to
                // confirmStudent before the article itself.
                CommonDialogHelper.getInstance().getSubmitInfoDialog(mContext, new CommonDialogHelper.DialogConfirmCallBack4() {
                    @Override
                    public void onButtonConfirmClick(String name, String school_name, String class_grade, String mobile) {
                        Map<String, String> map = new HashMap<>();
                        map.put("school_name", school_name);
                        map.put("class_grade", class_grade);
                        map.put("name", name);
                        map.put("mobile", mobile);
                        ShowWaitDialog("上传中");
                        FlyBookApi.confirmStudent(map, new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                // The empty onFinish keeps the wait dialog open between the two
                                // requests. It is closed by onError here, or by upLoading's own
                                // onFinish.
                                upLoading();
                            }

                            @Override
                            public void onError(Response<MyResponse<String>> response) {
                                super.onError(response);
                                HideWaitDialog();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
            // Opens the recording screen, whose result is handled in the REQUEST_CODE_RECORD
            // branch.
            case R.id.tv_go_upload:
                Intent intent = new Intent();
                intent.setClass(mContext, AddRecordActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RECORD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is accepted whenever the target file exists, whatever the result code.
        // Its path goes into both the shown list and the upload queue.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                String path = cameraFile.getAbsolutePath();
                mList.add(path);
                uploadPhotoAdapter.notifyDataSetChanged();
                upLoadQueue.addData(path);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // Gallery picks need RESULT_OK. The paths go into mList and directly into the queue's
            // own list.
            if (resultCode == RESULT_OK) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                mList.addAll(mSelected);
                uploadPhotoAdapter.notifyDataSetChanged();
                upLoadQueue.getList().addAll(mSelected);
            }
        } else if (requestCode == REQUEST_CODE_RECORD) {
            // This branch requires the result code to equal REQUEST_CODE_RECORD (4), not
            // RESULT_OK, before it reads record_name and relabels the button.
            if (resultCode == REQUEST_CODE_RECORD) {
                recordName = data.getStringExtra("record_name");
                tvGoUpload.setText("上传成功");
            }
        }
        // This step only hides the add button, at three or more photos; it never shows it again.
        if (mList.size() > 0) {
            if (mList.size() > 2) {
                ivAdd.setVisibility(View.GONE);
            }
        }
        // Runs after every result, including cancelled picks and recording results.
        upLoadQueue.startUpLoad();
    }

    /**
     * Shows a two-item sheet for gallery or camera. Each item first requests storage and camera
     * permission.
     */
    private void showSelectDialog() {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.local_upload), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                RxPermissions mRxPermissions = new RxPermissions((Activity) mContext);
                                mRxPermissions
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA)
                                        .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        // RxPermissions emits a single combined value here, true
                                        // only if every requested permission is granted.
                                        if (granted) {
                                            // Limits the picker to the remaining slots out of
                                            // three. For example, one photo already chosen allows
                                            // two more; with three or more it returns without
                                            // opening the picker.
                                            int freeSlots = 3 - mList.size();
                                            if (freeSlots <= 0) {
                                                return;
                                            }
                                            Matisse.from((Activity) mContext)
                                                    .choose(MimeType.ofImage())
                                                    .theme(R.style.Matisse_Dracula)
                                                    .countable(false)
                                                    .maxSelectable(freeSlots)
                                                    .originalEnable(false)
                                                    .maxOriginalSize(10)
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
                        }).addSheetItem(getString(R.string.camare_upload),
                        ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                RxPermissions mRxPermissions = new RxPermissions((Activity) mContext);
                                mRxPermissions
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA)
                                        .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if (granted) {
                                            selectPicFromCamera();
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
                        }).show();
    }

    public void selectPicFromCamera() {
        if (!DensityUtil.isSdcardExist()) {
            ToastUtils.showToastCenter("没有SD卡");
            return;
        }
        File photoDir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        cameraFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider
                    .getUriForFile(this, getPackageName() + ".FileProvider", cameraFile);
        } else {
            photoUri = Uri.fromFile(cameraFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_up_detail_layout;
    }

    @Override
    public void stopPlay() {
        isStartPlay(false);
    }

    @Override
    public void startPlay() {
        isStartPlay(true);
    }

    /**
     * Shows the pause icon while the recording plays and the play icon when it stops.
     */
    public void isStartPlay(boolean isStartPlay) {
        if (isStartPlay) {
            ivRecord.setImageResource(R.drawable.answer_pause);
        } else {
            ivRecord.setImageResource(R.drawable.answer_play);
        }
    }

}
