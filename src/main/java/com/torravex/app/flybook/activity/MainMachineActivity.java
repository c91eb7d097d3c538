/*
 * Merchant home screen for one book cabinet, opened with a LocationBean from goInto. initView
 * builds a two-column grid and reads the bean, then initData asks for camera permission and fills
 * the grid with eight numbered tabs. onItemClick routes each tab type to a scan, history or entry
 * screen, a two-step unshelve request, a fault report dialog or a notice. For the fault report, a
 * photo picked through Matisse reaches onActivityResult, which stores the path, previews it in the
 * dialog and hands it to the shared UpLoadQueue, whose start and end callbacks drive a wait
 * dialog.
 */
package com.torravex.app.flybook.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.adapter.MachineListAdapter;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.LocationBean;
import com.torravex.app.flybook.model.ProtocolBean;
import com.torravex.app.flybook.model.TabsBean;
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

/**
 * Listens to its own grid adapter for taps and to the UpLoadQueue singleton for upload progress.
 */
public class MainMachineActivity extends BaseTitleBarActivity implements BaseQuickAdapter.OnItemClickListener,UpLoadQueue.UpLoadFileListener{

    /**
     * Set by MainMachineActivity_ViewBinding, which is why these two fields are not private.
     */
    RecyclerView recyclerView;
    TextView tvOperation;
    private MachineListAdapter mAdapter;
    /**
     * Cabinet taken from the intent in initView; its fid and token feed the requests made from
     * this screen.
     */
    private LocationBean bean;
    /**
     * Copied from bean in initView when the bean is present.
     */
    private String token;
    /**
     * Local path of the last photo picked in onActivityResult; repair sends it, and it stays unset
     * until a photo is chosen.
     */
    private String path;
    /**
     * Image slot of the open fault report dialog, kept so onActivityResult can show the picked
     * photo in it.
     */
    private ImageView pathImageView;
    /**
     * Puts the cabinet under the extra key bean, which initView reads back with
     * getSerializableExtra.
     */
    public static void goInto(Context context, LocationBean bean){
        Intent intent=new Intent();
        intent.setClass(context,MainMachineActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    @Override
    protected void initData() {
        // A denied camera permission only shows a toast; the tabs are still built and shown.
        new RxPermissions(((Activity) mContext)).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if(!granted){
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
        // The number in each tab is the type onItemClick switches on, so the list order can change
        // without changing what a tab opens.
        List<TabsBean> list=new ArrayList<>();
        list.add(new TabsBean("取书",1));
        list.add(new TabsBean("存书",2));
        list.add(new TabsBean("问题反馈",3));
        list.add(new TabsBean("历史记录",4));
        list.add(new TabsBean("图书录入",5));
        list.add(new TabsBean("图书下架",6));
        list.add(new TabsBean("资金账户",7));
        list.add(new TabsBean("图书采购",8));


        // mAdapter is created in initView, so this line needs initView to have run first.
        mAdapter.setNewData(list);
    }

    @Override
    protected void initView() {
        setTitle("飞借图书商家版");
        showLine(true);

        // Two columns, so the eight tabs form four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mAdapter=new MachineListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        bean=(LocationBean)getIntent().getSerializableExtra("bean");
        // Without a bean the title set above stays and token stays null.
        if(bean!=null){
            setTitle(bean.getAddress());
            token=bean.getToken();
        }
        // The queue is a singleton; registering here makes this activity receive its start and end
        // callbacks, and onDestroy removes the registration.
        upLoadQueue = UpLoadQueue.getInstance();
        upLoadQueue.setUpLoadFileListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_mashine_layout;
    }


    /**
     * Bound to the tv_operation view by the view binding, which routes its debounced clicks here.
     */
    public void onViewClicked(View view) {
        if(view.getId()==R.id.tv_operation){
            OperationDetailActivity.goInto(mContext,bean);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TabsBean tab=(TabsBean)adapter.getData().get(position);
        // Switches on the tab's type, not its position; for example 资金账户 carries type 7 and falls
        // through to the same notice as type 8.
        switch (tab.getType()){
            case 1:

                ScanActivity.goInto(mContext,1,this.bean);
                break;
            case 2:
                ScanActivity.goInto(mContext,2,this.bean);
                break;
            case 3:
                repair();
                break;
            case 4:
                HistoryListActivity.goInto(mContext,""+this.bean.getFid());
                break;
            case 5:
                 // The last argument, 3, is the type EnterBookActivity is opened with.
                 EnterBookActivity.goInto(mContext,this.bean,""+this.bean.getFid(),3);
                break;
            case 6:
                 resetBookMachine();
                break;
            case 7:
            case 8:
                ShowToast("商家等级未达标,暂不开放");
                break;
        }
    }

    /**
     * 书柜下架
     */
    private void resetBookMachine(){
        // onFinish hides the wait dialog that the second confirmation opens.
        JsonCallback callback=new JsonCallback<MyResponse<ProtocolBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<ProtocolBean>> response) {
                ShowToast("操作成功!");
            }

            @Override
            public void onFinish() {
               HideWaitDialog();
            }
        };
        // Two dialogs in a row: the request is sent only from the second dialog's confirm button.
        CommonDialogHelper.getInstance().getResetTipDialog(mContext, "温馨提示", "确定要一键下架所有图书吗?", new CommonDialogHelper.DialogConfirmCallBack() {
            @Override
            public void onButtonConfirmClick() {
                CommonDialogHelper.getInstance().getResetTipDialog(mContext, "温馨提示", "图书下架不可恢复,请再次确认是否下架!", new CommonDialogHelper.DialogConfirmCallBack() {
                    @Override
                    public void onButtonConfirmClick() {
                        ShowWaitDialog("操作中...");
                        Map<String,String> map=new HashMap<>();
                        map.put("token",bean.getToken());
                        // case_number is the fid with -0 appended, for example fid 12 gives 12-0.
                        map.put("case_number",bean.getFid()+"-0");
                        FlyBookApi.resetBookMachine(map,callback);
                    }
                });
            }
        });
    }

    /**
     * Opens the fault report dialog. Tapping its image slot starts photo selection, and confirming
     * submits the reason, the phone and the chosen photo path.
     */
    public void repair(){
        CommonDialogHelper.getInstance().getRepairDialog2(mContext, new CommonDialogHelper.DialogConfirmCallBack7() {
            @Override
            public void onButtonConfirmClick(String reason, String phone) {
                // With no photo chosen, path is empty and confirming sends nothing.
                if(!TextUtils.isEmpty(path)){
                    FlyBookApi.repairBookMachine(bean.getFid()+"",phone,reason,path, new JsonCallback<MyResponse<String>>(){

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
            public void onImageClick(ImageView imageView) {
                // Remembered so onActivityResult can preview the photo in this slot once it is
                // picked.
                pathImageView=imageView;
                showSelectPhoto();
            }
        });
    }
    private void showSelectPhoto(){


        // Storage permission is requested on every tap; when granted, Matisse opens for one image
        // and returns to onActivityResult under REQUEST_CODE_CHOOSE.
        new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if(granted){
                    Matisse.from(((Activity)mContext))
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula)
                            .countable(false)
                            .maxSelectable(1)
                            .originalEnable(false)
                            .maxOriginalSize(10)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MyPicassoEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
                else{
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
     * Request code shared by the Matisse call and the check in onActivityResult; both must use the
     * same value.
     */
    private int REQUEST_CODE_CHOOSE=1000;
    /**
     * Collects the paths reported by OnUpLoadEnd.
     */
    ArrayList<String> mUpLoadedList = new ArrayList<String>();

    private UpLoadQueue upLoadQueue;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with no intent skips everything below, leaving path as it was.
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            //图片路径
            // Only the first path is used; maxSelectable(1) allows a single image.
            path=Matisse.obtainPathResult(data).get(0);
            // Guards the preview when no dialog image slot has been recorded.
            if(pathImageView!=null){
                ImageLoaderUtil.getmInstance().diaplayCommonImage(new File(path),pathImageView);
            }
            // Queues the picked file in the shared UpLoadQueue and starts it; progress comes back
            // through the listener registered in initView.
            upLoadQueue.addData(path);
            upLoadQueue.startUpLoad();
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
        // Opens the wait dialog that OnUpLoadEnd hides.
        ShowWaitDialog("上传中...");
    }

    @Override
    public void OnUpLoadEnd(ArrayList<String> successPathList) {
        HideWaitDialog();
        mUpLoadedList.addAll(successPathList);
        // Empties the shared queue after each run so a later pick starts from an empty queue.
        upLoadQueue.clear();
    }
}
