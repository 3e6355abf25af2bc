// SMALL REPLACEMENT for the com.github.liweijie.wechatgroupavatar library (not the library's code):
// written from the app's calls only (GroupAvatarLoader).
package com.github.liweijie.wechatgroupavatar.callback

import android.graphics.Bitmap

/**
 * Loads one member's avatar for WeChatGroupAvatarHelper. Called off the main thread and may block;
 * null when the image could not be had (the helper draws the placeholder instead).
 */
fun interface WeChatBitmapLoader {
    fun load(url: String?): Bitmap?
}
