/*
 * Assembles a multipart form body from text fields, files and prebuilt parts, and posts it wrapped
 * in an UploadRequestBody that can report progress. The wrapper is created only when the request
 * is built. build returns an UploadCall that links the call back to this request so progress can
 * be hooked up.
 */
package com.qualerix.mcui.network.http.request;

import com.qualerix.mcui.network.http.callback.UploadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadRequest extends BaseRequest<UploadRequest> {

    private MultipartBody.Builder partBuilder;
    private UploadRequestBody uploadRequestBody;

    public UploadRequest() {
        partBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        mRequestMethod = "UPLOAD";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.post(buildRequestBody())
                .tag(mRequestTag)
                .build();
    }

    /**
     * Depends on buildRequestBody having already created the wrapper; UploadCall.enqueue calls it
     * after the call is built.
     */
    protected UploadRequest progress(UploadCallback progressListener) {
        uploadRequestBody.setProgressListener(progressListener);
        return this;
    }

    public UploadRequest multipartFiles(List<MultipartBody.Part> parts) {
        for (MultipartBody.Part part : parts) {
            partBuilder.addPart(part);
        }
        return this;
    }

    public UploadRequest addFormDataPart(String name, String value) {
        partBuilder.addFormDataPart(name, value);
        return this;
    }

    public UploadRequest addFormDataPart(String name, MediaType type, String filepath)
            throws FileNotFoundException {
        final File file = new File(filepath);
        // Fails fast with the path as the message instead of adding a part for a missing file.
        if (!file.exists()) {
            throw new FileNotFoundException(filepath);
        }
        RequestBody requestBody = RequestBody.create(type, file);
        partBuilder.addFormDataPart(name, file.getName(), requestBody);
        return this;
    }

    private RequestBody buildRequestBody() {
        // Each build makes a new wrapper and replaces the previous one, so progress attaches to
        // the latest body.
        uploadRequestBody = new UploadRequestBody(partBuilder.build());
        return uploadRequestBody;
    }

    @Override
    public UploadCall build() {
        return new UploadCall(super.build().getRequest(), this);
    }
}
