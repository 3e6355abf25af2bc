/*
 * Receives a tapped JPush notification, reads its payload, reports the open to JPush and passes
 * the extras on. The payload is JSON taken from the intent's data URI. If that is empty, it comes
 * from the JMessageExtra extra, and if both are empty handling stops. Fields are read with the key
 * constants below. The push channel number is turned into a name only for logging, and the extras
 * go to JPushUtil.receiveMsg.
 */
package com.dalretix.professional.jpush

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.JPushInterface

import org.json.JSONException
import org.json.JSONObject

class OpenClickActivity : Activity() {

    private val TAG = "OpenClickActivity"

    /**
     * These are keys of the JSON payload; when a key is missing, optString returns an empty string
     * and optInt returns 0.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenClick()
    }

    /**
     * 获取推送附加字段
     */
    private fun handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知")

        //从intent的data中获取jpush信息
        var data = intent.data?.toString()
        //data为空时从extras中获取jpush信息
        if (TextUtils.isEmpty(data) && intent.extras != null) {
            data = intent.extras!!.getString("JMessageExtra")
        }
        Log.w(TAG, "msg content is $data")
        if (TextUtils.isEmpty(data)) {
            return
        }
        try {
            // data!! holds because the empty check above already returned for null; malformed JSON
            // goes to the catch block.
            val jsonObject = JSONObject(data!!)
            //获取推送消息ID
            val msgId = jsonObject.optString(KEY_MSGID)
            //获取推送来源
            val whichPushSDK = jsonObject.optInt(KEY_WHICH_PUSH_SDK).toByte()
            //获取推送消息的标题
            val title = jsonObject.optString(KEY_TITLE)
            //获取推送消息的内容
            val content = jsonObject.optString(KEY_CONTENT)
            //获取附加字段
            val extras = jsonObject.optString(KEY_EXTRAS)

            Log.w(TAG, "msgId:" + msgId +"\n"
                    + "title:"+title + "\n"
                    + "content:"+content + "\n"
                    + "extras:"+extras + "\n"
                    + "platform:"+getPushSDKName(whichPushSDK))
            //上报点击事件
            JPushInterface.reportNotificationOpened(this,msgId,whichPushSDK)
            // reportNotificationOpened runs first with the message id and channel byte. The
            // extras, empty if absent, are then routed the same way as a notification opened
            // through the receiver.
            JPushUtil.instance().receiveMsg(this, extras)
        } catch (e: JSONException) {
            Log.w(TAG, "parse notification error")
        }
    }


    /**
     * @return java.lang.String
     * @Description 返回推送 SDK 名称
     */
    private fun getPushSDKName(whichPushSDK: Byte): String {
        // Any channel number not matched below, such as 7, keeps the default name jpush.
        var name = "jpush"
        when (whichPushSDK.toInt()) {
            0 -> name = "jpush"
            1 -> name = "xiaomi"
            2 -> name = "huawei"
            3 -> name = "meizu"
            4 -> name = "oppo"
            5 -> name = "vivo"
            6 -> name = "asus"
            8 -> name = "fcm"
        }
        return name
    }
}
