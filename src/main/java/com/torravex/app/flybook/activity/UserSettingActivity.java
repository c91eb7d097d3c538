/*
 * Drives the personal settings screen. On load it shows the app version, the cache size and the
 * user's avatar fetched from the server. Its rows open feedback or the app store, clear the cache,
 * check for updates or log out. Updating is a chain: onViewClicked shows a wait dialog, updateApp
 * asks the server and hides that dialog when the request finishes, showUpdateDialog asks the user,
 * downApk saves the package to a fixed file, and installApk hands it to the installer only after
 * isSignedLikeThisApp matches its package name and signatures against this app. initData reads
 * tvVersion and tvCache, so they must already be bound.
 */
package com.torravex.app.flybook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppConfig;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.AppRefreshBean;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.util.AppInfoUtil;
import com.torravex.app.flybook.util.CacheUtil;
import com.torravex.app.flybook.util.CommonDialogHelper;
import com.torravex.app.flybook.util.DownLoadApkDialog;
import com.torravex.app.flybook.util.ImageLoaderUtil;

import java.io.File;
import java.util.Arrays;

public class UserSettingActivity extends BaseTitleBarActivity {
    /**
     * These are set from the layout by UserSettingActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only while that binding is live.
     */
    ImageView ivAvatar;
    RelativeLayout rlFeedBack;
    RelativeLayout rlCommon;
    TextView tvCache;
    RelativeLayout rlCache;
    TextView tvVersion;
    RelativeLayout rlUpdate;
    RelativeLayout rlLoginOut;
    RelativeLayout rlLoginOut2;

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_setting_layout;
    }

    @Override
    protected void initView() {
        setTitle("个人设置");
    }

    @Override
    protected void initData() {
        // Index 1 of the version info array is used as the version name, so a name of 1.2.0 is
        // shown as v1.2.0.
        String versionName = AppInfoUtil.getVersionInfo(this)[1];
        tvVersion.setText("v" + versionName);
        // Measuring the cache can throw; the label then shows 0K instead of keeping its old text.
        try {
            tvCache.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            tvCache.setText("0K");
        }


        // The avatar request is asynchronous, so the image appears later. A failed request shows
        // nothing, and onFinish has no cleanup to do.
        FlyBookApi.getUserinfos(new JsonCallback<MyResponse<UserinfosBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<UserinfosBean>> response) {
                UserinfosBean userinfosBean = response.body().data;
                String avatarUrl = userinfosBean.getAvatarUrl();
                ImageLoaderUtil.getmInstance().diaplayRoundImage(avatarUrl, ivAvatar);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * One click handler serves all six clickable rows: the binding class routes each row here, and
     * the view id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_feed_back:
                FeedBackActivity.goInto(this);
                break;
            case R.id.rl_common:
                // Starting the market intent throws when no app can open the URI; the catch turns
                // that into a toast instead of a crash.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rl_cache:
                CacheUtil.clearAllCache(UserSettingActivity.this);
                // After clearing, the label is set to 0K directly rather than measured again
                // through CacheUtil.
                tvCache.setText("0K");
                break;
            case R.id.rl_update:
                // The wait dialog is shown before the request starts. updateApp's onFinish hides
                // it on success and on failure.
                ShowWaitDialog("请求中....");
                updateApp();
                break;
            // Both logout rows do the same thing: the stored accessUid is blanked before returning
            // to the login screen.
            case R.id.rl_login_out:
            case R.id.rl_login_out_2:
                //返回登录界面
                AppContext.getmInstance().setProperty("accessUid", "");
                AppContext.getmInstance().returnToLogin();
                break;
        }
    }

    public void updateApp() {
        FlyBookApi.getAppRefreshInfo(new JsonCallback<MyResponse<AppRefreshBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<AppRefreshBean>> response) {
                // The dialog appears only when the body, its data and a non-empty package URL are
                // all present. Any other reply ends quietly once the wait dialog is hidden.
                if (response.body() != null && response.body().data != null && !TextUtils.isEmpty(response.body().data.getApp())) {
                    showUpdateDialog(response.body().data.getDesc(), response.body().data.getApp());
                }
            }

            @Override
            public void onFinish() {
                HideWaitDialog();
            }
        });
    }

    /**
     * The download starts only from the confirm callback.
     */
    private void showUpdateDialog(String desc, final String apkUrl) {
        CommonDialogHelper.getInstance().showRefreshCancelDialog(mContext, desc, new CommonDialogHelper.DialogConfirmCallBack() {
            @Override
            public void onButtonConfirmClick() {
                downApk(apkUrl);
            }
        });
    }

    /**
     * Every download is saved under the same file name in DEFAULT_SAVE_APK_PATH.
     */
    private void downApk(String downloadUrl) {
        String path = AppConfig.DEFAULT_SAVE_APK_PATH;
        File file = new File(path, "flybook.apk");
        // The parent folder is created first so that the file callback has a directory to write
        // into.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        OkGo.<File>get(downloadUrl)//
                .execute(new FileCallback(path, "flybook.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        dialog.dismiss();
                        //表示下载完成
                        installApk(response.body());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // dialog is still null if the download failed before any progress was
                        // reported.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ShowToast("更新失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (downLoadApkDialog == null) {
                            downLoadApkDialog = DownLoadApkDialog.getInstance();
                            dialog = downLoadApkDialog.showDownLoadProgressDialog(mContext, progress);
                        } else {
                            downLoadApkDialog.setDownLoadProgress(mContext, progress);
                        }
                    }

                    private Dialog dialog;// 下载弹
                    private DownLoadApkDialog downLoadApkDialog;
                });
    }

    private void installApk(File file) {
        try {
            // A missing file, a signature mismatch, or an exception from FileProvider or
            // startActivity all end in the same failure toast.
            if (file == null || !isSignedLikeThisApp(file)) {
                ShowToast("更新失败");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上,对共享的文件进行特殊处理
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(this,
                        getPackageName() + ".FileProvider", file), "application/vnd.android.package-archive");
            } else {
                //7.0以下
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            ShowToast("更新失败");
        }
    }

    /**
     * Accepts the archive only if it parses, has this app's package name, and has a signature
     * array equal to the installed one, compared element by element in order. One archive
     * signature equal to the single installed signature passes. No signatures, or two against one,
     * fails.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] expected = installed.signatures;
            return archive.signatures != null && archive.signatures.length > 0
                    && expected != null && Arrays.equals(archive.signatures, expected);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
