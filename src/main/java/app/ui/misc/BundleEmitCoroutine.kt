/*
 * Suspends until the bundle has been emitted to the view model's launch config flow.
 */
package app.ui.misc

import android.os.Bundle
import com.mivovex.android.rocketbrowser.ui.StubViewModel

suspend fun StubViewModel.BundleEmitCoroutine(bundle: Bundle) {
    _launchConfig.emit(bundle)
}
