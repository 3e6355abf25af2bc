/*
 * Runs a DownloadCall asynchronously on OkHttp and streams the response body into a file in
 * 2048-byte chunks. enqueue signals onStart, then OkHttp's callback thread checks for cancellation
 * and HTTP failure before downloadSuccessResult writes the file. Each chunk triggers onProgress,
 * and the finished File goes to onComplete. Every listener call, including failures through
 * sendFailed, goes through the same check: posted to the UI thread when the call asks for it,
 * otherwise run inline on the calling thread.
 */
package com.qualerix.mcui.network.http.helper;

import android.text.TextUtils;

import com.qualerix.logger.Logger;
import com.qualerix.mcui.network.http.callback.DownloadCallback;
import com.qualerix.mcui.network.http.request.DownloadCall;
import com.qualerix.utils.ThreadPoolHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadHelper {

    public static void enqueue(final DownloadCall downloadCall, final DownloadCallback callback){
        // onStart is dispatched before the request is enqueued, so in the inline case it runs on
        // the caller's thread before any network work.
        if (downloadCall.isCallbackOnUiThread()){
            ThreadPoolHelper.runOnUiThread(callback::onStart);
        }else {
            callback.onStart();
        }
        downloadCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailed(downloadCall.isCallbackOnUiThread(), "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A call cancelled after its response arrived is still reported as a failure
                    // with code "-1", so the listener always hears an outcome.
                    if (call.isCanceled()){
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request has been cancelled.");
                        sendFailed(downloadCall.isCallbackOnUiThread(),"-1","请求被取消",callback);
                        return;
                    }
                    if (!response.isSuccessful()){
                        Logger.w("RequestTag[" + downloadCall.getRequestTag() + "] - The request is failed.");
                        sendFailed(downloadCall.isCallbackOnUiThread(),"response_str_empty", "The response is failed.",callback);
                        return;
                    }
                    downloadSuccessResult(downloadCall,response,callback);
                }catch (Exception e){
                    // Reached only by exceptions not handled inside downloadSuccessResult; the
                    // HTTP status code is passed as a string as the error code.
                    Logger.e("RequestTag[" + downloadCall.getRequestTag() + "]" + " - http code = " + response.code() + ", response msg : " + response.message());
                    sendFailed(downloadCall.isCallbackOnUiThread(),String.valueOf(response.code()),response.message(),callback);
                }finally {
                    // Closes the response on every path, including the early returns above.
                    response.close();
                }

            }
        });
    }

    private static void downloadSuccessResult(DownloadCall call, Response response, DownloadCallback callback){
        String savePath = call.getSavePath();
        String saveFileName = call.getSaveFileName();
        // Fails with code "-1" before any byte is read when either part of the destination is
        // empty.
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(saveFileName)){
            sendFailed(call.isCallbackOnUiThread(), "-1", "The save path or fileName is empty.", callback);
            return;
        }
        try {
            // OkHttp reports -1 when the length is unknown, and the progress fraction then stays
            // at 0f.
            final long total = response.body().contentLength();
            long current = 0;
            int len;
            byte[] bytes = new byte[2048];
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = response.body().byteStream();
                File file = new File(savePath);
                // mkdirs also creates any missing parents; its result is not checked, so a failure
                // shows up when FileOutputStream throws and is reported from the outer catch.
                if (!file.exists()){
                    file.mkdirs();
                }
                file = new File(file, saveFileName);
                // Opened without append, so an existing file of the same name is overwritten.
                fileOutputStream = new FileOutputStream(file);

                while ((len = inputStream.read(bytes)) != -1){
                    fileOutputStream.write(bytes, 0 , len);
                    // A separate final copy is needed because the anonymous Runnable cannot
                    // capture the changing current; for example, with total 10000 the first full
                    // chunk gives 2048 / 10000 = 0.2048.
                    final long finalCurrent = current + len;
                    current = current + len;
                    Logger.d("RequestTag[current: " + current +  " total:" + total);
                    if (call.isCallbackOnUiThread()){
                        ThreadPoolHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(total > 0 ? finalCurrent * 1.0f / total : 0f, finalCurrent, total);
                            }
                        });
                    }else {
                        callback.onProgress(total > 0 ? finalCurrent * 1.0f/ total : 0f, finalCurrent, total);
                    }
                }
                // onComplete is sent only after the whole stream is read and flushed, and the
                // later close happens in finally.
                fileOutputStream.flush();

                if (call.isCallbackOnUiThread()){
                    final File finalFile = file;
                    ThreadPoolHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(finalFile);
                        }
                    });
                }else {
                    callback.onComplete(file);
                }
            }finally {
                // Each resource is closed in its own try so one close failure does not stop the
                // others.
                if (response.body() != null){
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null){
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null){
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            // Errors during writing are reported with the HTTP status code and message, not with
            // details of the I/O error.
            Logger.e("RequestTag[" + call.getRequestTag() + "]" + " - http code = " + response.code() + ", response msg : " + response.message());
            sendFailed(call.isCallbackOnUiThread(),String.valueOf(response.code()),response.message(),callback);
        }
    }

    /**
     * Thread choice for failures matches the one used for progress and completion.
     */
    private static void sendFailed(boolean isCallbackOnUiThread, final String errorCode, final String errorMessage, final DownloadCallback callback){
        if (isCallbackOnUiThread){
            ThreadPoolHelper.runOnUiThread(() -> {
                callback.onFailed(errorCode, errorMessage);
            });
        }else {
            callback.onFailed(errorCode, errorMessage);
        }
    }

}
