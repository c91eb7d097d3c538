package com.torravex.app.flybook.api;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the JSON body into T, the type argument of the anonymous subclass
 * (e.g. {@code new JsonCallback<MyResponse<List<BookBean>>>() {...}}). A MyResponse whose code is
 * not 200 counts as a failure and goes to onError, which by default toasts the server's msg (or
 * the error of a failed request).
 *
 * Subclasses are anonymous classes inside activities, fragments and adapters that call their
 * enclosing class's methods unqualified, so this class adds no non-private members.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = GSON.fromJson(response.body().charStream(), type);
        if (result instanceof MyResponse && ((MyResponse<?>) result).code != 200) {
            throw new IllegalStateException(((MyResponse<?>) result).msg);
        }
        return result;
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        String message = e == null ? null : e.getMessage();
        ToastUtils.showToastCenter(message != null ? message : String.valueOf(e));
    }
}
