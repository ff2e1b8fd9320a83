package app.ui.misc

import logging.AppLog

class InterstitialStateLogger {

  suspend operator fun invoke(value: Int, adState: Any?, value1: Int): Boolean {
    AppLog.debug(
      "InterstitialAd", "state change loadCount " + value +
        " , adState " + adState + " , requestCount " + value1
    )
    // True only in the holder state, and either every fifth positive load count or any pending
    // request; 10 qualifies, 7 does not.
    return (value > 0 && value % 5 == 0 || value1 > 0) && adState ==
      MapLayerHolder
  }

}
