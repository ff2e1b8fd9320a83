package appfiles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.mivovex.android.rocketbrowser.ui.explorer.list.app.ApplicationFilesFragment

// runs the fragment's collectors while it is at least CREATED

internal class LifecycleCollectAction(
    private val fragment: ApplicationFilesFragment
) {
    suspend operator fun invoke() {
        // The block is cancelled below CREATED and started again on each return to CREATED.
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { LifecycleBlock(fragment)(this) }
    }
}
