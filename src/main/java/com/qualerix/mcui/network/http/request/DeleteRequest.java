/*
 * Builds an HTTP DELETE whose body comes from the same form, JSON or byte options as a POST.
 */
package com.qualerix.mcui.network.http.request;

import okhttp3.Request;

public class DeleteRequest extends PostRequest<DeleteRequest> {

    public DeleteRequest() {
        mRequestMethod = "DELETE";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.delete(super.buildRequestBody())
                .build();
    }
}
