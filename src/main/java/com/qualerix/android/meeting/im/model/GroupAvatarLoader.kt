/*
 * Builds one group avatar bitmap from a list of member avatar URLs and hands it to a callback on
 * the main thread. On first use it registers a bitmap loader with WeChatGroupAvatarHelper, along
 * with a default avatar bitmap. That loader fetches each URL through Glide at 100x100 with full
 * disk caching. load then composes the avatar on the IO dispatcher and posts the result, or an
 * error, back through a Main-dispatcher coroutine.
 */
package com.qualerix.android.meeting.im.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.liweijie.wechatgroupavatar.WeChatGroupAvatarHelper
import com.github.liweijie.wechatgroupavatar.callback.OnWeChatGroupLoaded
import com.github.liweijie.wechatgroupavatar.callback.WeChatBitmapLoader
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qualerix.android.meeting.im.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GroupAvatarLoader {
    /**
     * Set at the end of config; load checks it so config runs before the first composition and is
     * skipped on later calls.
     */
    private var isConfigured = false
    private fun config(context: Context) {
        WeChatGroupAvatarHelper.getInstance().config(context, WeChatBitmapLoader { url ->
            var bitmap: Bitmap? = null
            bitmap = try {
                // submit(...).get() blocks the calling thread until Glide finishes. Any exception
                // is printed and turned into null, so it does not leave the loader.
                Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit(100, 100).get()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            bitmap
        }, BitmapFactory.decodeResource(context.resources, R.drawable.im_default_user_avatar))
        isConfigured = true
    }

    fun load(context: Context, urls: List<String?>, callback: OnWeChatGroupLoaded) {
        if (!isConfigured) {
            config(context)
        }
        CoroutineScope(Dispatchers.IO).launch {
            val rs = WeChatGroupAvatarHelper.getInstance().getGroupAvatar(
                    urls,
                    QMUIDisplayHelper.dp2px(context, 48),  // view大小
                    QMUIDisplayHelper.dp2px(context, 2),  // 子头像间隔
                    Color.parseColor("#E3E5ED"),  // 背景颜色
                    R.drawable.im_default_user_avatar // 占位图
            )
            CoroutineScope(Dispatchers.Main).launch {
                // A null result from getGroupAvatar is reported through onError; otherwise the
                // bitmap goes to onLoaded.
                if (rs == null) {
                    callback.onError()
                } else {
                    callback.onLoaded(rs)
                }
            }
        }
    }
}
