/*
 * A () -> T producer that a lazy delegate can call to get a fragment's view model. It maps an
 * integer to a view-model class, asks the owner producer for the store owner and resolves the
 * instance through Koin in the fragment's scope.
 */
package app.browser.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.mivovex.android.rocketbrowser.ui.InterstitialAdViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.FavoriteStateViewModel
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.ShortCutEntryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * A fragment's Koin view model, kept in the store of the owner [ownerProducer] gives (activity or
 * fragment); [index] selects the type: 0 BrowserViewModel, 1 InterstitialAdViewModel, 2 ShortCutEntryViewModel, 3 FavoriteStateViewModel.
 */
class LazyViewModelFactory<T>(
    private val fragment: Fragment,
    private val ownerProducer: () -> Any,
    private val index: Int
) : () -> T {
    /**
     * resolveViewModel is marked internal Koin API, so the opt-in is needed for this call to
     * compile.
     */
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // Any index other than 0 to 2 selects FavoriteStateViewModel, so index 7 or -1 also gives
        // FavoriteStateViewModel.
        val vmClass = when (index) {
            0 -> BrowserViewModel::class
            1 -> InterstitialAdViewModel::class
            2 -> ShortCutEntryViewModel::class
            else -> FavoriteStateViewModel::class
        }
        // The producer runs on every invoke, and its result must be a ViewModelStoreOwner or this
        // cast throws.
        val owner = ownerProducer() as ViewModelStoreOwner
        // The instance is kept in the owner's ViewModelStore, so producers returning the same
        // activity share one view model.
        return resolveViewModel(vmClass, owner.viewModelStore, null, CreationExtras.Empty, null, fragment.getKoinScope(), null) as T
    }
}
