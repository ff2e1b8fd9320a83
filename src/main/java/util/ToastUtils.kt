package util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short toasts. */
object ToastUtils {
    /** Shows [message] as a toast, then runs [onShown]; [mask] is the R8 default-argument mask of the call. */
    @JvmStatic
    fun show(context: Context, message: String, onShown: (() -> Unit)?, mask: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        onShown?.invoke()
    }

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun show(context: Context, message: String) = show(context, message, null, 0)

    /** Shows [message] as a toast over [fragment], then runs [onShown]; [mask] is the R8 default-argument mask. */
    @JvmStatic
    fun show(fragment: Fragment, message: String, onShown: (() -> Unit)?, mask: Int) {
        show(fragment, message)
        onShown?.invoke()
    }

    /** Shows [message] as a short toast over [fragment]. */
    @JvmStatic
    fun show(fragment: Fragment, message: String?) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the string [resId] as a short toast. */
    @JvmStatic
    fun show(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }
}
