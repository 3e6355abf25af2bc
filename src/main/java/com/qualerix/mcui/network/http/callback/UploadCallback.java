/*
 * Adds upload start and per-file byte progress hooks to HttpCallback.
 */
package com.qualerix.mcui.network.http.callback;

public abstract class UploadCallback<D> extends HttpCallback<D> {

    abstract public void onStart();

    abstract public void onProgress(String filePath, long  current, long total);

}
