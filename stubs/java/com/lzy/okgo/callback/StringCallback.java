// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; the HTTP work is done by OkHttp.
package com.lzy.okgo.callback;

/** Hands over the body as text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
