/*
 * Collects a POST body as a key/value map, a raw JSON string or raw bytes, and turns it into an
 * OkHttp body when the request is built. The contentType field selects which encoding
 * buildRequestBody uses, and each setter switches it, so the last setter called wins. The PUT and
 * DELETE subclasses reuse buildRequestBody.
 */
package com.qualerix.mcui.network.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerix.logger.Logger;
import com.qualerix.utils.MapUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T extends PostRequest> extends BaseRequest<T> {

    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";
    private static final String MEDIA_TYPE_OCTET = "application/octet-stream";


    private HashMap<String, Object> bodyMap;
    private byte[] bytes;
    private String jsonStr;

    /**
     * Starts as json; body(...) sets form, protobuf sets octet, jsonStr sets json, and
     * contentType(...) sets any value directly.
     */
    private String contentType = "json";

    public PostRequest() {
        mRequestMethod = "POST";
    }

    @Override
    protected Request buildRequest() {
        return mBuilder.post(buildRequestBody())
                .tag(mRequestTag)
                .build();
    }

    protected RequestBody buildRequestBody() {
        RequestBody requestBody;
        switch (contentType) {
            case "form":
                requestBody = buildFormBody();
                break;
            case "json":
                requestBody = buildJsonBody();
                break;
            case "octet":
                requestBody = buildOctetBody();
                break;
            // Any unrecognised content type, such as a misspelt value passed to contentType, falls
            // back to a form body.
            default:
                requestBody = buildFormBody();
        }
        return requestBody;
    }

    public T body(String key, Object value) {
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        contentType = "form";
        bodyMap.put(key, value);
        return (T) this;
    }

    /**
     * Switches to form even when the given map is empty, in which case nothing is added and a
     * warning is logged.
     */
    public T body(HashMap<String, Object> bodys) {
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        contentType = "form";
        if (bodys.size() < 1) {
            Logger.w("bodys is empty do nothing");
            return (T) this;
        }
        bodyMap.putAll(bodys);
        return (T) this;
    }

    public T protobuf(byte[] bytes) {
        this.bytes = bytes;
        contentType = "octet";
        return (T) this;
    }

    public T jsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
        contentType = "json";
        return (T) this;
    }

    public T contentType(String type){
        contentType = type;
        return (T) this;
    }

    private RequestBody buildOctetBody() {
        if (isDebug())
            Logger.d("This request["+mRequestTag+"] is ProtoBuf request.");
        if (bytes != null) {
            if (isDebug())
                Logger.d("Body bytes: " + Arrays.toString(bytes));
            return RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET), bytes);
        } else {
            // With no bytes set, sends a one-byte body holding zero instead of an empty one.
            return RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET), new byte[1]);
        }
    }

    private RequestBody buildJsonBody() {
        if (isDebug())
            Logger.d("This request["+mRequestTag+"] is Json request");
        // The explicit JSON string takes priority over the map; for example body("a", 1) followed
        // by contentType("json") serialises the map to {"a":1}, while with neither set the body is
        // an empty string.
        String jsonStr = "";
        if (!TextUtils.isEmpty(this.jsonStr)) {
            jsonStr = this.jsonStr;
        } else if (MapUtils.isNotNullAndNotEmpty(bodyMap)) {
            jsonStr = new Gson().toJson(bodyMap);
        }
        if (isDebug())
            Logger.d("Body Json: " + jsonStr);
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), jsonStr);
    }

    private RequestBody buildFormBody() {
        if (isDebug())
            Logger.d("This request["+mRequestTag+"] is form request.");
        FormBody.Builder builder = new FormBody.Builder();
        if (bodyMap != null && !bodyMap.isEmpty()) {
            Set<String> keys = bodyMap.keySet();
            for (String key : keys) {
                // Values become text through String.valueOf, so a null value is sent as "null";
                // field order follows HashMap iteration, not insertion.
                String value = String.valueOf(bodyMap.get(key));
                builder.add(key, value);
                if (isDebug())
                    Logger.d("Append the Body Key: "+key+" ;Value: "+value);
            }
        }
        return builder.build();
    }
}
