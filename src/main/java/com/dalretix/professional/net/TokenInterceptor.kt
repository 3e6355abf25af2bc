/*
 * Checks each successful response's JSON envelope for token error codes before passing it on. An
 * expired-token code triggers a blocking refresh and one retry with a new bearer header. A
 * needs-login code clears both tokens, stops push and shows a dialog that leads to the login
 * screen. Parse errors are printed, and the original response is returned.
 */
package com.dalretix.professional.net

import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import cn.jpush.android.api.JPushInterface
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.R
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.dialog.PasswordDialog
import com.dalretix.professional.util.DelegatesExt
import com.dalretix.professional.util.moshi
import com.dalretix.professional.util.RKUtil
import com.squareup.moshi.Types
import okhttp3.Interceptor
import okhttp3.Response

//token过期，重新访问
const val TOKEN_INVALID = 10002

//token已失效，需重新登录
const val TOKEN_NEED_LOGIN = 10000
/**
 * A second server code, handled exactly like TOKEN_NEED_LOGIN.
 */
const val TOKEN_NEED_LOGIN_ = 20003

class TokenInterceptor : Interceptor {

    /**
     * Reads and writes go through the preference delegate under these keys, not a plain field.
     */
    private var accessToken by DelegatesExt.preference("accessToken", "")
    private var refreshToken by DelegatesExt.preference("refreshToken", "")
    private val TAG = "token"

    override fun intercept(chain: Interceptor.Chain): Response {
        val proceed = chain.proceed(chain.request())
        if (proceed.isSuccessful) {
            try {
                val response = proceed.body!!.let { responseBody ->
                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone leaves
                    // those bytes in place for whoever consumes the response later.
                    source.request(java.lang.Long.MAX_VALUE)
                    source.buffer.clone().readString(responseBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
                }
                val adapter = moshi.adapter<NetBaseBean<Any>>(
                    Types.newParameterizedType(
                        NetBaseBean::class.java,
                        Any::class.java
                    )
                )
                // Only code is used; a body that is not JSON throws here and ends in the catch.
                val bean: NetBaseBean<*>? = adapter.fromJson(response)
                if (bean?.code == TOKEN_INVALID) {
                    refreshToken()
                    // Only the authorization header changes. If the refresh did not succeed,
                    // accessToken keeps its old value.
                    val retried = chain.proceed(chain.request().newBuilder().header("authorization", "Bearer $accessToken").build())
                    proceed.close()
                    return retried
                } else if (bean?.code == TOKEN_NEED_LOGIN || bean?.code == TOKEN_NEED_LOGIN_) {
                    //token已失效
                    val currentActivity = RKUtil.instance().getCurrentActivity()
                    currentActivity?.let {
                        val activity = currentActivity.get()
                        // The dialog needs a fragment manager, so nothing happens without a live
                        // FragmentActivity.
                        if (activity == null || activity !is FragmentActivity) {
                            return@let
                        }
                        // On the login screen itself, the tokens are left intact.
                        if (activity is LoginActivity) {
                            return@let
                        }
                        accessToken = ""
                        refreshToken = ""

                        RKUtil.instance().release()
                        JPushInterface.stopPush(CustomApplication.instance().applicationContext)
                        PasswordDialog(activity.getString(R.string.token_need_relogin), false) {
                            activity.startActivity(Intent(activity, LoginActivity::class.java))
                            activity.finish()
                        }.show(activity.supportFragmentManager, "TokenDialog")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return proceed
    }

    /**
     * Runs a synchronous refresh call on the interceptor's thread. Both tokens and RKUtil are
     * updated only when the response is successful and ok.
     */
    private fun refreshToken() {
        Log.i(TAG, "before refreshToken")
        val refreshTokenResponse = ServiceApi.getService().refreshToken(
            RefreshTokenRequest(
                refreshToken = refreshToken
            )
        ).execute()
        if (refreshTokenResponse.isSuccessful && refreshTokenResponse.body()?.isOk()!!) {
            val response = refreshTokenResponse.body()?.data
            val refershResponse = refreshTokenResponse.body()?.data
            accessToken = response!!.accessToken
            refreshToken = refershResponse!!.refreshToken
            RKUtil.instance().refreshToken(accessToken)
            Log.i(TAG, "after refreshToken")
        }
    }
}
