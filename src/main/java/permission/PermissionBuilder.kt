package permission

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for runtime permissions from [activity] and reports to the listener whether all
 * were granted. [mask] is the default-argument filler of the call.
 */
class PermissionBuilder(private val activity: FragmentActivity, private val mask: Int) {
    private var names = emptyArray<String>()

    fun permissions(vararg names: String): PermissionBuilder {
        // Copies the array, so later changes to the caller's array do not reach the request.
        this.names = arrayOf(*names)
        return this
    }

    fun request(callback: PermissionResultListener) {
        val fragment = RequestFragment()
        fragment.names = names
        fragment.callback = callback
        // Added synchronously, so the fragment's onCreate launches the request right away.
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission").commitNowAllowingStateLoss()
    }

    /** A view-less fragment that runs the request and removes itself once answered. */
    class RequestFragment : Fragment() {
        lateinit var names: Array<String>
        lateinit var callback: PermissionResultListener

        /**
         * Registered in a field initializer, before the fragment starts, as the result API
         * requires.
         */
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            callback.onPermissionResult(result.values.all { it })
            // The fragment removes itself once it has reported.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(names)
        }
    }
}
