/*
 * Download listener for start, fractional and byte progress, the saved file, and failure.
 */
package com.qualerix.mcui.network.http.callback;

import java.io.File;

public interface DownloadCallback {

    void onStart();

    void onProgress(float progress, long current, long total);

    void onComplete(File file);

    void onFailed(String errorCode, String errorMsg);

}
