/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login. Intents
 * arriving through onCreate, onNewIntent and onActivityResult go to api.handleIntent, which calls
 * back onReq or onResp. A successful SendAuth response passes its code to handleResult, which
 * chains three requests: code to access token, token plus openId to user profile, then profile to
 * loginUser. loginUser's uid is stored as "accessUid" in AppContext. Each failure or non-login
 * path dismisses the loading dialog and finishes the activity.
 */
package com.torravex.app.flybook.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.AppContext;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.model.UserinfosBean;
import com.torravex.app.flybook.model.WxBean;
import com.torravex.app.flybook.model.WxUserBean;
import com.torravex.app.flybook.util.JsonUtil;
import com.torravex.app.flybook.widget.LoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused for every later intent.
     */
    private IWXAPI api;
    /**
     * Shown at the start of handleResult and dismissed on each exit path.
     */
    private LoadingDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_pay_entry);

        mDialog = new LoadingDialog(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 请求回调
     */
    @Override
    public void onReq(BaseReq req) {
        // Only shows the request's openId; nothing else is done with the request.
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 微信返回处理结果
     */
    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:// 成功
                // Only SendAuth responses carry a code; any other successful response just closes
                // the activity.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    handleResult(resp, resp.errCode, code);
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户点击取消并返回
                result = "发送取消";
                // Types 2 and 1 are non-zero, so handleResult only dismisses and finishes, then
                // finish is called again here.
                handleResult(resp, 2, result);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权并返回
                result = "发送被拒绝";
                handleResult(resp, 1, result);
                finish();
                break;
            default:
                result = "发送返回";
                // errCode here is never ERR_OK (0), so handleResult takes the non-login branch.
                handleResult(resp, resp.errCode, result);
                finish();
                break;
        }
    }

    private void handleResult(BaseResp resp, int type, String code) {
        mDialog.show();

        // Type 0 arrives only from the ERR_OK auth branch, where the passed string is the
        // authorization code.
        if (type == 0) {
            FlyBookApi.getWxAccessToken(code, new StringCallback() {

                @Override
                public void onSuccess(Response<String> tokenResponse) {

                    // A missing body or token is sent to this callback's own onError, which closes
                    // the activity.
                    WxBean bean = JsonUtil.json2Bean(tokenResponse.body().toString(),WxBean.class);
                    if (bean == null || bean.getAccess_token() == null) {
                        onError(tokenResponse);
                        return;
                    }
                    final String accessToken = bean.getAccess_token();

                    // The openId comes from the original auth response captured from
                    // handleResult's parameter, not from the token reply.
                    FlyBookApi.getWxUserinfos(accessToken, resp.openId, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            WxUserBean userData = JsonUtil.json2Bean(response.body(),
                                    WxUserBean.class);
                            // The unionid is the identifier sent to loginUser, so a profile
                            // without it is treated as a failure.
                            if (userData == null || userData.getUnionid() == null) {
                                onError(response);
                                return;
                            }
                            // The sex field is turned into a string by concatenating it with an
                            // empty string.
                            FlyBookApi.loginUser(userData.getNickname(), userData.getHeadimgurl(), userData.getUnionid(),
                                    userData.getProvince(), userData.getSex() + "", new JsonCallback<MyResponse<UserinfosBean>>() {

                                        @Override
                                        public void onSuccess(Response<MyResponse<UserinfosBean>> response) {

                                            mDialog.dismiss();
                                            // Stored as an app property so other screens can read
                                            // the logged-in uid.
                                            String accessUid = response.body().data.getUid();
                                            AppContext.getmInstance().setProperty("accessUid", accessUid);
                                            finish();
                                        }

                                        @Override
                                        public void onFinish() {
                                            mDialog.dismiss();
                                            finish();
                                        }
                                    });
                        }

                        @Override
                        public void onError(Response<String> response) {
                            mDialog.dismiss();
                            finish();
                        }
                    });
                }

                @Override
                public void onError(Response<String> response) {
                    mDialog.dismiss();
                    finish();
                }

                // Only calls super; closing at this level is left to onError and the nested
                // callbacks.
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });

        } else {
            // Non-zero types skip the network chain: the dialog just shown is dismissed and the
            // activity closes.
            mDialog.dismiss();
            finish();
        }
    }
}
