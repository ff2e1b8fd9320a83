/*
 * Holds a locally stored splash bean as an Ad with an empty request id and nothing to destroy.
 */
package app.splash

import ad.manager.Ad
import com.hncj.android.ad.repository.model.SplashBean

class LocalSplashAd(
    val adBean: SplashBean
) : Ad {
    override fun requestId(): String {
        return ""
    }

    override fun destroy() {}
}
