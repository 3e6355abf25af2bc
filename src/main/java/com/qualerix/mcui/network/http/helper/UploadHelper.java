/*
 * Sends an UploadCall through OkHttp and turns the response text into the callback's result type.
 * enqueue signals onStart, then non-2xx responses become failures carrying the HTTP code and
 * message. Successful bodies are read as a string and either handed over as-is or parsed with
 * Gson. The type used is the call's own, falling back to the type the callback infers from its
 * generic argument.
 */
package com.qualerix.mcui.network.http.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualerix.mcui.network.http.callback.UploadCallback;
import com.qualerix.mcui.network.http.request.UploadCall;
import com.qualerix.utils.ThreadPoolHelper;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadHelper {

    public static <T> void enqueue(final UploadCall uploadCall, final UploadCallback<T> callback){
        if (uploadCall.isCallbackOnUiThread()){
            // onStart is delivered before the request is enqueued, posted to the UI thread when
            // the call asks for it.
            ThreadPoolHelper.runOnUiThread(callback::onStart);
        }else {
            callback.onStart();
        }
        uploadCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(uploadCall.isCallbackOnUiThread(), "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    uploadSuccessCall(uploadCall,response,callback);
                }else {
                    response.close();
                    // Code and message come from the Response itself, not its body, so reading
                    // them after close still works.
                    sendFailed(uploadCall.isCallbackOnUiThread(),String.valueOf(response.code()),response.message(),callback);
                }
            }
        });
    }

    private static void uploadSuccessCall(UploadCall call, Response response, UploadCallback callback){
        try {
            // string() buffers the whole body in memory and closes it, so no separate close is
            // needed on this path.
            String respStr = response.body().string();
            if (!TextUtils.isEmpty(respStr)){
                Type type = call.getTypeOfT();
                if (type != null){
                    // A String target skips Gson and passes the raw text through.
                    if (String.class.equals(type)){
                        callback.onSucceed(respStr);
                    }else {
                        Object result = new Gson().fromJson(respStr, type);
                        callback.onSucceed(result);
                    }
                }else {
                    // With no type on the call, the type the callback inferred at construction is
                    // used, which is Object.class if that inference failed.
                    Object result = new Gson().fromJson(respStr, callback.getType());
                    callback.onSucceed(result);
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            sendFailed(call.isCallbackOnUiThread(), "-1", e.getMessage(), callback);
        }
    }

    /**
     * Posts to the UI thread or calls inline, by the same flag used for onStart.
     */
    private static void sendFailed(boolean isCallbackOnUiThread, final String errorCode, final String errorMessage, final UploadCallback callback){
        if (isCallbackOnUiThread){
            ThreadPoolHelper.runOnUiThread(() -> {
                callback.onFailed(errorCode, errorMessage);
            });
        }else {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
