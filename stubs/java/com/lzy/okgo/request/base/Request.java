// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; the HTTP work is done by OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A request with its params. execute calls onStart at once, runs the call on OkHttp's threads
 * (convertResponse runs there too), then posts onSuccess or onError, and onFinish, to the main
 * thread.
 */
public abstract class Request<T, R extends Request> {

    /**
     * Each request goes through this one client with OkHttp's own defaults; OkGo's requests
     * instead take the client, common headers and common params set up on OkGo.getInstance().
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected final List<Map.Entry<String, String>> stringParams = new ArrayList<>();
    protected final List<Map.Entry<String, File>> fileParams = new ArrayList<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        stringParams.add(new SimpleEntry<>(key, value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        fileParams.add(new SimpleEntry<>(key, file));
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected abstract okhttp3.Request build();

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<T>(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                Throwable error = null;
                try {
                    if (raw.isSuccessful()) {
                        body = callback.convertResponse(raw);
                    } else {
                        // Any status outside 200–299 ends in onError without convertResponse; OkGo
                        // itself fails only 404 and 5xx this way and converts the rest.
                        error = new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    raw.close();
                }
                deliver(main, callback, new Response<>(body, raw.code(), error));
            }
        });
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
