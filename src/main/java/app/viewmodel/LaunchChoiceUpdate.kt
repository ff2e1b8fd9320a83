package app.viewmodel

import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.viewmodel.BrowserViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get

/** Stores the answer to "open another app?": declined (the don't-ask box) blocks such intents from then on. */
fun LaunchChoiceUpdate(viewModel: BrowserViewModel, declined: Boolean, continuation: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.get<BrowserSettingsStore>().setBlockIntent(declined) }
