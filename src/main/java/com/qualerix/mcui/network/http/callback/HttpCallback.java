/*
 * Result listener whose type argument D is read by reflection when it is constructed, so a JSON
 * parser can target D without a Class argument.
 */
package com.qualerix.mcui.network.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<D> {

    public abstract void onSucceed(D data);

    public abstract void onFailed(String errorCode, String errorMessage);

    private Type mClass;

    protected HttpCallback(){
        mClass = parseTypeOfResp(HttpCallback.this);
    }

    public Type getType(){
        return mClass;
    }

    /**
     * Works only when the runtime class directly extends a parameterized form, such as new
     * HttpCallback<User>(){}; otherwise the cast fails and Object.class is returned.
     */
    private Type parseTypeOfResp(HttpCallback callback) {
        try {
            ParameterizedType pi = (ParameterizedType) callback.getClass().getGenericSuperclass();
            return pi.getActualTypeArguments()[0];
        } catch (Exception e) {
            e.printStackTrace();
            return Object.class;
        }
    }
}
