package util

import android.content.Context
import androidx.fragment.app.Fragment

// The toast helpers in the extension form the account screens call them in.

/** A short toast over the fragment. */
fun Fragment.toast(message: String?) = ToastUtils.show(this, message.orEmpty())

/** A short toast over the fragment, then [onShown]. */
fun Fragment.toastThen(message: String, onShown: (() -> Unit)? = null) = ToastUtils.show(requireContext(), message, onShown)

/** A short toast, then [onShown]. */
fun Context.toast(message: String?, onShown: (() -> Unit)? = null) = ToastUtils.show(this, message.orEmpty(), onShown)
