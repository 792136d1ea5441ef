/*
 * Singleton that sends GET and POST requests through one shared OkHttpClient and Gson. A request
 * is validated, built by newRequest with the token header, then queued by enqueue, whose
 * background callback reads the body, checks the status and parses it, handing exactly one outcome
 * to deliver. The only shared mutable state is the weak page reference, read when a request is
 * queued, so setActivity must come before the request it should serve.
 */
package com.prirator.dushuhuit.capabilities.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * okhttp 网络请求封装：GET 参数拼到 query，POST 参数走表单；返回的 JSON 用 Gson 解析成 clazz，
 * 结果在主线程回调（发请求时 setActivity 给了页面则经由它的 runOnUiThread），之后调用 onCompleted。
 */
public class OkHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile OkHttpUtil instance;

    /**
     * A missing or collected page makes deliver post on the main looper instead.
     */
    private WeakReference<Activity> mActivity;

    public static OkHttpUtil getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtil.class) {
                if (instance == null) {
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * A url HttpUrl cannot parse fails at once through onFailure, sending nothing. Example: params
     * (page, 1) and (size, 10) add ?page=1&size=10; null params and params with a null key are
     * skipped.
     */
    public <T> void requestAsyncGetEnqueue(String url, ITRequestResult<T> callback, Class<T> clazz, Param... params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(null, callback, false, null, "url 错误：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null) {
                    builder.addQueryParameter(param.key, param.value);
                }
            }
        }
        enqueue(newRequest().url(builder.build()).build(), callback, clazz);
    }

    /**
     * The url is checked first so a bad one reaches onFailure instead of making Request.Builder
     * throw.
     */
    public <T> void requestAsyncPost(String url, ITRequestResult<T> callback, Class<T> clazz, Param... params) {
        if (HttpUrl.parse(url) == null) {
            deliver(null, callback, false, null, "url 错误：" + url);
            return;
        }
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null) {
                    form.add(param.key, param.value);
                }
            }
        }
        enqueue(newRequest().url(url).post(form.build()).build(), callback, clazz);
    }

    private Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder();
        // Read on every request, so a token set or cleared later applies from the next request on.
        if (GlobalFinalCode.LOGIN_TOKEN != null) {
            builder.header("token", GlobalFinalCode.LOGIN_TOKEN);
        }
        return builder;
    }

    private <T> void enqueue(Request request, final ITRequestResult<T> callback, final Class<T> clazz) {
        // Resolved now, on the calling thread, so a later setActivity does not redirect this
        // request's callbacks.
        final Activity activity = mActivity == null ? null : mActivity.get();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(activity, callback, false, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Response response) {
                String body;
                try {
                    // Reading before the status check consumes and closes the body in every case;
                    // a read error ends as onFailure with its message.
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(activity, callback, false, null, String.valueOf(e.getMessage()));
                    return;
                }
                if (!response.isSuccessful()) {
                    // Example: a 404 reaches onFailure as HTTP 404 followed by the server's reason
                    // phrase.
                    deliver(activity, callback, false, null, "HTTP " + response.code() + " " + response.message());
                    return;
                }
                T t;
                try {
                    // Gson gives null for an empty body, which reaches onSuccessful as null;
                    // malformed JSON or a type mismatch throws and is reported instead.
                    t = GSON.fromJson(body, clazz);
                } catch (RuntimeException e) {
                    deliver(activity, callback, false, null, "数据解析失败：" + e.getMessage());
                    return;
                }
                deliver(activity, callback, true, t, null);
            }
        });
    }

    private static <T> void deliver(final Activity activity, final ITRequestResult<T> callback, final boolean success,
                                    final T t, final String errorMsg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccessful(t);
                } else {
                    callback.onFailure(errorMsg);
                }
                callback.onCompleted();
            }
        };
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
