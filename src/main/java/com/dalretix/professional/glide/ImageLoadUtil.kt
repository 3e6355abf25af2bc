/*
 * Loads images into ImageView instances, either through the GlideApp request builder or by
 * decoding and redrawing bitmaps directly. The URL and Drawable loaders pass each request to Glide
 * with a cross-fade. The URL variants also center-crop the image and show the launcher icon while
 * loading or on error. The gradient loaders decode a resource, or render a Drawable into a bitmap,
 * and pass it to getGradientImage, which returns a dithered RGB_565 copy. They show that copy and
 * then recycle the source. Because the copy is a separate bitmap, recycling the source does not
 * affect what the view shows.
 */
package com.dalretix.professional.glide

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalretix.professional.R

object ImageLoadUtil {

    /***
     * 加载普通图片
     */
    fun loadImage(url : String?, view : ImageView) {
        // GlideApp.with(view) ties the request to the view's lifecycle, and into(view) replaces
        // any earlier request made on the same view.
        GlideApp.with(view)
            .load(url)
            .centerCrop()
            .placeholder(R.mipmap.ic_launcher)
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.mipmap.ic_launcher)
            .into(view)
    }

    /***
     * 加载圆形图片
     */
    fun loadCircleImage(url : String?, view : ImageView) {
        // This is the same request as loadImage with circleCrop added, which outputs a circular
        // bitmap; the placeholder and error images are still the launcher icon.
        GlideApp.with(view)
            .load(url)
            .centerCrop()
            .placeholder(R.mipmap.ic_launcher)
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .error(R.mipmap.ic_launcher)
            .into(view)
    }

    /***
     * 加载普通图片
     */
    fun loadImage(url : Drawable, view : ImageView) {
        // Glide takes the Drawable itself as the model; no crop, placeholder or error image is set
        // here, only the cross-fade.
        GlideApp.with(view)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }

    /***
     * 加载抖动处理后的图片
     */
    fun loadGradientImage(context: Context, rsId: Int, view: ImageView) {
        loadGradientImage(context.resources,rsId,view)
    }


    fun loadGradientImage(resources: Resources?, rsId: Int, view: ImageView) {
        val options = BitmapFactory.Options()
        // Decoding as ARGB_8888 keeps the source at full color depth, so the dither step has the
        // most detail to reduce to RGB_565.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeResource(resources, rsId, options)
        view.setImageBitmap(getGradientImage(bitmap))
        // The view holds the copy returned by getGradientImage, not this decoded bitmap, so
        // recycling here frees only the source.
        bitmap.recycle()
    }


    /***
     * 加载抖动处理后的图片（drawable 先绘制为 bitmap）
     */
    fun loadGradientImage(drawable: Drawable, view: ImageView) {
        // The view's current size is used when the drawable reports no intrinsic size (for example
        // -1 for a ColorDrawable). coerceAtLeast(1) turns a size of 0, as a view has before
        // layout, into 1 so createBitmap gets a positive size.
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: view.width.coerceAtLeast(1)
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: view.height.coerceAtLeast(1)
        // Drawables that are not opaque get an alpha channel; opaque ones can render straight into
        // RGB_565, which has no alpha.
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        val bitmap = Bitmap.createBitmap(w, h, config)
        val canvas = Canvas(bitmap)
        // setBounds must run before draw, or the drawable paints into its previous bounds, which
        // may be empty.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        view.setImageBitmap(getGradientImage(bitmap))
        bitmap.recycle()
    }

    /***
     * 加载抖动处理后的图片作为背景
     */
    fun loadGradientImageToBackground(context: Context, rsId: Int, view: ImageView) {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeResource(context.resources, rsId, options)
        val gradientImage = getGradientImage(bitmap)
        val drawable = BitmapDrawable(context.resources, gradientImage)
        // The dithered copy becomes the view's background rather than its image, so any src image
        // set on the view stays in place.
        view.background = drawable
        bitmap.recycle()
    }

    /***
     * 以抖动方式将图片绘制为 RGB_565 图片
     */
    private fun getGradientImage(orginBmp: Bitmap): Bitmap {
        // 创建一张渲染后的输出图片
        val bmpRet = Bitmap.createBitmap(orginBmp.width, orginBmp.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmpRet)
        val paint = Paint()
        // Dithering spreads the rounding error from reducing 8-bit channels to RGB_565's 5, 6 and
        // 5 bits, which cuts visible banding in gradients.
        paint.isDither = true
        // Drawing at 0,0 into an output bitmap of the same size copies the whole source and
        // converts it to RGB_565.
        canvas.drawBitmap(orginBmp, 0f, 0f, paint)
        return bmpRet
    }

}
