// SMALL REPLACEMENT for the com.github.liweijie.wechatgroupavatar library (not the library's code):
// written from the app's calls only (GroupAvatarLoader).
package com.github.liweijie.wechatgroupavatar.callback

import android.graphics.Bitmap

/** Receives a composed group avatar. */
interface OnWeChatGroupLoaded {
    fun onLoaded(bitmap: Bitmap)

    fun onError()
}
