/*
 * Data-binding adapters that map custom XML attributes to view calls: click commands, backgrounds,
 * input types, selection state, RecyclerView decorations and Glide image loading. Each function
 * runs when the binding layer sets its attribute. The two decoration adapters add a new decoration
 * every time they run and do not replace an earlier one.
 */
package com.dalretix.professional.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/**
 * 点击事件扩充
 */
@BindingAdapter(value = ["onClickCommand"])
fun onClickCommand(
    view: View, bindingCommand: BindingCommand
) {
    // Each click calls execute, which runs the wrapped action. Binding a new command replaces the
    // previous listener.
    view.setOnClickListener {
        bindingCommand.execute()
    }
}

/**
 * 背景图片
 */
@BindingAdapter(value = ["backgroundResource"])
fun backgroundResource(view: View, resource: Int) {
    view.setBackgroundResource(resource)
}

/**
 * 输入框类型
 */
@BindingAdapter(value = ["editInputType"])
fun editInputType(view: EditText, editInputType: Int) {
    view.inputType = editInputType
}

/**
 * 添加列表装饰
 */
@BindingAdapter(value = ["itemDecoration"])
fun itemDecoration(view: RecyclerView, itemDecoration: RecyclerView.ItemDecoration) {
    view.addItemDecoration(itemDecoration)
}


/**
 * 加载图片Url
 */
@BindingAdapter(value = ["imageUrl", "placeholderRes", "roundCircle"])
fun imageUrl(
    view: ImageView,
    imageUrl: String?,
    placeholderRes: Int?,
    roundCircle: Boolean?
) {
    // Center crop applies to every load; the branches below only add placeholder and shape
    // options.
    val requestBuilder = Glide.with(view.context)
        .load(imageUrl).centerCrop()
    //加载圆形
    if (roundCircle == true) {
        // In circle mode with a placeholder, that resource serves as both the error image and the
        // placeholder, and is also loaded as a circle-cropped thumbnail. Without a placeholder,
        // run is skipped and only circleCrop is applied.
        placeholderRes?.run {
            val requestOptions = RequestOptions.errorOf(placeholderRes)
                .placeholder(placeholderRes)
                .circleCrop()
            //设置圆形占位图
            requestBuilder.apply(requestOptions)
            val thumbRequestBuilder: RequestBuilder<Drawable> =
                Glide.with(view.context).load(placeholderRes)
                    .apply(RequestOptions().circleCrop())
            requestBuilder.thumbnail(thumbRequestBuilder)
        } ?: requestBuilder.circleCrop()
        //设置默认占位图
    } else {
        // Outside circle mode only a placeholder is set, and only when one is given.
        placeholderRes?.let {
            requestBuilder.placeholder(placeholderRes)
        }
    }
    //根据初始化参数加载图片
    requestBuilder.into(view)
}


/**
 * 根据参数 selected 决定控件状态是否选中
 */
@BindingAdapter("selected")
fun selected(view: View, select: Boolean) {
    view.isSelected = select
}

/**
 * 列表分割线
 */
@BindingAdapter(value = ["itemDivider","itemOrientation"])
fun divider(view: RecyclerView, itemDivider: Int,itemOrientation: Int) {
    // itemOrientation goes straight to DividerItemDecoration, which expects its HORIZONTAL or
    // VERTICAL constants.
    val itemDecoration = DividerItemDecoration(
        view.context,itemOrientation)
    // itemDivider is a drawable resource id, resolved through the view's resources.
    itemDecoration.setDrawable(view.resources.getDrawable(itemDivider))
    view.addItemDecoration(itemDecoration)
}
