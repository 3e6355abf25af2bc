/*
 * Central entry point for HTTP work built on OkHttp: static factories create the request builders,
 * and a lazily created singleton owns one shared OkHttpClient, the interceptor list applied to it,
 * and a map from adapter keys to HttpAdapter handlers. An asynchronous call flows from enqueue
 * through OkHttp's callback into onResponseSuccess or onResponseFailure, which hand the result to
 * the adapter registered for the call's key or else to default handlers that parse with Gson and
 * may post to the UI thread. initialize must run first, since nearly every path reads
 * getConfig().isOpenLog() and the client is built from its timeouts. Interceptors and config must
 * be in place before the first getClient call, because the client is built once and then reused.
 */
package com.qualerix.mcui.network.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerix.logger.Logger;
import com.qualerix.mcui.network.http.adapter.HttpAdapter;
import com.qualerix.mcui.network.http.callback.DownloadCallback;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.mcui.network.http.callback.UploadCallback;
import com.qualerix.mcui.network.http.helper.DownloadHelper;
import com.qualerix.mcui.network.http.helper.UploadHelper;
import com.qualerix.mcui.network.http.request.DeleteRequest;
import com.qualerix.mcui.network.http.request.DownloadCall;
import com.qualerix.mcui.network.http.request.DownloadRequest;
import com.qualerix.mcui.network.http.request.GetRequest;
import com.qualerix.mcui.network.http.request.PostRequest;
import com.qualerix.mcui.network.http.request.PutRequest;
import com.qualerix.mcui.network.http.request.RequestCall;
import com.qualerix.mcui.network.http.request.UploadCall;
import com.qualerix.mcui.network.http.request.UploadRequest;

import com.qualerix.utils.CollectionUtils;
import com.qualerix.utils.ThreadPoolHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    /**
     * Static and shared by all code; stays null until initialize, and replacing it later does not
     * change a client already built.
     */
    private static HttpConfig config;
    /**
     * Keyed by the String form of each adapter's supported keys; a later registration under the
     * same key replaces the earlier adapter.
     */
    private final Map<String, HttpAdapter> httpRequestAdapterMap;
    /**
     * Static so addInterceptor can collect interceptors before the singleton exists; read only
     * once, when the client is built.
     */
    private static List<Interceptor> interceptorList;

    /**
     * Built lazily by getClient. cancel and cancelAll do nothing until getClient has built it.
     */
    private volatile OkHttpClient sslClient;

    // 初始化Adapter
    private HttpRequest() {
        this.httpRequestAdapterMap = new HashMap<>();
        // The list may already hold interceptors added before the first getInstance, so it is only
        // created when still null.
        if (interceptorList == null) {
            interceptorList = new ArrayList<>();
        }
    }

    private volatile static HttpRequest instance;

    public static HttpRequest getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // constructed instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest();
                }
            }
        }
        return instance;
    }

    // 初始化
    public static void initialize(HttpConfig httpConfig) {
        Logger.d("Start to init the HttpRequest.");
        // Creating the singleton does not build the client; the config stored next is read only
        // when getClient first builds it.
        HttpRequest.getInstance();
        HttpRequest.config = httpConfig;
    }

    // Get请求
    public static GetRequest get() {
        return new GetRequest();
    }

    // Post请求
    public static PostRequest<PostRequest<PostRequest>> post() {
        return new PostRequest<>();
    }

    // Put请求
    public static PutRequest put() {
        return new PutRequest();
    }

    // Delete请求
    public static DeleteRequest delete() {
        return new DeleteRequest();
    }

    // 下载文件
    public static DownloadRequest download() {
        return new DownloadRequest();
    }

    // 上传文件
    public static UploadRequest upload() {
        return new UploadRequest();
    }

    /**
     * 添加拦截器
     * @param interceptor 拦截器
     */
    public static void addInterceptor(Interceptor interceptor) {
        if (interceptorList == null) {
            interceptorList = new ArrayList<>();
        }
        interceptorList.add(interceptor);
    }

    /**
     * 注册对应的key，来进行任务的
     * @param adapter HttpAdapter
     */
    public static void registerAdapter(HttpAdapter adapter) {
        // An adapter with a null or empty key list is skipped entirely, so it never enters the
        // map.
        if (adapter.supportList() == null || adapter.supportList().isEmpty()) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("The adapter support host is empty, so don't register.");
            }
            return;
        }
        for (Object requestAdapterKey : adapter.supportList()) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.d("Register the adapter by key: " + requestAdapterKey + " ; adapter: " + adapter.toString());
            }
            // For example an adapter supporting the keys 1 and "user" becomes reachable under "1"
            // and "user".
            HttpRequest.getInstance().httpRequestAdapterMap.put(String.valueOf(requestAdapterKey), adapter);
        }
    }

    // 获取处理的HttpRequestAdapter
    public HttpAdapter getHttpRequestAdapter(String adapterKey) {
        // Returns null for an unknown key; the callers in this class check isAdapterKeyValid
        // first, so they never receive that null.
        if (!httpRequestAdapterMap.containsKey(adapterKey)) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("This key: " + adapterKey + " is not have a adapter.");
            }
            return null;
        }
        return httpRequestAdapterMap.get(adapterKey);
    }

    // 判断key是否有效
    private boolean isAdapterKeyValid(String adapterKey) {
        // An empty key counts as invalid even if some adapter registered the empty string.
        boolean result = !TextUtils.isEmpty(adapterKey) && httpRequestAdapterMap.containsKey(adapterKey);
        if (HttpRequest.getConfig().isOpenLog()) {
            Logger.d("This AdapterKey: " + adapterKey + " is valid: " + result);
        }
        return result;
    }

    /**
     * Synchronized so concurrent first calls build only one client; later calls return that same
     * instance, whose timeouts and interceptors are fixed at the moment it was built.
     */
    public synchronized OkHttpClient getClient() {
        if (sslClient == null)
            buildSSLClient();
        return sslClient;
    }


    // 异步请求
    public <T> void enqueue(RequestCall requestCall, final HttpCallback<T> callback) {
        // Runs on OkHttp's dispatcher threads; the callbacks below decide whether the result goes
        // through an adapter or the default handlers.
        requestCall.getCall().enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report the code "-1" with the exception message, unlike HTTP
                // errors, which report the status code.
                onResponseFailure(requestCall, "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (HttpRequest.getConfig().isOpenLog()) {
                    Logger.d("response " + response.toString());
                }
                // A cancelled call goes straight to the default failure handler, skipping any
                // adapter, and the response is closed here because nothing else reads it.
                if (call.isCanceled()) {
                    if (HttpRequest.getConfig().isOpenLog()) {
                        Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - The request has been cancelled.");
                    }
                    sendDefaultFailureResult(requestCall, String.valueOf(response.code()), "The request has been cancelled.", callback);
                    response.close();
                    return;
                }

                // For a non-2xx status the body text becomes the error message, e.g. a 404 with
                // body "not found" reaches onFailed as code "404" and message "not found"; an
                // empty body keeps the fixed message.
                if (!response.isSuccessful()) {
                    String msg = "The request code error";
                    if (response.body() != null) {
                        String tmpMsg = response.body().string();
                        if (!TextUtils.isEmpty(tmpMsg)) {
                            msg = tmpMsg;
                        }
                    }
                    onResponseFailure(requestCall, String.valueOf(response.code()), msg, callback);
                } else {
                    onResponseSuccess(requestCall, response, callback);
                }
            }
        });
    }

    // 下载文件 异步
    public void enqueue(DownloadCall request, DownloadCallback callback) {
        DownloadHelper.enqueue(request, callback);
    }

    // 上传文件 异步
    public <T> void enqueue(UploadCall request, UploadCallback<T> callback) {
        UploadHelper.enqueue(request, callback);
    }

    // 同步
    public <T> T execute(RequestCall call) {
        // Synchronous. Returns null for a non-2xx status, an empty body or an IOException.
        ResponseBody body = null;
        try {
            Response response = call.getCall().execute();
            body = response.body();
            if (!response.isSuccessful()) {
                return null;
            }
            // After string() the original body is consumed, so the adapter path below receives a
            // fresh body rebuilt from the same text and content type.
            String rsp = body.string();
            if (!TextUtils.isEmpty(rsp)) {
                String adapterKey = call.getAdapterKey();
                // Without a registered adapter the text is parsed with Gson when the call has a
                // target type, otherwise returned as the raw String; a Gson parse exception
                // propagates to the caller since only IOException is caught.
                if (TextUtils.isEmpty(adapterKey) || !httpRequestAdapterMap.containsKey(adapterKey)) {
                    if (call.getTypeOfT() != null) {
                        return new Gson().fromJson(rsp, call.getTypeOfT());
                    }
                    return (T) rsp;
                } else {
                    return (T) httpRequestAdapterMap.get(adapterKey).sendResultSync(call, ResponseBody.create(body.contentType(), rsp));
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally also covers the early returns for a non-2xx status and an empty
            // body.
            if (body != null) body.close();
        }
    }

    // 请求响应失败
    private <T> void onResponseFailure(RequestCall call, String code, String message, HttpCallback<T> callback) {
        Logger.e("RequestTag[" + call.getRequestTag() + "] - onResponse failure, adapterKey: " + call.getAdapterKey() +
                " ;ErrorCode: " + code + " ;ErrorMsg: " + message);
        // Valid means a non-empty key with a registered adapter; any other key falls through to
        // the default failure handler.
        if (isAdapterKeyValid(call.getAdapterKey())) { // 有效，则做HttpAdapter的处理方式
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("RequestTag[" + call.getRequestTag() + "] - This adapterKey have a HttpRequestAdapter, so do the adapter failResult.");
            }
            getHttpRequestAdapter(call.getAdapterKey()).onFailureResultAsync(call, code, message, callback);
        } else {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("RequestTag[" + call.getRequestTag() + "] - This adapterKey ca't have a HttpRequestAdapter, so do the default failResult.");
            }
            sendDefaultFailureResult(call, code, message, callback);
        }
    }

    /**
     * An IOException from reading the body propagates out of OkHttp's onResponse.
     */
    private <T> void onResponseSuccess(RequestCall call, Response response, HttpCallback<T> callback) throws IOException {
        if (HttpRequest.getConfig().isOpenLog()) {
            Logger.d("RequestTag[" + call.getRequestTag() + "] - onResponse Success This AdapterKey: " + call.getAdapterKey());
        }

        if (isAdapterKeyValid(call.getAdapterKey())) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.d("RequestTag[" + call.getRequestTag() + "] - This adapterKey have a HttpRequestAdapter, so do the adapter SuccessResult.");
            }
            // The adapter receives the body unread, so reading and closing it are left to the
            // adapter.
            getHttpRequestAdapter(call.getAdapterKey()).sendSuccessResultAsync(call, response.body(), callback);
        } else {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.d("RequestTag[" + call.getRequestTag() + "] - This adapterKey ca't have a HttpRequestAdapter, so do the default SuccessResult.");
            }
            // Read fully before closing, since the default handler only needs the text.
            String rsp = response.body().string();
            response.body().close();
            sendDefaultSuccessResult(call, rsp, call.getTypeOfT(), callback);
        }
    }

    // 默认错误回调
    public <T> void sendDefaultFailureResult(RequestCall call, String code, String message, HttpCallback<T> callback) {
        if (HttpRequest.getConfig().isOpenLog()) {
            Logger.e("RequestTag[" + call.getRequestTag() + "] - Fail: ", message);
        }
        // A null callback ends handling after the log; nothing else is notified.
        if (callback == null) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("RequestTag[" + call.getRequestTag() + "] - The HttpCallBack is empty.");
            }
            return;
        }
        // The call picks the thread: posted to the UI thread through ThreadPoolHelper, otherwise
        // run on the current thread, which for enqueue is an OkHttp worker.
        if (call.isCallbackOnUiThread()) {
            ThreadPoolHelper.runOnUiThread(() -> callback.onFailed(code, message));
        } else {
            callback.onFailed(code, message);
        }
    }

    // 默认成功回调
    private <T> void sendDefaultSuccessResult(RequestCall call, String rsp, Type type, HttpCallback<T> callback) {
        if (HttpRequest.getConfig().isOpenLog()) {
            Logger.d("RequestTag[" + call.getRequestTag() + "] - Success: ", rsp);
        }

        if (callback == null) {
            if (HttpRequest.getConfig().isOpenLog()) {
                Logger.w("RequestTag[" + call.getRequestTag() + "] - The HttpCallBack is empty.");
            }
            return;
        }
        if (call.isCallbackOnUiThread()) {
            ThreadPoolHelper.runOnUiThread(() -> {
                // Type resolution order is: the call's type String gives the raw text, any other
                // call type goes through Gson, then callback.getType() String gives the raw text,
                // else Gson. Both Gson branches turn a parse exception into onFailed("-1").
                if (String.class.equals(type)) {
                    ((HttpCallback<String>) callback).onSucceed(rsp);
                } else if (type != null) {
                    try {
                        callback.onSucceed(new Gson().fromJson(rsp, type));
                    } catch (Exception e) {
                        callback.onFailed("-1", e.getMessage());
                    }
                } else if (String.class.equals(callback.getType())) {
                    ((HttpCallback<String>) callback).onSucceed(rsp);
                } else {
                    try {
                        callback.onSucceed(new Gson().fromJson(rsp, callback.getType()));
                    } catch (Exception e) {
                        callback.onFailed("-1", e.getMessage());
                    }
                }
            });
        } else {
            // Same type resolution as the UI-thread branch above, run directly on the current
            // thread; e.g. a null call type with callback.getType() of String delivers the raw
            // text.
            if (String.class.equals(type)) {
                ((HttpCallback<String>) callback).onSucceed(rsp);
            } else if (type != null) {
                try {
                    callback.onSucceed(new Gson().fromJson(rsp, type));
                } catch (Exception e) {
                    callback.onFailed("-1", e.getMessage());
                }
            } else if (String.class.equals(callback.getType())) {
                ((HttpCallback<String>) callback).onSucceed(rsp);
            } else {
                try {
                    callback.onSucceed(new Gson().fromJson(rsp, callback.getType()));
                } catch (Exception e) {
                    callback.onFailed("-1", e.getMessage());
                }
            }
        }
    }

    /**
     * 根据绑定的Tag进行取消相应的请求
     *
     * @param tag 绑定到请求中的Tag
     */
    public void cancel(String tag) {
        // Does nothing for an empty tag or before getClient has built the client.
        if (TextUtils.isEmpty(tag) || sslClient == null) return;

        // 查询在排队的Call队列
        for (Call call : sslClient.dispatcher().queuedCalls()) {
            // Compared with equals against the request's tag object, so only requests tagged with
            // an equal String are cancelled; both queued and running calls are searched.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // 查询正在执行的Call队列
        for (Call call : sslClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        if (HttpRequest.getConfig().isOpenLog()) {
            Logger.d("RequestTag[" + tag + "] - Cancel the Request.");
        }
    }

    /**
     * 取消所有的请求任务
     */
    public void cancelAll() {
        // Logged unconditionally, even with logging off, and before the null check.
        Logger.d("All request are Canceled!!!");
        if (sslClient == null) return;
        sslClient.dispatcher().cancelAll();
    }

    private void buildSSLClient() {
        // Timeouts are taken in seconds from the config, e.g. the defaults give 15 s connect,
        // write and read and a 20 s limit on the whole call; failed connections are retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .writeTimeout(HttpRequest.getConfig().getWriteTimeout(), TimeUnit.SECONDS)
                .readTimeout(HttpRequest.getConfig().getReadTimeout(), TimeUnit.SECONDS)
                .connectTimeout(HttpRequest.getConfig().getConnectTimeout(), TimeUnit.SECONDS)
                .callTimeout(HttpRequest.getConfig().getCallTimeout(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        if (!CollectionUtils.isEmpty(interceptorList)) {
            // Added as application interceptors in list order, so the first one added runs first
            // on each request.
            for (Interceptor interceptor : interceptorList) {
                builder.addInterceptor(interceptor);
            }
        }

        sslClient = builder.build();
    }

    public static HttpConfig getConfig() {
        return config;
    }
}
