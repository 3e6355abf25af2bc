/*
 * Abstract result listener that records, when it is constructed, the type its subclass fixes for
 * T. onSuccess still receives a plain BaseMsg, so getType is the way to learn the intended type.
 */
package com.qualerix.android.meeting.inter.channel;

import com.qualerix.android.meeting.inter.annotation.RKErrorCode;
import com.qualerix.android.meeting.inter.message.BaseMsg;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 消息回调，结果类型由泛型参数解析
 *
 * @param <T>
 */
public abstract class MsgCallback<T> {

    private Type mClass;

    public MsgCallback() {
        mClass = parseTypeOfResp(this);
    }

    public Type getType() {
        return this.mClass;
    }

    private Type parseTypeOfResp( MsgCallback callback) {
        Type type = null;
        try {
            // An anonymous new MsgCallback<Foo>(){...} yields Foo. If the superclass is not
            // parameterized, the cast throws and Object.class is used instead.
            Type[] types = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments();
            type = types[0];
        } catch (Exception e) {
            e.printStackTrace();
            type = Object.class;
        }
        return type;
    }

    public abstract void onSuccess(BaseMsg result);

    public abstract void onFailed(@RKErrorCode int errCode, String message);
}
