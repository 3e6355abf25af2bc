/*
 * Provides shared push handling through one lazily created instance. receiveMsg routes a
 * notification's extras. With no current activity it starts SplashActivity carrying them;
 * otherwise it brings the task forward and hands them to RKUtil. play and releasePlayer share the
 * single mediaPlayer field, so each new ringtone first stops and releases the previous one.
 */
package com.dalretix.professional.jpush

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log

import androidx.annotation.RawRes

import com.dalretix.professional.activity.SplashActivity
import com.dalretix.professional.util.RKUtil
import com.dalretix.professional.util.ScreenStatusManager

import java.io.IOException

/**
 * @description <极光推送工具类>
 */
class JPushUtil private constructor() {

    /**
     * This field holds at most one player. play sets it, and releasePlayer or a failed play resets
     * it to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * instance.
         */
        private val instance: JPushUtil by lazy { JPushUtil() }

        fun instance(): JPushUtil = instance
    }

    /**
     * 处理自定义消息【推送】
     */
    fun receiveMsg(context: Context, extra: String) {
        val mContext = RKUtil.instance().getCurrentActivity()?.get()
        // 判断当前是否有存活的Activity
        if (null == mContext) {
            val mSplash = Intent(context, SplashActivity::class.java)
            mSplash.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            val mBundle = Bundle()
            // The extras are stored under JPush's alert key for the started activity to read.
            mBundle.putString("cn.jpush.android.ALERT", extra)
            mSplash.putExtras(mBundle)
            context.startActivity(mSplash)
        } else {
            ScreenStatusManager.moveToFront(context)
            RKUtil.instance().receiveMsg(extra)
        }
    }

    /**
     * 播放音乐    铃声文件放置【res/raw】目录下
     */
    fun play(context: Context, @RawRes rawId: Int) {
        try {
            // Releasing first means a repeated call stops the ringtone already playing instead of
            // leaving it running alongside the new one.
            releasePlayer()
            mediaPlayer = MediaPlayer()
            val afd = context.resources.openRawResourceFd(rawId)
            mediaPlayer!!.setDataSource(
                afd.fileDescriptor,
                afd.startOffset,
                afd.length
            )
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_RING)
            // setDataSource has already taken the descriptor's offset and length, so afd is closed
            // before prepare.
            afd.close()
            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer!!.prepare()
                mediaPlayer!!.start()
            }
            mediaPlayer!!.isLooping = true
            mediaPlayer!!.setOnCompletionListener { it?.release() }
        } catch (e: IOException) {
            if (null != mediaPlayer) {
                mediaPlayer!!.release()
            }
            mediaPlayer = null
        }
    }

    /**
     * 释放MediaPlayer
     */
    fun releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            // Errors from stop or release are only logged at info level, and nothing is rethrown
            // to the caller.
            e.message?.let { Log.i("JPushUtil", it) }
        }
    }

}
