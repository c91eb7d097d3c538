// Stand-in for the WeChat OpenSDK's WXAPIFactory: only the members this app calls. WeChat cannot
// run here, so the api it makes only records what the app gives it: the registered app id and
// every request sent (nothing is ever signed in or paid by it). A run or test reads
// sentRequests, and answers the way WeChat would by starting WXEntryActivity with the reply in
// its extras (see ReplyExtras), which handleIntent turns back into a BaseResp.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    /** Every request passed to sendReq, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    /** The app id last passed to registerApp. */
    public static String registeredAppId;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(ReplyExtras.TYPE, 0) != 1) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(ReplyExtras.ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.openId = intent.getStringExtra(ReplyExtras.OPEN_ID);
                resp.code = intent.getStringExtra(ReplyExtras.AUTH_CODE);
                resp.state = intent.getStringExtra(ReplyExtras.AUTH_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
