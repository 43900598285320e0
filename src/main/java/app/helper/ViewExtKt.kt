/*
 * Helpers for reading trimmed input text, launching an activity with string extras, converting
 * between dp, sp and pixels using the display metrics, parsing floats with a fallback and coloring
 * one substring. singleClick passes the view and callback to SingleClickListener.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import com.hjq.shape.view.ShapeEditText

/**
 *  获取edittext内容
 * */
fun EditText.getContent() = text.toString().trim()

/**
 * Trimming means whitespace-only input counts as empty in isEmptyContent.
 */
fun ShapeEditText.getContent() = text.toString().trim()

fun EditText.isEmptyContent() = getContent().isEmpty()

fun ShapeEditText.isEmptyContent() = getContent().isEmpty()

/**
 * 扩展startActivity(Intent(context, clazz)) 方法
 * 使用 jumpTo<TYPE>(type1 to value1, type2 to value2)
 */
inline fun <reified T : Activity> Context.jumpTo(vararg param: Pair<String, String>) {
    val intent = Intent(this, T::class.java)
    // Each pair becomes a String extra; a repeated key keeps the last value.
    param.forEach { p -> intent.putExtra(p.first, p.second) }
    startActivity(intent)
}

/**
 * dip转为PX
 */
fun Context.dip2px(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

fun Context.dip2px(dp: Int): Int {
    // The value is scaled by display density, then truncated: 10dp at density 2.75 gives 27.5, so
    // 27.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

/**
 * PX转为dip
 */
fun Context.px2dip(px: Float): Float {
    val scale = resources.displayMetrics.density
    return (px / scale)
}

fun Context.px2dip(px: Int): Int {
    // The added 0.5 makes the Int overload's truncation round to nearest: 27px at density 2.75
    // gives 9.82 + 0.5 = 10.32, so 10.
    return (px2dip(px.toFloat()) + 0.5f).toInt()
}

/**
 * sp转为px
 */
fun Context.sp2px(sp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
}

fun Context.sp2px(sp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

/**
 * 使用安全的方式把字符串转换为float
 */
fun String.transToFloat(): Float {
    return try {
        this.toFloat()
    } catch (e: Exception) {
        // Any parse failure, such as blank or non-numeric text, gives 0.
        0.0f
    }
}

/**
 * 将字符串中的子串样式改变
 * @param colorStr 字符串中需要改为自定颜色的子串
 * @param strColor 自定义的颜色
 * */
fun String.setSpannableString(colorStr: String? = "", strColor: Int? = 0): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(this)
    // Nothing is colored when the substring is null, empty or absent, or the color is null or 0;
    // otherwise only its first occurrence is colored.
    if (!TextUtils.isEmpty(colorStr) && strColor != null && strColor != 0) {
        colorStr?.let {
            val start = indexOf(it)
            val end = start + it.length
            if (start >= 0) spannable.setSpan(
                ForegroundColorSpan(strColor!!),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannable
}

/**
 * 设置单击监听
 */
fun View.singleClick(delayMillis: Long = 1000, onClick: (view: View) -> Unit) {
    setOnClickListener(SingleClickListener(this, onClick, delayMillis))
}
