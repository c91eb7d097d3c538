/*
 * Shows the user's membership state and a list of priced membership plans, and starts WeChat or
 * Alipay payment for the plan the user taps. It also offers dialogs that send card, ribbon or
 * point codes to FlyBookApi, plus a shop registration form that needs an uploaded photo. initView
 * wires the list adapter and the upload queue, initData loads the agreement text and the plans
 * once, and onResume reloads the user info every time the screen returns. A tapped plan opens a
 * sheet that fetches an order and hands it to weChatPay or aliPay. The registration photo goes
 * from Matisse through onActivityResult into UpLoadQueue, whose returned keys wait in
 * mUpLoadedList until the form is confirmed.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.VipListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.PayModel;
import com.torravex.app.flybook.model.PayResult;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.model.VipListBean;
import com.torravex.app.flybook.ui.ActionSheetDialog;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.ImageLoaderUtil;
import com.torravex.app.flybook.util.MyPicassoEngine;
import com.torravex.app.flybook.util.UpLoadQueue;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's item listener (OnItemLick) and as the upload queue's listener; both are
 * registered in initView.
 */
public class BuyVipActivity extends BaseTitleBarActivity implements VipListAdapter.OnItemClickListener, UpLoadQueue.UpLoadFileListener {


    /**
     * These view fields are package-private and carry no annotations because
     * BuyVipActivity_ViewBinding, in the same package, assigns them directly.
     */
    TextView tvVipDesc;
    TextView tvVipTime;
    TextView tvWenchuang;
    TextView tvVipLimit;
    TextView tvVipProtocol;
    TextView tvVipRecord;
    LinearLayout llVipContent;
    TextView tvVipCard;
    RecyclerView recyclerView;

    /**
     * The adapter receives this same list instance, so the plan callback edits it in place and
     * then calls notifyDataSetChanged rather than handing over a new list.
     */
    List<VipListBean> mList = new ArrayList<>();
    private VipListAdapter adapter;

    String desc;
    private IWXAPI api;
    private String TAG = this.getClass().getSimpleName();
    TextView tvPointBuy;
    TextView tvRegisterMachine;

    /**
     * Holds the keys of the last upload, replaced each time the upload queue reports; the
     * registration request sends only the first one.
     */
    ArrayList<String> mUpLoadedList = new ArrayList<>();

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BuyVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buy_vip_layout;
    }


    private static final int SDK_PAY_FLAG = 1;
    /**
     * The Handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there and can show a Toast even though the pay result is posted from the
     * background thread in aliPay.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status code decides the outcome here; resultInfo is read but not
                    // used, and a status other than the success code produces no message at all.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        setTitle("我的账户");

        // The adapter and its click listener must be set before initData's plan request returns,
        // because that callback calls adapter.notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipListAdapter(mList, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The listener is set here and detached in onDestroy, so upload callbacks reach this
        // activity only while it exists.
        upLoadQueue = UpLoadQueue.getInstance();
        upLoadQueue.setUpLoadFileListener(this);
    }


    @Override
    protected void initData() {
        setHeadRightText("会员协议");
        // weChatPay sends its PayReq through this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // APP_ID 替换为你的应用从官方网站申请到的合法appId
        FlyBookApi.getVipProtocol(new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                // desc stays null until this request succeeds, so both the header text and the
                // protocol row check it for emptiness and do nothing when tapped before it
                // arrives.
                desc = response.body().data;
            }

            @Override
            public void onFinish() {

            }
        });

        FlyBookApi.getVipList(new JsonCallback<MyResponse<List<VipListBean>>>() {
            @Override
            public void onSuccess(Response<MyResponse<List<VipListBean>>> response) {
                // Plans priced zero or below are dropped, and the rest are shown in reverse server
                // order. For example, server data [A 0, B 100, C 200] becomes [B, C] after
                // filtering and [C, B] after reversing.
                List<VipListBean> data = response.body().data;
                mList.clear();
                mList.addAll(data);
                Iterator<VipListBean> iterator = mList.iterator();
                while (iterator.hasNext()) {
                    VipListBean next = iterator.next();
                    if (next.getPrice() <= 0) {
                        iterator.remove();
                    }
                }
                Collections.reverse(mList);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onRightTextViewClick(View view) {
        super.onRightTextViewClick(view);
        if (!TextUtils.isEmpty(desc)) {
            VipAgreeMentActivity.goInto(this, desc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the expiry date and borrow count
        // whenever the user comes back to this screen, for example after leaving to pay.
        getData();
    }

    private void getData() {
        FlyBookApi.getUserinfos(new JsonCallback<MyResponse<UserinfosBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                UserinfosBean data = response.body().data;
                // llVipContent is hidden on every successful load. A null vip_time selects the
                // non-member texts; otherwise the expiry date and the remaining borrow count are
                // shown and the two rows get their two-line labels.
                llVipContent.setVisibility(View.GONE);
                if (data.getVip_time() == null) {
                    tvVipTime.setText("请先办理会员");
                    tvVipLimit.setText("");
                    tvVipDesc.setText("您还不是会员");
                } else {
                    tvVipTime.setText(data.getVip_time());
                    tvVipLimit.setText("剩余可借" + data.getVip_borrow_num() + "本");
                    tvVipDesc.setText("VIP有效期");
                    tvVipProtocol.setText("会员协议 \n 查看会员协议");
                    tvVipRecord.setText("充值记录 \n 借还书记录");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void onViewClicked(View view) {
        // Every case opens a dialog whose confirm callback calls FlyBookApi and shows the server's
        // msg as a toast. tv_vip_card sends both the number and the password, while the two
        // dialogs built by getVipcardDialog2 forward only pwd.
        switch (view.getId()) {
            case R.id.tv_wenchuang:
                CommonDialogHelper.getInstance().getVipcardDialog2(this, new CommonDialogHelper.DialogVipcardCallBack() {
                    @Override
                    public void onButtonConfirmClick(String NO, String pwd) {
                        FlyBookApi.useVipRibbon(pwd, new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                ShowToast(response.body().msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_vip_record:
                break;
            case R.id.tv_vip_protocol:
                if (!TextUtils.isEmpty(desc)) {
                    VipAgreeMentActivity.goInto(this, desc);
                }
                break;
            case R.id.tv_vip_card:
                CommonDialogHelper.getInstance().getVipcardDialog(this, new CommonDialogHelper.DialogVipcardCallBack() {
                    @Override
                    public void onButtonConfirmClick(String NO, String pwd) {
                        FlyBookApi.useVipCard(NO, pwd, new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                ShowToast(response.body().msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_point_buy:
                CommonDialogHelper.getInstance().getVipcardDialog2(this, new CommonDialogHelper.DialogVipcardCallBack() {
                    @Override
                    public void onButtonConfirmClick(String NO, String pwd) {
                        FlyBookApi.useVipCardPoint(pwd, new JsonCallback<MyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<String>> response) {
                                ShowToast(response.body().msg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_register_machine:
                CommonDialogHelper.getInstance().registerMachineDialog(this, new CommonDialogHelper.DialogConfirmCallBack6() {
                    @Override
                    public void onAddImgClick(ImageView imageView) {
                        // The dialog's image view is kept so onActivityResult can show the picked
                        // photo in it.
                        pathImageView = imageView;
                        showSelectPhoto();
                    }

                    @Override
                    public void onButtonConfirmClick(Dialog dialog, String[] lines) {
                        // path is set only after a photo is picked in onActivityResult, and the
                        // list holds a key only once its upload succeeded, so this blocks
                        // submission without an uploaded photo. lines[0] to lines[4] map in order
                        // to name, contact, address, phone and scode.
                        if (TextUtils.isEmpty(path) || mUpLoadedList.isEmpty()) {
                            ShowToast("请上传店铺照片");
                            return;
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("merch_name", lines[0]);
                        map.put("contact_name", lines[1]);
                        map.put("merch_address", lines[2]);
                        map.put("merch_phone", lines[3]);
                        map.put("scode", lines[4]);
                        map.put("merch_images", mUpLoadedList.get(0));
                        // The dialog is dismissed only on success, so after a failed request the
                        // entered lines stay open for another try.
                        FlyBookApi.registerBookMachine(map, new JsonCallback<MyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<MyResponse<Void>> response) {
                                ShowToast("申请成功!");
                                dialog.dismiss();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                });
                break;
        }
    }

    public void getPayContent(int num, String id) {
        // The body is checked for null before its data is read. A null data is still passed on,
        // and the catch in weChatPay turns the resulting exception into a toast.
        FlyBookApi.getPayContent(num, id, new JsonCallback<MyResponse<PayModel>>() {
            @Override
            public void onSuccess(Response<MyResponse<PayModel>> response) {
                if(response.body()!=null){

                    PayModel data = response.body().data;

                    weChatPay(data);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public void getPayAli(int num, String id) {
        FlyBookApi.getPayAli(num, id, new JsonCallback<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                if(response.body()!=null){
                    String data = response.body().data;
                    aliPay(data);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Copies the server-signed order fields one by one into a PayReq. Any exception raised while
     * reading them, including one caused by a null model, is caught and shown as a toast instead
     * of being thrown.
     */
    private void weChatPay(PayModel data) {
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        try {
            String appId = data.getAppid();
            String packageValue = data.getPackageX();
            String partnerId = data.getPartnerid();
            String prepayId = data.getPrepayid();
            String nonceStr = data.getNoncestr();
            // Appending an empty string turns the timestamp into the String that PayReq expects,
            // whatever numeric type the getter returns.
            String timeStamp = data.getTimestamp() + "";
            String sign = data.getSign();
            PayReq req = new PayReq();

            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            req.extData = "";

            api.sendReq(req);
        } catch (Exception e) {
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
     * back through mHandler with SDK_PAY_FLAG, where it is wrapped in PayResult on the main
     * thread.
     */
    private void aliPay(String requestUrl) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyVipActivity.this);
                // The second argument, true, asks the SDK to show its loading UI while the payment
                // is processed.
                Map<String, String> result = alipay.payV2(requestUrl, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    @Override
    public void OnItemLick(VipListBean bean) {

        // Integer division by 100 truncates the stored price. A plan priced 2990 sends 29, and a
        // price of 50 would send 0, though entries priced zero or below were already removed from
        // the list. Both sheet items send this same value together with the plan id as a string.
        int payPrice = bean.getPrice() / 100;
        int vip_id = bean.getId();


        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPayContent(payPrice, vip_id + "");
                            }
                        })
                .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getPayAli(payPrice, vip_id + "");
                            }
                        }).show();

    }

    private ImageView pathImageView;

    /**
     * The same code is checked in onActivityResult to recognise Matisse's result.
     */
    private int REQUEST_CODE_CHOOSE = 1000;

    /**
     * 选择单张店铺照片
     */
    private void showSelectPhoto() {
        // The storage permission has to be granted before the picker opens. If it is denied, the
        // user only gets a toast and nothing is picked.
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext); // where this is an Activity instance
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) { // Always true pre-M
                            // maxSelectable(1) lets at most one image come back, which is why
                            // onActivityResult reads only index 0.
                            Matisse.from((Activity) mContext) //我是在Activity中
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(false)
                                    .maxSelectable(1)//最大选择数量为1
                                    .originalEnable(false)
                                    .maxOriginalSize(10)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new MyPicassoEngine()) //使用的图片加载引擎
                                    .forResult(REQUEST_CODE_CHOOSE); //请求码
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

    /**
     * Set as soon as a photo is picked, before its upload finishes. The confirm check therefore
     * needs both path and mUpLoadedList.
     */
    private String path;
    private UpLoadQueue upLoadQueue;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Runs only when the request code is REQUEST_CODE_CHOOSE and the result is RESULT_OK,
            // so a cancelled picker leaves path, the preview and the queue unchanged. The path is
            // queued before startUpLoad, and the preview appears at once, before any upload
            // result.
            path = Matisse.obtainPathResult(data).get(0);
            upLoadQueue.addData(path);
            if (pathImageView != null) {
                ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(path), pathImageView);
            }
            upLoadQueue.startUpLoad();
        }
    }

    @Override
    public void OnUpLoadStart() {
        // The wait dialog opened here stays up until OnUpLoadEnd hides it.
        ShowWaitDialog("上传中...");

    }

    /**
     * The wait dialog is hidden and the keys replace the earlier ones before clear is
     * called on the queue.
     */
    @Override
    public void OnUpLoadEnd(ArrayList<String> keyList) {
        HideWaitDialog();
        mUpLoadedList.clear();
        mUpLoadedList.addAll(keyList);
        // Because the keys were copied first, clearing the queue cannot affect them, and the next
        // addData starts from an emptied queue.
        upLoadQueue.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue comes from getInstance and is not created by this activity, so the listener is
        // detached and the queue cleared. Without this, a later upload result could still call
        // back into this destroyed activity.
        upLoadQueue.setUpLoadFileListener(null);
        upLoadQueue.clear();
    }
}
