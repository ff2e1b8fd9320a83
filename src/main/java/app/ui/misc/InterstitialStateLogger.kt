/*
 * Logs each interstitial state change and decides from the three values whether to request an ad.
 */
package app.ui.misc

import logging.AppLog

class InterstitialStateLogger {

  suspend operator fun invoke(loadCount: Int, adState: Any?, requestCount: Int): Boolean {
    AppLog.debug(
      "InterstitialAd", "state change loadCount " + loadCount +
        " , adState " + adState + " , requestCount " + requestCount
    )
    // True only when adState is AdIdleState and either loadCount is a positive multiple of 5 or
    // requestCount is positive; e.g. (10, idle, 0) gives true, (7, idle, 0) gives false.
    return (loadCount > 0 && loadCount % 5 == 0 || requestCount > 0) && adState ==
      AdIdleState
  }

}
