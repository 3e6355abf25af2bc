package com.qualerix.mcui.network.http.request;

import com.qualerix.logger.Logger;
import com.qualerix.mcui.network.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The common part of every request: url, headers and query parameters, gathered by chained calls
 * and turned into an OkHttp Request by build(). T is the concrete subclass, so the chain keeps its
 * type.
 */
public abstract class BaseRequest<T extends BaseRequest> {

    protected Request.Builder mBuilder = new Request.Builder();
    protected String mRequestMethod;
    protected String mRequestTag;
    protected String mAdapterKey;
    protected double jsonVersion;
    protected HashMap<String, String> mHeaderMap = new HashMap<>();
    protected HashMap<String, String> mParamMap = new HashMap<>();
    // Callbacks are delivered on the main thread.
    protected boolean isCallbackOnUiThread = true;
    private String mUrl;

    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    public T header(String key, String value) {
        mHeaderMap.put(key, value);
        return (T) this;
    }

    public T param(String key, String value) {
        mParamMap.put(key, value);
        return (T) this;
    }

    public T param(HashMap<String, String> params) {
        mParamMap.putAll(params);
        return (T) this;
    }

    protected boolean isDebug() {
        return HttpRequest.getConfig().isOpenLog();
    }

    /**
     * Sets url (with the parameters as its query) and headers on mBuilder; the subclass's
     * buildRequest then adds the method and body.
     */
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, String> param : mParamMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        mBuilder.url(urlBuilder.build());
        for (Map.Entry<String, String> header : mHeaderMap.entrySet()) {
            mBuilder.header(header.getKey(), header.getValue());
        }
        if (isDebug()) {
            Logger.d(mRequestMethod + " " + urlBuilder.build());
        }
        return new RequestCall(this);
    }

    protected abstract Request buildRequest();
}
