/*
 * Base class for plugging one response format into the HTTP layer. A subclass supplies the common
 * query parameters, headers and body fields for a Uri, the list it supports, and how a response
 * body is parsed and then post-processed. The two final methods fix the order of calls: parse the
 * body, hand the result on, and close the body whatever happens. sendResultSync returns the value
 * to its caller, while sendSuccessResultAsync pushes it to an HttpCallback, on the UI thread when
 * the call asks for it. Failures default to the shared HttpRequest failure path.
 */
package com.qualerix.mcui.network.http.adapter;

import android.net.Uri;

import com.qualerix.mcui.network.http.HttpRequest;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.mcui.network.http.request.RequestCall;
import com.qualerix.utils.ThreadPoolHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class HttpAdapter<T> {

    public abstract HashMap<String, String> commonParams(Uri uri);

    public abstract HashMap<String, String> commonHeaders(Uri uri);

    public abstract HashMap<String, String> commonBody(Uri uri);

    public abstract List<String> supportList();

    /**
     * Must read all it needs from the body before returning, because both final methods close the
     * body straight after this call.
     */
    public abstract T parseResponseBody(RequestCall call, ResponseBody responseBody)throws IOException ;

    /**
     * Gets the parsed value in the synchronous path, and its return value is what sendResultSync
     * hands back to the caller.
     */
    public abstract T onResultSync(RequestCall call, T t) throws IOException;

    public abstract <D> void onSuccessResultAsync(RequestCall call, T result, HttpCallback<D> callback) throws IOException;

    /**
     * By default this defers to the HttpRequest singleton; a subclass may override it to report
     * failures its own way.
     */
    public <D> void onFailureResultAsync(RequestCall call, String errorCode, String errorMessage,HttpCallback<D> callback){
        HttpRequest.getInstance().sendDefaultFailureResult(call,errorCode,errorMessage,callback);
    }

    public final T sendResultSync(RequestCall call, ResponseBody responseBody) {
        // Stays null when parseResponseBody or onResultSync throws IOException, so callers must
        // treat a null return as a failure.
        T result = null;
        try{
            result = parseResponseBody(call, responseBody);
            result = onResultSync(call,result);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }finally {
            if (responseBody != null){
                responseBody.close();
            }
        }
        return result;
    }

    /**
     * The body is parsed fully before the finally block closes it, so the runnable posted to the
     * UI thread only uses the parsed result. An IOException from parsing is passed to
     * onFailureResultAsync; one from onSuccessResultAsync is printed, not passed to the callback.
     */
    public final <D> void sendSuccessResultAsync(RequestCall requestCall, ResponseBody responseBody, HttpCallback<D> callback){
        try {
            T result = parseResponseBody(requestCall, responseBody);
            if (requestCall.isCallbackOnUiThread()){
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpAdapter.this.onSuccessResultAsync(requestCall, result, callback);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                try {
                    HttpAdapter.this.onSuccessResultAsync(requestCall, result, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A parse error is reported with the fixed code "-1" and the exception message, which
            // may itself be null.
            onFailureResultAsync(requestCall, "-1", e.getMessage(), callback);
        }finally {
            if (responseBody != null){
                responseBody.close();
            }
        }
    }
}
