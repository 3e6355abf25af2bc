/*
 * Builds a bodiless HTTP GET from the shared request builder and records the method as GET.
 */
package com.qualerix.mcui.network.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest() {
        mRequestMethod = "GET";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.get().build();
    }

}
