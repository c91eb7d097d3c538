// Stand-in helper for the WeChat OpenSDK (no counterpart in the real SDK).
package com.tencent.mm.opensdk.openapi;

/**
 * Keys of the intent extras that carry WeChat's reply to WXEntryActivity. In this stand-in the
 * reply is written by a run or test (SendAuth.Resp.toBundle, then intent.putExtras) and read
 * back by IWXAPI.handleIntent.
 * <ul>
 * <li>{@link #TYPE} int: the command type; 1 = sign-in (SendAuth.Resp). Other types are not
 * rebuilt.</li>
 * <li>{@link #ERR_CODE} int: BaseResp.errCode (BaseResp.ErrCode; ERR_COMM if absent).</li>
 * <li>{@link #OPEN_ID} String: BaseResp.openId.</li>
 * <li>{@link #AUTH_CODE} String: SendAuth.Resp.code.</li>
 * <li>{@link #AUTH_STATE} String: SendAuth.Resp.state.</li>
 * </ul>
 */
public final class ReplyExtras {

    public static final String TYPE = "wx_reply_type";
    public static final String ERR_CODE = "wx_reply_err_code";
    public static final String OPEN_ID = "wx_reply_open_id";
    public static final String AUTH_CODE = "wx_reply_auth_code";
    public static final String AUTH_STATE = "wx_reply_auth_state";

    private ReplyExtras() {
    }
}
