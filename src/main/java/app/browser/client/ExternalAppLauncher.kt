package app.browser.client

import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.browser.store.BrowserSettingsStore
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import kotlinx.coroutines.launch
import org.koin.core.component.get

/** An app-opening intent a page asked for, waiting for the user's answer. */
class ExternalAppLauncher(val client: RocketWebViewClient, val intent: Intent) {
    /** The confirm answer: unless [declined] (the "don't open, don't ask" box), the app opens; the choice is stored as block-intent. */
    fun onAnswer(declined: Boolean, fragment: BrowserFragment) {
        if (!declined) {
            try {
                client.context.startActivity(intent)
            } catch (e: Exception) {
                logging.AppLog.d("RocketWebViewClient", "intent can not be resolved", e)
            }
        }
        val store = client.get<BrowserSettingsStore>()
        fragment.browserViewModel.viewModelScope.launch {
            store.dataStore.edit { it[BrowserSettingsStore.BLOCK_INTENT_KEY] = declined }
        }
    }
}
