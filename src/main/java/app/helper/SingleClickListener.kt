/*
 * Disables the view on each click, runs the callback, then re-enables it after delayMillis, so
 * repeat taps are ignored.
 */
package app.helper

import android.view.View

/**
 * 防抖动
 */
class SingleClickListener(
    private val view: View,
    private val onClick: (view: View) -> Unit,
    private val delayMillis: Long
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        view.isClickable = false
        onClick.invoke(view)
        view.postDelayed({ view.isClickable = true }, delayMillis)
    }
}
