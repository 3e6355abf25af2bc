/*
 * Upload call that keeps its UploadRequest so a progress callback can be attached before queuing.
 */
package com.qualerix.mcui.network.http.request;

import com.qualerix.mcui.network.http.HttpRequest;
import com.qualerix.mcui.network.http.callback.UploadCallback;

public class UploadCall extends RequestCall {

    private UploadRequest uploadRequest;

    /**
     * upload file & body
     */
    public UploadCall(BaseRequest request, UploadRequest uploadRequest) {
        super(request);
        this.uploadRequest = uploadRequest;
    }

    public <T> void enqueue(UploadCallback<T> callback) {
        // Attaches the callback to the upload body first, so progress reports reach it once
        // writing starts.
        uploadRequest.progress(callback);
        HttpRequest.getInstance().enqueue(this, callback);
    }

}
