/*
 * Configures a GET request plus the local path and file name a download is saved under, then wraps
 * the built request in a DownloadCall.
 */
package com.qualerix.mcui.network.http.request;

import okhttp3.Request;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    protected String mSavePath = "";
    protected String mSaveFileName = "";

    public DownloadRequest() {
        mRequestMethod = "DOWNLOAD";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.get().build();
    }

    @Override
    public DownloadCall build() {
        // Lets the base build run, then wraps its request so callers receive a DownloadCall.
        return new DownloadCall(super.build().getRequest());
    }

    public DownloadRequest savePath(String path) {
        this.mSavePath = path;
        return this;
    }

    public DownloadRequest saveFileName(String fileName) {
        this.mSaveFileName = fileName;
        return this;
    }
}
