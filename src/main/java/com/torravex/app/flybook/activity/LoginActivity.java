/*
 * Runs WeChat sign-in: the login image sends an auth request through the WeChat SDK only when the
 * privacy checkbox is ticked, and the protocol text opens UserProtocolActivity. When the user
 * returns, onResume treats a stored "accessUid" property as proof of a successful login and closes
 * the screen.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseTitleBarActivity {
  @BindView(R.id.iv_login)
  ImageView ivLogin;
  @BindView(R.id.cb_agree)
  CheckBox cbAgree;
  @BindView(R.id.tv_protocol)
  TextView tvProtocol;

  private IWXAPI api;
  /**
   * Set when an auth request is sent and cleared on the next resume, so the stored uid is checked
   * only once per attempt.
   */
  private boolean isToLogin = false;
  private String TAG = this.getClass().getSimpleName();

  @Override
  protected int getLayoutId() {
    return R.layout.login_layout;
  }

  public static void goInto(Context mContext) {
    Intent intent = new Intent();
    intent.setClass(mContext, LoginActivity.class);
    mContext.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isToLogin) {
      isToLogin = false;
      //判断是否保存了用户信息  如果保存了 说明登录成功
      String uid = AppContext.getmInstance().getProperty("accessUid");
      // An empty uid is taken as the user coming back without logging in, so the screen stays open
      // for another try.
      if(TextUtils.isEmpty(uid)){
        return;
      }
      finish();
    }
  }

  @Override
  protected void initData() {
    setImmersionBarTransparent(true);
  }

  @Override
  protected void initView() {
    setHeadVisibility(View.GONE);
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); // 第三个参数表示设置当前的app支持微信api
    api.registerApp("YOUR_WECHAT_APP_ID");// 将应用的appId注册到微信
  }


  @OnClick({R.id.iv_login, R.id.cb_agree, R.id.tv_protocol})
  public void onViewClicked(View view) {
    // Clicks on the checkbox also arrive here but match no case, so they only toggle it.
    switch (view.getId()) {
      case R.id.iv_login:
        if(cbAgree.isChecked()){
          isToLogin = true;
          final SendAuth.Req req = new SendAuth.Req();
          req.scope = "snsapi_userinfo";
          req.state = "wechat_sdk_微信登录";
          api.sendReq(req);
        }else{
          ShowToast("请勾选同意隐私协议");
        }

        break;

      case R.id.tv_protocol:
        UserProtocolActivity.goInto(mContext, 0);
        break;
    }
  }

}
