/*
 * Download call that hands itself and a download callback to the shared HttpRequest and exposes
 * where the file is to be saved.
 */
package com.qualerix.mcui.network.http.request;

import com.qualerix.mcui.network.http.HttpRequest;
import com.qualerix.mcui.network.http.callback.DownloadCallback;

public class DownloadCall extends RequestCall {
    /**
     * Download file
     */
    public DownloadCall(BaseRequest request) {
        super(request);
    }

    public void enqueue(DownloadCallback callback) {
        HttpRequest.getInstance().enqueue(this, callback);
    }

    /**
     * Returns an empty string when the wrapped request is not a DownloadRequest; the file name
     * getter below does the same.
     */
    public String getSavePath() {
        if (mBaseRequest instanceof DownloadRequest)
            return ((DownloadRequest) mBaseRequest).mSavePath;
        else
            return "";
    }

    public String getSaveFileName() {
        if (mBaseRequest instanceof DownloadRequest)
            return ((DownloadRequest) mBaseRequest).mSaveFileName;
        else
            return "";
    }

}
