// Stand-in for the WeChat OpenSDK's SendAuth: only the members this app calls, plus
// Resp.toBundle, which lets a run or test write the reply WeChat would send.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.ReplyExtras;

/** WeChat sign-in (type 1): the request and its reply carrying the auth code. */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {

        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }

        /** Writes this reply as the intent extras listed in ReplyExtras. */
        public void toBundle(Bundle b) {
            b.putInt(ReplyExtras.TYPE, getType());
            b.putInt(ReplyExtras.ERR_CODE, errCode);
            b.putString(ReplyExtras.OPEN_ID, openId);
            b.putString(ReplyExtras.AUTH_CODE, code);
            b.putString(ReplyExtras.AUTH_STATE, state);
        }
    }
}
