// Stand-in for the WeChat OpenSDK's BaseReq: only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
