/*
 * Shared helpers for JSON conversion through one Moshi instance, hint text with a set font size,
 * density unit conversion and resource lookups through the application instance. The reified Moshi
 * extensions take the class from the call site. The parameterized variants build a Type of T with
 * one type argument, so generic containers such as a list of a model parse correctly.
 */
package com.dalretix.professional.util

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.widget.EditText
import com.dalretix.professional.CustomApplication
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

val moshi: Moshi = Moshi.Builder().build()

//解析json字符串为数据实体类
inline fun <reified  T> Moshi.fromJson(json: String): T? =
    adapter(T::class.java)
        .fromJson(json)

inline fun <reified T, reified A> Moshi.parameterAdapter():
        JsonAdapter<T> =
    adapter(parameterType<T, A>())

inline fun <reified T, reified P> Moshi.fromJsonParamType(json: String): T? =
    adapter<T>(parameterType<T, P>()).fromJson(json)

/**
 * With the default argument, T = List and P = String give List<String>; another paramType can be
 * passed in its place.
 */
inline fun <reified T, reified P> parameterType(paramType: Type = P::class.java): Type =
    Types.newParameterizedType(T::class.java, paramType)
//将对象转换为json
inline fun <reified T : Any> Moshi.toJson(data: T): String =
    adapter(T::class.java).toJson(data)

/**
 * 修改EditText Hint大小
 * @param hintText  设置的Hint内容
 * @param hintSize  设置的 Hint 字号
 */
fun EditText.setHintTextAndSize(hintText: String, hintSize: Int) {
    //新建一个可以添加属性的文本对象
    val ss =  SpannableString( hintText)

//新建一个属性对象,设置文字的大小
    val ass =  AbsoluteSizeSpan(hintSize, true)

//附加属性到文本
    ss.setSpan(ass, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The size span is in dip because its second argument is true.
    hint = SpannableString(ss)
}

/**
 * Uses the system display metrics rather than the app's configuration; the Int variants truncate,
 * so 3.dp at density 1.5 gives 4.5, returned as 4.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
val Int.dp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
val Float.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
val Int.sp: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
/**
 * Int类型扩展-->返回字符串资源
 */
val Int.stringRes: String
    get() = CustomApplication.instance().resources.getString(this)

/**
 * Int 类型扩展-->返回颜色值
 */
val Int.color
    get() = CustomApplication.instance().resources.getColor(this)
