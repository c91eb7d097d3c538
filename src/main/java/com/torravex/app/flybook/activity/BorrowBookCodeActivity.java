/*
 * Shows a borrow QR code for one book together with where it sits in the cabinet, or a membership
 * prompt when the code request fails. initData asks the server for the code using the "book_id"
 * extra, draws the returned token as a QR bitmap and fills in the cabinet, line and column. The
 * borrow button opens a repair dialog. The dialog's image slot runs showSelectPhoto, which asks
 * for storage permission and opens the Matisse picker; onActivityResult then stores the chosen
 * path and previews it. Confirming the dialog sends the reason, photo path and token once a photo
 * has been picked.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.BookBean;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.torravex.app.flybook.util.QRCodeUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class BorrowBookCodeActivity extends BaseTitleBarActivity {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_brrow)
    TextView tvBrrow;
    @BindView(R.id.tv_brrow_brfore)
    TextView tvBrrowBrfore;
    @BindView(R.id.tv_you_code)
    TextView tvYouCode;
    @BindView(R.id.tv_vip_card)
    TextView tvVipCard;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Last answer from getBookCode; it supplies the token and, when no bookBean extra was passed,
     * the location.
     */
    private BookBean data;
    private String book_id;
    /**
     * onActivityResult matches on this code to tell the picker's result apart from other results.
     */
    private int REQUEST_CODE_CHOOSE=1000;
    /**
     * The dialog's image view, kept so that onActivityResult can show the picked photo in it after
     * the picker closes.
     */
    private ImageView pathImageView;
    /**
     * Null until onActivityResult stores a picked file, and while null the repair confirm sends
     * nothing.
     */
    private String path;
    /**
     * Set when the code request succeeds; it is both the QR content and a parameter of the repair
     * request.
     */
    private String booktoken;


    /**
     * Only this overload supplies the bookBean extra that initData reads for the cabinet location;
     * without it the location comes from the code's answer.
     */
    public static void goInto(Context mContext, String book_id, BookBean bookBean) {
        Intent intent=new Intent();
        intent.setClass(mContext,BorrowBookCodeActivity.class);
        intent.putExtra("book_id",book_id);
        intent.putExtra("bookBean",bookBean);
        mContext.startActivity(intent);
    }

    public static void goInto(Context mContext, String book_id) {
        Intent intent=new Intent();
        intent.setClass(mContext,BorrowBookCodeActivity.class);
        intent.putExtra("book_id",book_id);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_code_layout;
    }

    @Override
    protected void initData() {
        showLine(true);
        book_id = getIntent().getStringExtra("book_id");
        FlyBookApi.getBookCode(book_id, new JsonCallback<MyResponse<BookBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<BookBean>> response) {
                data = response.body().data;
                booktoken = data.getBooktoken();
                // The bitmap is sized to ivCode's current width and height; a null result leaves
                // the image unchanged.
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(booktoken, ivCode.getWidth(), ivCode.getHeight());
                if (bitmap != null) {
                    ivCode.setImageBitmap(bitmap);
                }
                BookBean bookBean = getIntent().hasExtra("bookBean")
                        ? (BookBean) getIntent().getSerializableExtra("bookBean") : data;
                int line=bookBean.getLine();
                int column=bookBean.getColumn();
                // The case number is read as parts joined by '-', the second part being the
                // cabinet number, e.g. "A-3" splits into ["A","3"] and gives cabinet 3.
                String[] splits = bookBean.getCase_number().split("-");

                tvYouCode.setText("此为您的借书二维码\n请尽快将二维码对准书柜扫码口，\n如有问题，请尽快联系客服");
                tvBrrowBrfore.setText("尊敬的用户，请您爱惜图书，祝您借阅愉快。\n如有问题，请联系客服");
                tvLocation.setText("本书在"+splits[1]+"号柜"+line+"行"+column+"列\n请在书柜上查找");
                // Success state: the code, borrow button and location are shown, and the
                // membership button and notice are hidden.
                ivCode.setVisibility(View.VISIBLE);
                tvBrrow.setVisibility(View.VISIBLE);
                tvVipCard.setVisibility(View.GONE);
                tvBrrowBrfore.setVisibility(View.GONE);
                tvLocation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<MyResponse<BookBean>> response) {
                super.onError(response);
                ivCode.setVisibility(View.INVISIBLE);
                tvBrrow.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvVipCard.setVisibility(View.VISIBLE);
                tvBrrowBrfore.setVisibility(View.VISIBLE);
                tvBrrowBrfore.setText("尊敬的用户，请您先点击下方办理会员，\n否则无法借阅图书。");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void initView() {
        setTitle("借书二维码");
    }


    @OnClick({R.id.iv_code, R.id.tv_brrow, R.id.tv_vip_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_brrow:
                CommonDialogHelper.getInstance().getRepairDialog(mContext, new CommonDialogHelper.DialogConfirmCallBack3() {
                    @Override
                    public void onButtonConfirmClick(String reason) {
                        // Without a picked photo the confirm click does nothing, so the user must
                        // use the image slot first.
                        if (!TextUtils.isEmpty(path)) {
                            FlyBookApi.repairBook(book_id+"", booktoken, reason, path, new JsonCallback<MyResponse<String>>() {
                                @Override
                                public void onSuccess(Response<MyResponse<String>> response) {
                                    // Shows the server's message text as the only feedback for the
                                    // repair request.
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
                        // Stored before the picker opens, because the result reaches
                        // onActivityResult with no reference to the dialog.
                        pathImageView = imageView;
                        showSelectPhoto();
                    }
                });

                break;
            case R.id.tv_vip_card:
                BuyVipActivity.goInto(this);
                break;
        }
    }


    private void showSelectPhoto() {
        // mContext is cast to Activity, because both the permission request and the picker are
        // started from the activity.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // A denied permission only shows a toast, and the picker is not opened.
                        if (granted) {
                            // Opens a picker for one image with the original-size option off; its
                            // result returns to onActivityResult under REQUEST_CODE_CHOOSE.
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
        // A cancelled picker returns no data
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // maxSelectable(1) was set, so the first entry is the only file chosen.
            path = paths.get(0);
            // Only when the pick came from the dialog's image slot is there a view to preview
            // into; the path is stored either way.
            if (pathImageView != null) {
                ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(paths.get(0)), pathImageView);
            }
        }
    }
}
