/*
 * Builds an HTTP PUT whose body is produced by the inherited POST body logic.
 */
package com.qualerix.mcui.network.http.request;

import okhttp3.Request;

public class PutRequest extends PostRequest<PutRequest> {
    public PutRequest() {
        mRequestMethod = "PUT";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.put(super.buildRequestBody())
                .build();
    }

}
