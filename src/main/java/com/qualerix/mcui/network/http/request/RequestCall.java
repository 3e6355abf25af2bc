/*
 * Wraps a configured request and the OkHttp Call made from it, and runs that call through the
 * shared HttpRequest either asynchronously with a callback or synchronously with an optional
 * timeout. The Call is created once in the constructor. The type to decode the response into is
 * stored on the instance before a run and read back through getTypeOfT.
 */
package com.qualerix.mcui.network.http.request;

import com.qualerix.logger.Logger;
import com.qualerix.mcui.network.http.HttpRequest;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.utils.ThreadPoolHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;

public class RequestCall {

    protected BaseRequest mBaseRequest;
    private Call mCall;
    /**
     * Null until a typed enqueue or execute is called; the untyped execute overloads reset it to
     * null.
     */
    private Type mTypeOfT;

    public RequestCall(BaseRequest baseRequest) {
        this.mBaseRequest = baseRequest;
        buildCall();
    }

    public BaseRequest newBuilder() {
        return mBaseRequest;
    }

    public String getAdapterKey() {
        return mBaseRequest.mAdapterKey;
    }

    public double getJsonVersion() {
        return mBaseRequest.jsonVersion;
    }

    public Type getTypeOfT() {
        return mTypeOfT;
    }

    public HashMap<String, String> getHeaders() {
        return mBaseRequest.mHeaderMap;
    }

    public HashMap<String, String> getParams() {
        return mBaseRequest.mParamMap;
    }

    public String getRequestTag() {
        return mBaseRequest.mRequestTag;
    }

    public boolean isCallbackOnUiThread() {
        return mBaseRequest.isCallbackOnUiThread;
    }

    public BaseRequest getRequest() {
        return mBaseRequest;
    }

    public Call getCall() {
        return mCall;
    }

    public <T> void enqueue(final Type typeOfT, final HttpCallback<T> callback) {
        this.mTypeOfT = typeOfT;
        HttpRequest.getInstance().enqueue(this, callback);
    }

    /**
     * Leaves any type stored by an earlier call in place.
     */
    public <T> void enqueue(final HttpCallback<T> callback) {
        HttpRequest.getInstance().enqueue(this, callback);
    }

    public <T>  T execute(){
        return execute(null);
    }

    public <T>  T execute(long timeout, TimeUnit unit) {
        return execute(null, timeout, unit);
    }

    public <T>  T execute(final Type typeOfT) {
        this.mTypeOfT = typeOfT;
        return HttpRequest.getInstance().execute(this);
    }

    /**
     * Runs the typed synchronous execute on a pooled thread and waits at most the given time; on
     * timeout both the task and the OkHttp call are cancelled.
     */
    public <T>  T execute(final Type typeOfT, long timeout, TimeUnit unit) {
        this.mTypeOfT = typeOfT;
        FutureTask<T> futureTask = (FutureTask<T>) ThreadPoolHelper.getInstance().threadSubmit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(typeOfT);
            }
        });
        try {
            return futureTask.get(timeout, unit);
        } catch (TimeoutException e) {
            futureTask.cancel(true);
            mCall.cancel();
            e.printStackTrace();
            Logger.e("This request is timeout.");
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees it.
            Thread.currentThread().interrupt();
            e.printStackTrace();
            Logger.e("This request was interrupted.");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Logger.e("This request failed.");
        }
        // Timeout, interruption and failure all return null after logging.
        return null;
    }

    /**
     * Asks the shared client for a new Call from the request as it is built at this moment.
     */
    private void buildCall() {
        mCall = HttpRequest.getInstance().getClient().newCall(mBaseRequest.buildRequest());
    }


}
