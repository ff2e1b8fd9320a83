/*
 * Builds agreement and info page URLs from Koin-supplied values. On first access, the companion
 * reads the policyUrl and serviceUrl properties and lazily injects LauncherInfo, so Koin must be
 * running by then. policyUrl() and serviceUrl() append appClient directly to those bases, while
 * buildUrl adds id and appClient as query parameters.
 */
package app.dialog

import android.content.Context
import android.net.Uri
import app.config.ClientInfo
import app.launcher.LauncherInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PrivacyUrls(var type: Int) : KoinComponent {

    /**
     * Keeps type 1 and maps every other value to 0.
     */
    constructor(type: Int, aboutUs: Int) : this(
        when {
            type != 1 -> {
                0
            }

            else -> {
                1
            }
        }
    )

    /**
     * For example, base, 7 and appClient c give base?id=7&appClient=c; clientInfo is resolved from
     * Koin on each call.
     */
    fun buildUrl(baseUrl: String, aboutUsId: Int): String {
        val clientInfo by inject<ClientInfo>()
        return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("id", aboutUsId.toString())
            .appendQueryParameter("appClient", clientInfo.appClient)
            .toString()
    }

    companion object {
        val policyUrl: String?
        val serviceUrl: String?
        val appInfo: Lazy<LauncherInfo>

        init {
            // This instance serves only to reach Koin through KoinComponent.
            val koinComponent = PrivacyUrls(0, 0)
            policyUrl = koinComponent.getKoin().getProperty("policyUrl")
            serviceUrl = koinComponent.getKoin().getProperty("serviceUrl")
            appInfo = koinComponent.inject()
        }

        /** Page [id] of the info page at [source] (`PrivacyUrls.url(src, n)`). */
        fun url(source: String, id: Int): String = PrivacyUrls(0).buildUrl(source, id)

        fun serviceUrlFor(context: Context): String {
            return serviceUrl()
        }

        fun policyUrl(): String {
            return "$policyUrl${appInfo.value.appClient}"
        }

        fun serviceUrl(): String {
            return "$serviceUrl${appInfo.value.appClient}"
        }
    }
}
