// SMALL REPLACEMENT for the com.github.liweijie.wechatgroupavatar library (not the library's code):
// written from the app's calls only (GroupAvatarLoader).
package com.github.liweijie.wechatgroupavatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.github.liweijie.wechatgroupavatar.callback.WeChatBitmapLoader
import kotlin.math.ceil
import kotlin.math.min

/**
 * Composes the avatars of up to 9 group members into one square picture, as WeChat shows groups:
 * 1 member fills the square, 2 to 4 sit in a 2×2 grid, 5 to 9 in a 3×3 grid; the first row takes the
 * members left over (centred) and the rows are centred vertically.
 */
class WeChatGroupAvatarHelper private constructor() {

    @Volatile private var appContext: Context? = null
    @Volatile private var loader: WeChatBitmapLoader? = null
    @Volatile private var defaultBitmap: Bitmap? = null

    /**
     * Sets how member avatars are loaded ([loader], called from the thread that calls
     * [getGroupAvatar]) and the picture used when neither an avatar nor the placeholder can be had.
     */
    fun config(context: Context, loader: WeChatBitmapLoader, defaultBitmap: Bitmap?) {
        this.appContext = context.applicationContext ?: context
        this.loader = loader
        this.defaultBitmap = defaultBitmap
    }

    /**
     * Blocks while the avatars of the first 9 [urls] load (call it off the main thread), and
     * returns a [size]×[size] picture on [backgroundColor], tiles [gap] pixels apart; a member whose
     * avatar can't be loaded (or whose url is null) gets [placeholder] (a drawable resource), or the
     * configured default picture. Null when [urls] is empty, [size] is not positive, or the helper
     * was not configured.
     */
    fun getGroupAvatar(
        urls: List<String?>,
        size: Int,
        gap: Int,
        @ColorInt backgroundColor: Int,
        @DrawableRes placeholder: Int
    ): Bitmap? {
        val loader = loader ?: return null
        val members = urls.take(MAX_MEMBERS)
        if (members.isEmpty() || size <= 0) return null
        val gapPx = gap.coerceAtLeast(0)
        val columns = when (members.size) { 1 -> 1; in 2..4 -> 2; else -> 3 }
        val tile = (size - (columns + 1) * gapPx) / columns
        if (tile <= 0) return null
        val rows = ceil(members.size / columns.toDouble()).toInt()

        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(backgroundColor)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val top = (size - rows * tile - (rows - 1) * gapPx) / 2
        val firstRow = members.size - (rows - 1) * columns
        var placeholderTile: Bitmap? = null
        members.forEachIndexed { index, url ->
            val row: Int
            val inRow: Int
            val rowCount: Int
            if (index < firstRow) {
                row = 0; inRow = index; rowCount = firstRow
            } else {
                val rest = index - firstRow
                row = 1 + rest / columns; inRow = rest % columns; rowCount = columns
            }
            val rowWidth = rowCount * tile + (rowCount - 1) * gapPx
            val left = (size - rowWidth) / 2 + inRow * (tile + gapPx)
            val y = top + row * (tile + gapPx)
            val avatar = url?.takeIf { it.isNotBlank() }?.let { loadQuietly(loader, it) }
                ?: placeholderTile
                ?: placeholderBitmap(placeholder, tile).also { placeholderTile = it }
            if (avatar != null) {
                canvas.drawBitmap(avatar, centreSquare(avatar), Rect(left, y, left + tile, y + tile), paint)
            }
        }
        return result
    }

    private fun loadQuietly(loader: WeChatBitmapLoader, url: String): Bitmap? = try {
        loader.load(url)
    } catch (e: Exception) {
        null
    }

    /** The placeholder resource drawn into a [tile]-sized bitmap (bitmaps and vectors alike). */
    private fun placeholderBitmap(@DrawableRes res: Int, tile: Int): Bitmap? {
        val context = appContext
        if (res != 0 && context != null) {
            val drawable = try {
                ContextCompat.getDrawable(context, res)
            } catch (e: Exception) {
                null
            }
            if (drawable != null) {
                val bitmap = Bitmap.createBitmap(tile, tile, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, tile, tile)
                drawable.draw(Canvas(bitmap))
                return bitmap
            }
        }
        return defaultBitmap
    }

    /** The largest centred square of [bitmap] (what a centre crop shows). */
    private fun centreSquare(bitmap: Bitmap): Rect {
        val side = min(bitmap.width, bitmap.height)
        val x = (bitmap.width - side) / 2
        val y = (bitmap.height - side) / 2
        return Rect(x, y, x + side, y + side)
    }

    companion object {
        private const val MAX_MEMBERS = 9

        @Volatile private var instance: WeChatGroupAvatarHelper? = null

        /** The one shared helper. */
        @JvmStatic
        fun getInstance(): WeChatGroupAvatarHelper =
            instance ?: synchronized(this) { instance ?: WeChatGroupAvatarHelper().also { instance = it } }
    }
}
