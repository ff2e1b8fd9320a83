package util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short toasts. */
object ToastUtils {
    /** Shows [message] as a toast, then runs [onShown]. */
    @JvmStatic
    fun show(context: Context, message: String, onShown: (() -> Unit)?) {
        // onShown runs as soon as show() returns, not when the toast appears or ends.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        onShown?.invoke()
    }

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun show(context: Context, message: String) = show(context, message, null)

    /** Shows [message] as a short toast over [fragment]. */
    @JvmStatic
    fun show(fragment: Fragment, message: String?) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the string [resId] as a short toast. */
    @JvmStatic
    fun show(context: Context, resId: Int) {
        // resId must name a string resource; an unknown id throws Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
