/*
 * All three entry points end in the same Toast.makeText call.
 */
package common.util

import android.content.Context
import android.widget.Toast

/**
 * Short toasts.
 */
object ToastUtils2 {

    fun show(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The JVM name keeps this extension apart from the top-level showToast below, which would
 * otherwise compile to the same static signature.
 */
@JvmName("showToastOn")
fun Context.showToast(msg: String) = ToastUtils2.show(this, msg)

fun showToast(context: Context, msg: String) = ToastUtils2.show(context, msg)
