/*
 * Lists either borrowed or returned books, depending on the "type" argument, and lets the user
 * report a book for repair with an optional photo. requestData picks the borrow or return endpoint
 * and feeds the result to setListData. The adapter calls OnSelectPhotoClick, which opens a repair
 * dialog. Tapping the dialog's image asks for storage permission and opens a single-image picker.
 * onSelectFinish then stores the chosen path and shows it in the remembered ImageView, and the
 * confirm button sends that path along with the entered text.
 */
package com.torravex.app.flybook.fragment;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.BrrowReturnListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseHeadRecyclerAdapter;
import com.torravex.app.flybook.base.BaseRecyclerViewFragment;
import com.torravex.app.flybook.model.BookRturnListSec;
import com.torravex.app.flybook.model.BrrowReturnBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

/**
 * 借阅/归还
 */

public class BorrowListFragment extends BaseRecyclerViewFragment<BrrowReturnBean> implements BrrowReturnListAdapter.OnSelectPhoto {
    /**
     * Request code given to the picker's forResult, so the returned result can be told apart from
     * other activity results.
     */
    private int REQUEST_CODE_CHOOSE = 1000;
    private BrrowReturnListAdapter brrowReturnListAdapter;
    private String TAG = getClass().getSimpleName();
    private JsonCallback<MyResponse<BookRturnListSec>> callback;
    /**
     * Path of the last picked image. It is shared by every repair dialog and stays set until the
     * next pick, so a later report made without a new pick sends the same path.
     */
    public String path;
    /**
     * ImageView of the most recently opened repair dialog, where onSelectFinish shows the picked
     * image.
     */
    public ImageView pathImageView;

    /**
     * 实例化fragment
     *
     * @param type
     */
    public static BorrowListFragment newInstance(String type) {
        BorrowListFragment fragment = new BorrowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isNeedLoadMore() {
        // Always false, so each refresh fills the list with a single fetch and no further pages
        // are asked for.
        return false;
    }

    @Override
    protected void requestData() {
        super.requestData();
        String type = getArguments().getString("type");
        callback = new JsonCallback<MyResponse<BookRturnListSec>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookRturnListSec>> response) {
                if (response.body() != null) {
                    // The list in the body replaces the rows on screen.
                    setListData(response.body().data.getLists());
                } else {
                    // A null body clears the list by passing an empty one, instead of leaving old
                    // rows visible.
                    setListData(new ArrayList<>());
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // Only the exact string "1" selects the borrow list; any other value, including null,
        // selects the return list.
        if ("1".equals(type)) {
            FlyBookApi.getBorrowList(callback);
        } else {
            FlyBookApi.getReturnList(callback);
        }
    }

    @Override
    protected BaseHeadRecyclerAdapter<BrrowReturnBean> getRecyclerAdapter() {
        String type = getArguments().getString("type");
        // The adapter gets the same type string that chose the endpoint, and this fragment
        // registers as its photo listener.
        this.brrowReturnListAdapter = new BrrowReturnListAdapter(getActivity(), type);
        brrowReturnListAdapter.setOnSelectPhoto(this);
        return this.brrowReturnListAdapter;
    }

    @Override
    public void OnSelectPhotoClick(final int bookId, final String bookNumber) {
        CommonDialogHelper.getInstance().getRepairDialog(getActivity(), new CommonDialogHelper.DialogConfirmCallBack3() {
            @Override
            public void onButtonConfirmClick(String text) {
                // bookId becomes a string by concatenation. path is whatever was picked last and
                // is still null if no image has been chosen yet.
                FlyBookApi.repairBook(bookId + "", bookNumber, text, path, new JsonCallback<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        ShowToast(response.body().msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }

            @Override
            public void onImageClick(ImageView imageView) {
                // Stored before the picker opens, so that onSelectFinish knows which view should
                // show the result.
                BorrowListFragment.this.pathImageView = imageView;
                showSelectPhoto();
            }
        });
    }

    public void onSelectFinish(String path) {
        this.path = path;
        // The path is kept even when no dialog view is remembered, so a later send can still
        // include it.
        if (pathImageView == null) {
            return;
        }
        ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(path), pathImageView);
    }

    private void showSelectPhoto() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // The picker opens only after the storage permission is granted; on refusal a toast is
        // shown instead. Errors from the permission stream are ignored.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    //所有的权限都授予了
                    Matisse.from(getActivity())
                            .choose(MimeType.ofImage())

                            //是否显示选择数目
                            .countable(false)

                            //可选多少张图片
                            .maxSelectable(1)

                            //选择主题
                            .theme(R.style.Matisse_Dracula)

                            //是否可选择原图
                            .originalEnable(false)

                            //原图大小限制
                            .maxOriginalSize(10)

                            .thumbnailScale(0.85f)
                            .imageEngine(new MyPicassoEngine())

                            //请求CODE,返回时要用
                            .forResult(REQUEST_CODE_CHOOSE);
                } else {
                    ShowToast("\u9700\u8981\u5bf9\u5e94\u6743\u9650");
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

}
