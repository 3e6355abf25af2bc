@file:JvmName("TokenInterceptorKt")

package com.dalretix.professional.net

//token过期，重新访问
const val TOKEN_INVALID = 10002

//token已失效，需重新登录
const val TOKEN_NEED_LOGIN = 10000
/**
 * A second code that also forces a new login, checked alongside TOKEN_NEED_LOGIN.
 */
const val TOKEN_NEED_LOGIN_ = 20003
